/*
 * Bridges SQLiteOpenHelper to a DbManager. The database name and version come from the manager,
 * and on create or upgrade each table registered with it supplies its own SQL. Tables with null or
 * empty SQL are skipped.
 */
package com.belnofen.gold.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper {
    private DbManager mDbManager;
    DbHelper(Context context, DbManager dbManager) {
        // The null argument selects the default cursor factory. The version decides whether
        // onCreate or onUpgrade runs when the database is opened.
        super(context, dbManager.getDbName(), null, dbManager.getDbVersion());
        mDbManager = dbManager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DbTable dbTables[] = mDbManager.getDbTables();

        // Tables are visited in the manager's HashMap order, not registration order, so create
        // order across tables is not fixed.
        for(DbTable dbTable:dbTables) {
            final String sql = dbTable.getCreateSql();
            Log.d(DbManager.TAG, String.format("onCreate: table=%s, sql=%s ", dbTable.getTableName(), sql));
            if(sql != null && sql.length() > 0) {
                db.execSQL(sql);
                // onTableCreated runs right after its own table's SQL, and only when that SQL was
                // executed.
                dbTable.onTableCreated(db);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DbTable dbTables[] = mDbManager.getDbTables();
        for(DbTable dbTable:dbTables) {
            // Each table chooses what to run from the old and new version numbers. The result is
            // passed to a single execSQL, which runs one statement.
            String sql = dbTable.getUpdateSql(oldVersion, newVersion);
            Log.d(DbManager.TAG, String.format("onUpdate: table=%s, sql=%s", dbTable.getTableName(), sql));
            if(sql != null && sql.length() > 0)
                db.execSQL(sql);
        }
    }
}
