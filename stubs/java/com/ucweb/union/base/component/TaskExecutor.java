// Stand-in for the missing part of the union ad-mediation SDK: hands a task over to the main thread.
package com.ucweb.union.base.component;

import android.os.Handler;
import android.os.Looper;

public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
