/*
 * Keeps a cache of push message entries in a SQLite table, keyed by message id. saveEntry inserts
 * a row for a new id, or updates the stored value, key and type of an existing one. popEntry looks
 * up an id, deletes its row and returns the stored fields joined into one string. Both go through
 * one lazily built helper. Every table, column, SQL and database name comes from the masked
 * strings decoded once in the static block.
 */
package cn.jpush.android.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jpush.android.device.Logger;

public final class CacheDbHelper extends SQLiteOpenHelper {

	public static final String[] keys;
	private static final String[] schema;

	public static final String[] columns;

	/**
	 * Built on the first call to getInstance, so the Context passed in that first call is the one
	 * the helper keeps.
	 */
	private static CacheDbHelper instance;
	static {

		// Each name is decoded once here; keys[1] and columns[1..3] reuse the same strings as
		// schema[1], schema[2] and schema[5].
		schema = new String[13];

		schema[0] = decode("");
		schema[1] = decode("");
		schema[2] = decode("");
		schema[3] = decode("");
		schema[4] = decode("");
		schema[5] = decode("");
		schema[6] = decode("");
		schema[7] = decode("");
		schema[8] = decode("");
		schema[9] = decode("");
		schema[10] = decode("");
		schema[11] = decode("");
		schema[12] = decode("");

		keys = new String[6];

		keys[0] = decode("");
		keys[1] = schema[1];
		keys[2] = decode("");
		keys[3] = decode("");
		keys[4] = decode("");
		keys[5] = decode("");

		columns = new String[4];

		columns[0] = decode("");
		columns[1] = schema[1];
		columns[2] = schema[2];
		columns[3] = schema[5];

	}

	// undoes the XOR masking of the embedded strings
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int mask;
			// The mask cycles with character position over a period of five, so the same input
			// always decodes to the same string.
			switch (i % 5) {
			case 0:
				mask = 16;
				break;
			case 1:
				mask = 112;
				break;
			case 2:
				mask = 40;
				break;
			case 3:
				mask = 5;
				break;
			default:
				mask = 104;
				break;
			}
			chars[i] = (char) (mask ^ chars[i]);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	private CacheDbHelper(Context context) {
		// The database name is schema[12]; a stored database whose version is not 3 triggers
		// onUpgrade or onDowngrade.
		super(context, schema[12], null, 3);
	}

	private static CacheDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new CacheDbHelper(context);
		}
		return instance;
	}

	/*
	 * 查询，并且删除数据
	 */
	public static String popEntry(Context ctx, String msgId) {
		String v = "";
		SQLiteDatabase db = getInstance(ctx).getWritableDatabase();
		Cursor cur = null;
		try {
			// Reads every row and compares msgId in Java rather than in the query; the first
			// matching row wins.
			cur = db.query(schema[0], columns, null, null, null, null, null);

			String value = "";
			String type = "";
			String msg_id = "";
			String k = "";
			boolean found = false;
			if (cur != null && cur.getCount() >= 0) {
				while (cur.moveToNext()) {
					msg_id = cur.getString(cur.getColumnIndex(schema[2]));
					value = cur.getString(cur.getColumnIndex(schema[1]));
					k = cur.getString(cur.getColumnIndex(schema[5]));
					type = cur.getString(cur.getColumnIndex(schema[4]));
					// A null msgId throws here; the catch swallows the exception and the method
					// returns the empty string.
					if (msgId.equals(msg_id)) {
						found = true;
						break;
					}
				}
			}
			if (found) {
				v = value;
			} else {
				// no matching entry: the delete below uses an empty key
				msg_id = "";
				k = "";
				type = "";
			}

			// Deletes by the matched id, so the same entry is not returned by a later call.
			db.delete(schema[0], schema[3], new String[] { msg_id });

			// Returns value, then k, then type, concatenated; a miss gives the empty string.
			return v + "" + k + "" + type;
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		// Only reached after an exception; v holds the empty string, or the value if the match was
		// made before the failure.
		return v;
	}

	public static void saveEntry(Context ctx, PushMessage entry, String msgId,
			String k) {
		String value = entry.value;
		String type = entry.type;
		SQLiteDatabase db = getInstance(ctx).getWritableDatabase();
		Cursor cur = null;
		// 置入一条记录
		try {
			// Looks for an existing row with this msgId to choose between insert and update.
			cur = db.query(schema[0], columns, schema[3],
					new String[] { msgId }, null, null, null); // 查询
			if (cur == null || cur.getCount() <= 0) {
				ContentValues ins = new ContentValues();
				ins.put(schema[1], value);
				ins.put(schema[2], msgId);
				ins.put(schema[5], k);
				ins.put(schema[4], type);

				db.insert(schema[0], null, ins);
			} else {
				// 已经存在，需要更新
				cur.moveToFirst();
				ContentValues upd = new ContentValues();
				upd.put(schema[1], value);
				upd.put(schema[5], k);
				upd.put(schema[4], type);

				db.update(schema[0], upd, schema[3], new String[] { msgId });
			}
		} catch (Exception e) {

		} finally {
			if (cur != null) {
				cur.close();
			}
		}

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.trace();
		db.execSQL(schema[11]);
		db.execSQL(schema[10]);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String msg = new StringBuilder(schema[8]).append(oldVersion)
				.append(schema[9]).append(newVersion).toString();
		Logger.trace();
		db.execSQL(schema[7]);
		db.execSQL(schema[6]);
		onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String msg = new StringBuilder(schema[8]).append(oldVersion)
				.append(schema[9]).append(newVersion).toString();
		Logger.trace();
		// Both kinds of version change run the same two statements and then rebuild the schema
		// through onCreate.
		db.execSQL(schema[7]);
		db.execSQL(schema[6]);
		onCreate(db);
	}

}
