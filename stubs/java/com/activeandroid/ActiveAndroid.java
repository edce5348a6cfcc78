// Stand-in for the ActiveAndroid ORM (not served): one SQLite database, its transactions, and the
// tables of the Model classes, made on first use from their @Table and @Column annotations.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteDatabase database;
    /** The @Column fields of each model class whose table has been made. */
    private static final Map<Class<?>, Set<Field>> tables = new HashMap<>();

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
        tables.clear();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return database;
    }

    /** Returns the table name of a model class, creating the table the first time. */
    public static String table(Class<?> type) {
        columns(type);
        return type.getAnnotation(Table.class).name();
    }

    /** The @Column fields of a model class, read once, when its table is made. */
    static synchronized Set<Field> columns(Class<?> type) {
        Set<Field> fields = tables.get(type);
        if (fields == null) {
            fields = new HashSet<>();
            for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Column.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getAnnotation(Table.class).name())
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields) {
                sql.append(", ").append(field.getAnnotation(Column.class).name()).append(" TEXT");
            }
            getDatabase().execSQL(sql.append(')').toString());
            tables.put(type, fields);
        }
        return fields;
    }
}
