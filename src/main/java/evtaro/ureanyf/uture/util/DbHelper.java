/*
 * Keeps one random UUID as the app key, in a one-table SQLite database. The table and its single
 * row are written only when the database file is first created, so later runs read back the same
 * key. init() opens the database, which triggers that creation; load() copies the key into a
 * static field, and getAppKey() returns that field.
 */
package evtaro.ureanyf.uture.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.UUID;

/** The app's own database; it holds the app key, made on first use. */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Static, so every instance shares it; it stays null until some load() finds a row.
     */
    private static String appKey;

    public DbHelper(Context context) {
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE app_key (key TEXT NOT NULL)");
        ContentValues values = new ContentValues();
        values.put("key", UUID.randomUUID().toString());
        db.insert("app_key", null, values);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Opens the database, creating it on first use. */
    public void init() {
        getWritableDatabase();
    }

    /** Reads the stored app key; getAppKey() gives it from then on. */
    public void load() {
        Cursor cursor = getReadableDatabase().query("app_key", new String[]{"key"}, null, null, null, null, null);
        try {
            // On an empty table the earlier value, possibly null, is kept.
            if (cursor.moveToFirst()) {
                appKey = cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
    }

    public static String getAppKey() {
        return appKey;
    }
}
