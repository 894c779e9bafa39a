/*
 * Stand-in for LiteOrm (not served): a small object store over Android's SQLite. Each stored class
 * gets a table named after it, with one column per instance field (the field name, or @Column's
 * value); the @PrimaryKey field is an INTEGER key that AUTO_INCREMENT fills in on insert. Columns
 * that a class gains later are added to its table.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Every public call first passes its class through table(), which, the first time this instance
 * sees that class, reads the table's columns and then creates or extends the table. values()
 * writes rows from field values, and read() rebuilds them through the no-argument constructor.
 * Unlike LiteOrm, newCascadeInstance gives no cascade: relation fields are neither saved nor
 * loaded, and fields of any type other than numbers, booleans and String are skipped.
 */
public class LiteOrm {
    private static final String TAG = "LiteOrm";
    private final Context context;
    private final String name;
    private final SQLiteDatabase db;
    private final Set<Class<?>> checked = new HashSet<>();
    private boolean debugged;

    private LiteOrm(Context context, String name) {
        this.context = context;
        this.name = name;
        this.db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newCascadeInstance(Context context, String name) {
        return new LiteOrm(context.getApplicationContext(), name);
    }

    public void setDebugged(boolean debugged) {
        this.debugged = debugged;
    }

    /** Inserts a new row; an AUTO_INCREMENT key left at 0 is assigned and written back. */
    public long insert(Object entity) {
        Field key = table(entity.getClass());
        ContentValues values = values(entity, key);
        long row = db.insertOrThrow(tableName(entity.getClass()), null, values);
        if (key != null && !values.containsKey(columnName(key))) {
            set(entity, key, row);
        }
        log("insert", entity);
        return row;
    }

    /** Updates the row with the entity's key, or inserts it when there is none. */
    public long save(Object entity) {
        Field key = table(entity.getClass());
        if (key != null && ((Number) get(entity, key)).longValue() != 0 && update(entity) > 0) {
            return ((Number) get(entity, key)).longValue();
        }
        return insert(entity);
    }

    public int save(Collection<?> entities) {
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return entities.size();
    }

    public int update(Object entity) {
        Field key = table(entity.getClass());
        if (key == null) {
            return 0;
        }
        log("update", entity);
        return db.update(tableName(entity.getClass()), values(entity, null), quote(columnName(key)) + "=?",
                new String[]{String.valueOf(get(entity, key))});
    }

    public <T> ArrayList<T> query(Class<T> clazz) {
        return query(new QueryBuilder<>(clazz));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        table(builder.clazz);
        String[] args = null;
        if (builder.whereArgs != null) {
            args = new String[builder.whereArgs.length];
            for (int i = 0; i < args.length; i++) {
                args[i] = String.valueOf(builder.whereArgs[i]);
            }
        }
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(tableName(builder.clazz), null, builder.where, args, null, null,
                builder.orderBy, builder.limit)) {
            while (cursor.moveToNext()) {
                list.add(read(builder.clazz, cursor));
            }
        }
        if (debugged) {
            Log.d(TAG, "query " + builder.clazz.getSimpleName() + ": " + list.size() + " rows");
        }
        return list;
    }

    public int delete(Object entity) {
        Field key = table(entity.getClass());
        log("delete", entity);
        return db.delete(tableName(entity.getClass()), quote(columnName(key)) + "=?",
                new String[]{String.valueOf(get(entity, key))});
    }

    public int delete(Collection<?> entities) {
        int count = 0;
        for (Object entity : entities) {
            count += delete(entity);
        }
        return count;
    }

    public int delete(Class<?> clazz) {
        table(clazz);
        return db.delete(tableName(clazz), null, null);
    }

    public boolean deleteDatabase() {
        db.close();
        checked.clear();
        return context.deleteDatabase(name);
    }

    /** Creates or extends the class's table on first use; returns its key field. */
    private synchronized Field table(Class<?> clazz) {
        Field key = keyField(clazz);
        if (checked.add(clazz)) {
            Set<String> existing = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + quote(tableName(clazz)) + ")", null)) {
                while (c.moveToNext()) {
                    existing.add(c.getString(c.getColumnIndex("name")));
                }
            }
            if (existing.isEmpty()) {
                StringBuilder sql = new StringBuilder("CREATE TABLE ").append(quote(tableName(clazz))).append(" (");
                String sep = "";
                for (Field f : fields(clazz)) {
                    sql.append(sep).append(quote(columnName(f))).append(' ').append(sqlType(f.getType()));
                    if (f.equals(key)) {
                        sql.append(" PRIMARY KEY");
                        if (f.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT) {
                            sql.append(" AUTOINCREMENT");
                        }
                    } else if (f.isAnnotationPresent(NotNull.class)) {
                        sql.append(" NOT NULL");
                    }
                    sep = ", ";
                }
                db.execSQL(sql.append(")").toString());
            } else {
                for (Field f : fields(clazz)) {
                    if (!existing.contains(columnName(f))) {
                        db.execSQL("ALTER TABLE " + quote(tableName(clazz)) + " ADD COLUMN "
                                + quote(columnName(f)) + " " + sqlType(f.getType()));
                    }
                }
            }
        }
        return key;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()
                        && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Field keyField(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Only primitive numbers, boolean, their wrappers and String get a column; a field of any
     * other type, such as a byte[] or a Serializable object, stays unsaved, whereas LiteOrm stores
     * those as BLOBs.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return t == String.class ? "TEXT" : null;
    }

    private static String tableName(Class<?> clazz) {
        // The table is always named from the full class name with dots turned into underscores; a
        // @Table name on the class is not read here, although LiteOrm uses it.
        return clazz.getName().replace('.', '_');
    }

    private static String columnName(Field f) {
        Column column = f.getAnnotation(Column.class);
        return column != null && !column.value().isEmpty() ? column.value() : f.getName();
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** The entity's columns; an AUTO_INCREMENT key still at 0 is left out so SQLite assigns it. */
    private static ContentValues values(Object entity, Field key) {
        ContentValues values = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            Object v = get(entity, f);
            if (f.equals(key) && f.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT
                    && ((Number) v).longValue() == 0) {
                continue;
            }
            String col = columnName(f);
            if (v == null) {
                values.putNull(col);
            } else if (v instanceof Boolean) {
                values.put(col, (Boolean) v ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(col, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(col, ((Number) v).longValue());
            } else {
                values.put(col, v.toString());
            }
        }
        return values;
    }

    private static <T> T read(Class<T> clazz, Cursor cursor) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field f : fields(clazz)) {
                int i = cursor.getColumnIndex(columnName(f));
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(entity, cursor.getString(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, cursor.getLong(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, cursor.getDouble(i));
                } else {
                    set(entity, f, cursor.getLong(i));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + clazz.getName(), e);
        }
    }

    private static Object get(Object entity, Field f) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object entity, Field f, long v) {
        try {
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) {
                f.set(entity, (int) v);
            } else if (t == short.class || t == Short.class) {
                f.set(entity, (short) v);
            } else if (t == byte.class || t == Byte.class) {
                f.set(entity, (byte) v);
            } else {
                f.set(entity, v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void log(String what, Object entity) {
        if (debugged) {
            Log.d(TAG, what + " " + entity.getClass().getSimpleName());
        }
    }
}
