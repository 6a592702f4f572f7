/*
 * Opens a named SQLite database at schema version 2 without creating or migrating any tables, and
 * turns off write-ahead logging every time a connection is opened, after the base class's own open
 * handling.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PackDatabaseHelper extends SQLiteOpenHelper {

    public PackDatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, 2);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nothing to do here
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing to do here
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.disableWriteAheadLogging();
    }

}
