// Stand-in for the LitePal library: a small ORM over android.database.sqlite (db "mhsb.db").
// Table = class simple name; columns = non-static, non-transient fields of supported types in lower
// case; "id INTEGER PRIMARY KEY AUTOINCREMENT" (a bean field named id maps onto it).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.litepal.LitePalApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataSupport {

    /**
     * The database name is fixed in this stub, whereas LitePal reads the database name, its
     * version and the list of mapped classes from litepal.xml.
     */
    private static final String DB_NAME = "mhsb.db";
    private static final Object LOCK = new Object();
    private static final Pattern FROM_TABLE = Pattern.compile("\\bfrom\\s+[\"`\\[]?(\\w+)", Pattern.CASE_INSENSITIVE);
    /** table name (lower case) -> bean class, filled as beans are created, so raw SQL can create its table */
    private static final Map<String, Class<?>> knownClasses = new ConcurrentHashMap<String, Class<?>>();

    private static SQLiteDatabase database;
    private static Context databaseContext;
    private static final Set<String> readyTables = new HashSet<String>();

    private transient long baseObjId;

    protected DataSupport() {
        knownClasses.put(getClass().getSimpleName().toLowerCase(Locale.US), getClass());
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * LitePal's save() catches any exception, prints it and returns false. In this stub, a
     * SQLiteException from table creation or from the update reaches the caller, and so does a
     * field access failure, wrapped in a RuntimeException. Only a failed insert gives false.
     */
    public boolean save() {
        synchronized (LOCK) {
            try {
                SQLiteDatabase db = tableFor(getClass());
                String table = getClass().getSimpleName();
                ContentValues values = new ContentValues();
                for (Field field : columnFields(getClass())) {
                    putValue(values, "\"" + field.getName().toLowerCase(Locale.US) + "\"", field.get(this));
                }
                if (isSaved() && db.update(table, values, "id=?", new String[]{String.valueOf(baseObjId)}) > 0) {
                    return true;
                }
                long id = db.insert(table, null, values);
                if (id == -1) {
                    return false;
                }
                assignId(this, id);
                return true;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        synchronized (LOCK) {
            SQLiteDatabase db = tableFor(modelClass);
            Cursor cursor = db.query(modelClass.getSimpleName(), null, null, null, null, null, "id");
            try {
                List<T> list = new ArrayList<T>();
                while (cursor.moveToNext()) {
                    list.add(fromCursor(modelClass, cursor));
                }
                return list;
            } finally {
                cursor.close();
            }
        }
    }

    public static <T> T findLast(Class<T> modelClass) {
        synchronized (LOCK) {
            SQLiteDatabase db = tableFor(modelClass);
            Cursor cursor = db.query(modelClass.getSimpleName(), null, null, null, null, null, "id desc", "1");
            try {
                return cursor.moveToFirst() ? fromCursor(modelClass, cursor) : null;
            } finally {
                cursor.close();
            }
        }
    }

    /** sqlAndArgs[0] = the SQL, the rest its arguments. A table not created yet reads as no rows. */
    public static Cursor findBySQL(String... sqlAndArgs) {
        if (sqlAndArgs == null || sqlAndArgs.length == 0) {
            return null;
        }
        String sql = sqlAndArgs[0];
        String[] args = Arrays.copyOfRange(sqlAndArgs, 1, sqlAndArgs.length);
        synchronized (LOCK) {
            SQLiteDatabase db = open();
            Matcher matcher = FROM_TABLE.matcher(sql);
            while (matcher.find()) {
                Class<?> known = knownClasses.get(matcher.group(1).toLowerCase(Locale.US));
                if (known != null) {
                    tableFor(known);
                }
            }
            try {
                return db.rawQuery(sql, args);
            } catch (SQLiteException e) {
                if (String.valueOf(e.getMessage()).contains("no such table")) {
                    return new MatrixCursor(new String[0]);
                }
                throw e;
            }
        }
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase db = tableFor(modelClass);
            return db.update(modelClass.getSimpleName(), values, where(conditions), whereArgs(conditions));
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase db = tableFor(modelClass);
            return db.delete(modelClass.getSimpleName(), where(conditions), whereArgs(conditions));
        }
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static SQLiteDatabase open() {
        Context context = LitePalApplication.getContext();
        if (context == null) {
            throw new IllegalStateException("LitePalApplication has not been created");
        }
        if (database == null || !database.isOpen() || databaseContext != context) {
            if (database != null && database.isOpen()) {
                database.close();
            }
            database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            databaseContext = context;
            readyTables.clear();
        }
        return database;
    }

    /** Creates the class's table if needed and adds missing columns. */
    private static SQLiteDatabase tableFor(Class<?> modelClass) {
        SQLiteDatabase db = open();
        String table = modelClass.getSimpleName();
        if (readyTables.contains(table)) {
            return db;
        }
        List<Field> fields = columnFields(modelClass);
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table + "\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            create.append(", \"").append(field.getName().toLowerCase(Locale.US)).append("\" ").append(sqlType(field.getType()));
        }
        db.execSQL(create.append(")").toString());
        Set<String> existing = new HashSet<String>();
        Cursor info = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (info.moveToNext()) {
                existing.add(info.getString(info.getColumnIndex("name")).toLowerCase(Locale.US));
            }
        } finally {
            info.close();
        }
        for (Field field : fields) {
            String column = field.getName().toLowerCase(Locale.US);
            if (!existing.contains(column)) {
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column + "\" " + sqlType(field.getType()));
            }
        }
        readyTables.add(table);
        return db;
    }

    /** Stored fields of the class and its superclasses below DataSupport, without the id field. */
    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        Set<String> names = new HashSet<String>();
        names.add("id");
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null || !names.add(field.getName().toLowerCase(Locale.US))) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == Date.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(column, ((Date) value).getTime());
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else {
            values.put(column, value.toString());
        }
    }

    private static void assignId(Object bean, long id) throws IllegalAccessException {
        if (bean instanceof DataSupport) {
            ((DataSupport) bean).baseObjId = id;
        }
        Field idField = idField(bean.getClass());
        if (idField != null) {
            Class<?> type = idField.getType();
            if (type == int.class || type == Integer.class) {
                idField.set(bean, (int) id);
            } else if (type == long.class || type == Long.class) {
                idField.set(bean, id);
            }
        }
    }

    private static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Field field : columnFields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName().toLowerCase(Locale.US));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = cursor.getShort(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = cursor.getInt(index) != 0;
                } else if (type == Date.class) {
                    value = new Date(cursor.getLong(index));
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else {
                    value = cursor.getString(index);
                }
                field.set(bean, value);
            }
            assignId(bean, cursor.getLong(cursor.getColumnIndex("id")));
            return bean;
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + modelClass.getName() + " from the database", e);
        }
    }
}
