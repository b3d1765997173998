package com.talvato.android.quinoa.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Abstract database helper, containing basic CRUD operations for entities
 */
public abstract class AbstractDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * The file name is the table name plus this extension, so each table gets its own database
     * file.
     */
    private static final String DB_EXT = ".db";

    private final Tracer tracer;
    private final String tableName;

    /**
     * Null until one of the open methods succeeds, and set back to null by closeConnection; every
     * CRUD method checks this first and fails soft instead of throwing.
     */
    private SQLiteDatabase database;

    /**
     * Default constructor. This class makes the assumption that each db table corresponds to only one database file.
     * @param context The application context.
     * @param tracer An instance of the Tracer class, for logging purposes.
     * @param tableName The name of the database table corresponding to this helper.
     * @param dbVersion The version of the database.
     */
    public AbstractDatabaseHelper(Context context, Tracer tracer, String tableName, int dbVersion)
    {
        super(context, tableName + DB_EXT, null, dbVersion);

        this.tracer = tracer;
        this.tableName = tableName;
    }

    /**
     * Closes a connection to the database.
     */
    public void closeConnection()
    {
        try
        {
            close();
            // Cleared only after close() returns, so if close throws, later calls still see the
            // old handle.
            database = null;
        }
        catch (Exception e)
        {
            tracer.traceError(e);
        }
    }

    /**
     * Removes an entry from the table.
     * @param whereClause The where clause that corresponds to the row.
     * @param whereArgs The arguments of the where clause.
     * @return The number of rows deleted.
     */
    public int delete(String whereClause, String[] whereArgs)
    {
        try
        {
            if (null == database)
            {
                tracer.trace("Unable to delete from " + tableName + " because db is closed");
                // -1 means both "database not open" and "delete threw", which callers cannot tell
                // apart from each other.
                return -1;
            }
            
            return database.delete(tableName, whereClause, whereArgs);
        }
        catch (Exception e)
        {
            tracer.traceError(e);
        }
        return -1;
    }

    /**
     * Inserts a new row into the table.
     * @param values The values of the new row.
     * @return The id of the new row inserted, or -1 if the method failed.
     */
    public long insert(ContentValues values)
    {
        try
        {
            if (null == database)
            {
                tracer.trace("Unable to insert into " + tableName + " because db is closed");
                return -1;
            }

            return database.insert(tableName, null, values);
        }
        catch (Exception e)
        {
            tracer.traceError(e);
        }
        return -1;
    }

    /**
     * Exceptions from the subclass hook are logged and rethrown as an SQLiteException, so a failed
     * schema creation fails the open and is tried again on the next open.
     */
    @Override
    public void onCreate(SQLiteDatabase database)
    {
        try
        {
            onCreateDatabase(database);
        }
        catch (Exception e)
        {
            tracer.traceError(e);
            throw new SQLiteException("Unable to create " + tableName);
        }
    }

    /**
     * Upgrade failures are logged and rethrown the same way, so the new version is not recorded
     * unless migration finished.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        try
        {
            onUpgradeDatabase(database, oldVersion, newVersion);
        }
        catch (Exception e)
        {
            tracer.traceError(e);
            throw new SQLiteException("Unable to upgrade " + tableName);
        }
    }

    /**
     * Retrieves a read-only connection to the database.
     * @return true if the connection was successfully obtained
     */
    public boolean openForReading()
    {
        try
        {
            // If the helper was already opened for writing, this may return the same writable
            // handle, and it replaces any handle held before.
            database = getReadableDatabase();
            return database.isOpen();
        }
        catch (SQLiteException e)
        {
            tracer.traceError(e);
        }
        return false;
    }

    /**
     * Retrieves a read/write connection to the database.
     * @return true if the connection was successfully obtained
     */
    public boolean openForWriting()
    {
        try
        {
            database = getWritableDatabase();
            return database.isOpen();
        }
        catch (SQLiteException e)
        {
            tracer.traceError(e);
        }
        return false;
    }

    /**
     * Queries the table.
     * @param selection The where clause of the query.
     * @param orderBy The column by which the query results will be ordered.
     * @return A Cursor over the result set for the query. Can be null.
     */
    public Cursor query(String selection, String[] selectionArgs, String groupBy, String orderBy, String limit)
    {
        try
        {
            if (null == database)
            {
                tracer.trace("Unable to query " + tableName + " because db is closed");
                return null;
            }

            // Passing null columns returns every column; having is always null, so groupBy cannot
            // be filtered.
            return database.query(tableName, null, selection, selectionArgs, groupBy, null, orderBy, limit);
        }
        catch (Exception e)
        {
            tracer.traceError(e);
        }
        return null;
    }

    /**
     * Inserts a new row into the table, or updates the values of the row if it already exists.
     * @param values The values of the new row.
     * @return The id of the new row inserted or updated, or -1 if the method failed.
     */
    public long replace(ContentValues values)
    {
        try
        {
            if (null == database)
            {
                tracer.trace("Unable to replace " + tableName + " because db is closed");
                return -1;
            }

            // REPLACE deletes a row that clashes on a unique key and inserts a new one, so the
            // returned id can differ from the old row's.
            return database.replace(tableName, null, values);
        }
        catch (Exception e)
        {
            tracer.traceError(e);
        }
        return -1;
    }

    /**
     * Updates an entry in the table.
     * @param values The values of the updated row.
     * @param whereClause The where clause that corresponds to the row.
     * @param whereArgs The arguments of the where clause.
     * @return The number of rows updated.
     */
    public long update(ContentValues values, String whereClause, String[] whereArgs)
    {
        try
        {
            if (null == database)
            {
                tracer.trace("Unable to update " + tableName + " because db is closed");
                // The long return type carries update's int row count; -1 marks a closed database
                // or an exception.
                return -1;
            }

            return database.update(tableName, values, whereClause, whereArgs);
        }
        catch (Exception e)
        {
            tracer.traceError(e);
        }
        return -1;
    }

    /**
     * Queries the table.
     * @param selection The where clause of the query.
     * @param columns The columns to be returned by the query.
     * @param orderBy The column by which the query results will be ordered.
     * @return A Cursor over the result set for the query. Can be null.
     */
    public Cursor query(String selection, String[] columns, String[] selectionArgs, String groupBy, String orderBy, String limit)
    {
        try
        {
            if (null == database)
            {
                tracer.trace("Unable to query " + tableName + " because db is closed");
                return null;
            }

            return database.query(tableName, columns, selection, selectionArgs, groupBy, null, orderBy, limit);
        }
        catch (Exception e)
        {
            tracer.traceError(e);
        }
        return null;
    }

    /**
     * Called from the onCreate method in SQLiteOpenHelper.
     * @param database An instance of the SQLiteDatabase to be created.
     */
    public abstract void onCreateDatabase(SQLiteDatabase database);

    /**
     * Called from the onUpgrade method in SQLiteOpenHelper.
     * @param database An instance of the SQLiteDatabase to be upgraded.
     * @param oldVersion The old version of the database.
     * @param newVersion The new version of the database.
     */
    public abstract void onUpgradeDatabase(SQLiteDatabase database, int oldVersion, int newVersion);
}
