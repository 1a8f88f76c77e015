/*
 * Base for an app database. Subclasses give the name and version, and tables are kept in mDbTables
 * keyed by their class, which DbHelper reads when creating or upgrading the database.
 */
package com.belnofen.gold.util.db;

import android.content.Context;

import java.util.Collection;
import java.util.HashMap;

public abstract class DbManager {
    public static final String TAG = "gbanker.dbmanager";
    protected DbHelper  mDbHelper;
    protected HashMap<Class, DbTable> mDbTables;

    public DbManager(Context context) {
        // this is passed before mDbTables is set. DbHelper only stores it, and reads tables later,
        // when the database is first opened.
        mDbHelper = new DbHelper(context, this);
        mDbTables = new HashMap<>();
    }

    public abstract String getDbName();
    public abstract int getDbVersion();

    public final DbTable[] getDbTables() {
        Collection<DbTable> tables = mDbTables.values();
        // Returns a new array snapshot of the tables, which is empty when none are registered.
        return tables.toArray(new DbTable[tables.size()]);
    }

    public final DbTable getTableInstance(Class tableClass) {
        // Returns null when no table is registered for that class.
        DbTable table = mDbTables.get(tableClass);
        return table;
    }
}
