/*
 * Extends SQLiteOpenHelper. onCreate makes both tables the first time the database file is
 * created, and onUpgrade is empty, so raising the version leaves the existing tables as they are.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The game state database: string settings in str_str_cache and level progress in int_int_cache,
 * each a key/value table.
 */
public final class GameStateDbHelper extends SQLiteOpenHelper {

    public GameStateDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _ID is the primary key, so each key holds a single row, and a second plain insert with
        // the same _ID breaks the constraint.
        db.execSQL("CREATE TABLE str_str_cache (_ID TEXT PRIMARY KEY, VALUE TEXT)");
        db.execSQL("CREATE TABLE int_int_cache (_ID INTEGER PRIMARY KEY, VALUE INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
