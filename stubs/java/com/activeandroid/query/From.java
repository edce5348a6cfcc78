// Stand-in for ActiveAndroid's From (not served): a where clause with its values passed to SQLite
// as parameters, run as a select (rows read back into models) or a delete.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] args;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... values) {
        where = clause;
        args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return this;
    }

    public <T extends Model> List<T> execute() {
        List<T> rows = new ArrayList<>();
        String table = ActiveAndroid.table(type);
        if (delete) {
            ActiveAndroid.getDatabase().delete(table, where, args);
            return rows;
        }
        // Rows always come back sorted by Id in this stub, while ActiveAndroid's From sorts only
        // when orderBy is called.
        try (Cursor cursor = ActiveAndroid.getDatabase().query(table, null, where, args, null, null, "Id")) {
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T row = (T) type.newInstance();
                row.load(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
