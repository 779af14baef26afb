// Stand-in for xUtils (com.lidroid.xutils), written from this app's callers: keeps entity objects in SQLite, one table per class (simple name), one column per declared field, key field "id".
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbUtils {
	private static final String ID = "id";

	private final Context context;
	private final String dbName;

	private DbUtils(Context context, String dbName) {
		this.context = context.getApplicationContext();
		this.dbName = dbName;
	}

	public static DbUtils create(Context context) {
		return new DbUtils(context, "xUtils.db");
	}

	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context, dbName);
	}

	public synchronized void save(Object entity) throws DbException {
		SQLiteDatabase db = open(entity.getClass());
		try {
			db.insertOrThrow(table(entity.getClass()), null, values(entity, null));
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			db.close();
		}
	}

	public synchronized <T> List<T> findAll(Class<T> type) throws DbException {
		SQLiteDatabase db = open(type);
		Cursor c = null;
		try {
			// A missing table is created and gives an empty list in this stub, whereas xUtils's
			// findAll returns null when the table does not exist.
			c = db.query(table(type), null, null, null, null, null, null);
			List<T> list = new ArrayList<T>();
			Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (c.moveToNext()) {
				T item = ctor.newInstance();
				for (Field f : columns(type)) {
					read(c, f, item);
				}
				list.add(item);
			}
			return list;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (c != null) c.close();
			db.close();
		}
	}

	/** Writes the named columns (all when none are named) of the row with the entity's id. */
	public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
		Field idField = null;
		for (Field f : columns(entity.getClass())) {
			if (f.getName().equals(ID)) idField = f;
		}
		if (idField == null) throw new DbException(entity.getClass().getName() + " has no id field");
		SQLiteDatabase db = open(entity.getClass());
		try {
			List<String> names = updateColumnNames.length == 0 ? null : Arrays.asList(updateColumnNames);
			db.update(table(entity.getClass()), values(entity, names), "\"" + ID + "\"=?",
					new String[] { String.valueOf(idField.get(entity)) });
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			db.close();
		}
	}

	private SQLiteDatabase open(Class<?> type) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(type) + "\" (");
		for (Field f : columns(type)) {
			Class<?> t = f.getType();
			String col;
			if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
					|| t == Short.class || t == boolean.class || t == Boolean.class) {
				col = "INTEGER";
			} else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
				col = "REAL";
			} else if (t == String.class) {
				col = "TEXT";
			} else {
				// Other field types throw here, whereas xUtils maps further types such as
				// java.util.Date and byte[] through its column converters.
				throw new DbException("unsupported column type " + t.getName() + " of " + f.getName());
			}
			if (f.getName().equals(ID)) col += col.equals("INTEGER") ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY";
			sql.append('"').append(f.getName()).append("\" ").append(col).append(',');
		}
		sql.setCharAt(sql.length() - 1, ')');
		try {
			SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
			db.execSQL(sql.toString());
			return db;
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	/**
	 * Tables take the class's simple name in this stub, whereas xUtils by default names them after
	 * the fully qualified class name with dots replaced by underscores.
	 */
	private static String table(Class<?> type) {
		return type.getSimpleName();
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			int m = f.getModifiers();
			// Only the Java transient modifier excludes a field here; this stub reads no
			// annotations, while xUtils also honours its own Transient, Table, Column and Id
			// annotations.
			if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
			f.setAccessible(true);
			list.add(f);
		}
		return list;
	}

	/** Column values of the entity; a numeric id of 0 is left out so SQLite assigns one. */
	private static ContentValues values(Object entity, List<String> only) throws DbException {
		ContentValues v = new ContentValues();
		try {
			for (Field f : columns(entity.getClass())) {
				String name = f.getName();
				Object val = f.get(entity);
				if (only != null && !only.contains(name)) continue;
				if (only == null && name.equals(ID) && val instanceof Number && ((Number) val).longValue() == 0) continue;
				if (val == null) {
					v.putNull(name);
				} else if (val instanceof Boolean) {
					v.put(name, (Boolean) val ? 1 : 0);
				} else if (val instanceof Float || val instanceof Double) {
					v.put(name, ((Number) val).doubleValue());
				} else if (val instanceof Number) {
					v.put(name, ((Number) val).longValue());
				} else {
					v.put(name, val.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
		return v;
	}

	private static void read(Cursor c, Field f, Object item) throws IllegalAccessException {
		int i = c.getColumnIndex(f.getName());
		if (i < 0 || c.isNull(i)) return;
		Class<?> t = f.getType();
		if (t == int.class || t == Integer.class) {
			f.set(item, c.getInt(i));
		} else if (t == long.class || t == Long.class) {
			f.set(item, c.getLong(i));
		} else if (t == short.class || t == Short.class) {
			f.set(item, c.getShort(i));
		} else if (t == boolean.class || t == Boolean.class) {
			f.set(item, c.getInt(i) != 0);
		} else if (t == float.class || t == Float.class) {
			f.set(item, c.getFloat(i));
		} else if (t == double.class || t == Double.class) {
			f.set(item, c.getDouble(i));
		} else {
			f.set(item, c.getString(i));
		}
	}
}
