/*
 * Describes one table through its name, its creation statement, an upgrade statement chosen by
 * version pair, and a hook that runs after creation. A single helper can then create and upgrade
 * every table in the same way.
 */
package com.belnofen.gold.util.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库中的一张表，由 DbHelper 建表和升级
 */
public interface DbTable {

    String getTableName();

    /**
     * null or empty: the table is not created.
     */
    String getCreateSql();

    /**
     * One statement bringing the table from oldVersion to newVersion; null or empty when the
     * table is unchanged.
     */
    String getUpdateSql(int oldVersion, int newVersion);

    /**
     * Called right after the table was created, e.g. to fill in rows.
     */
    void onTableCreated(SQLiteDatabase db);
}
