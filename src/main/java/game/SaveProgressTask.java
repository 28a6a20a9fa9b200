/*
 * Runs on the store's executor and writes one key and value pair into int_int_cache.
 */
package game;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.work.RequestBuilder;

/**
 * Writes one level's progress (key, value) to int_int_cache on the store's executor, replacing the
 * row for that key.
 */
public final class SaveProgressTask implements Runnable {
    public final RequestBuilder store;
    public final int key;
    public final int value;

    public SaveProgressTask(RequestBuilder store, int key, int value) {
        this.store = store;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("_ID", key);
        values.put("VALUE", value);
        try {
            ((SQLiteDatabase) store.items).insertWithOnConflict("int_int_cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            // A failed write is only logged; the value is not retried and stays only in the
            // in-memory cache.
            Log.e("GameStateData", "DB write failed (int)");
        }
    }
}
