/*
 * Keeps speed-test history in one SQLite table through a single SQLiteOpenHelper per application.
 * getAppDatabase builds the helper on the application context and replaces it when that context
 * changes. The constructor creates the one DataSpeedHistoryDao bound to this helper, and
 * daoNetworkData hands that same DAO to every caller. onCreate makes the table the first time the
 * file is opened. The column names are package-visible constants, so other classes in this package
 * can use them.
 */
package com.symedor.networktester.datalayers.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved speed-test results: one SQLite table with a column for every TblDataSpeedHistory
 * field. Reached through daoNetworkData().
 */
public class DataSpeedHistoryDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "data_speed_history.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade for databases created under an
     * older version; onCreate runs only for a new file.
     */
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_HISTORY = "tbl_data_speed_history";
    static final String COLUMN_HISTORY_ID = "historyId";
    static final String COLUMN_DOWNLOAD_SPEED = "downloadSpeed";
    static final String COLUMN_UPLOAD_SPEED = "uploadSpeed";
    static final String COLUMN_PING = "ping";
    static final String COLUMN_TESTING_DATE = "testingDate";
    static final String COLUMN_NETWORK_NAME = "networkName";
    static final String COLUMN_IS_SELECT = "isSelect";

    /**
     * Shared by every caller of getAppDatabase and guarded by that method's class lock.
     */
    private static DataSpeedHistoryDatabase instance;

    private final Context appContext;
    private final DataSpeedHistoryDao dao;

    private DataSpeedHistoryDatabase(Context appContext) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = appContext;
        this.dao = new DataSpeedHistoryDao(this);
    }

    /**
     * One instance for the application.
     */
    public static synchronized DataSpeedHistoryDatabase getAppDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        // The application context is compared by reference, so a different Application object gets
        // a new helper and a new DAO rather than one tied to the old context.
        if (instance == null || instance.appContext != appContext) {
            instance = new DataSpeedHistoryDatabase(appContext);
        }
        return instance;
    }

    public DataSpeedHistoryDao daoNetworkData() {
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. historyId is AUTOINCREMENT, so
        // SQLite does not reuse the ids of deleted rows. The three measurement columns are
        // nullable TEXT, while testingDate, networkName and isSelect are NOT NULL and every insert
        // must supply them.
        db.execSQL("CREATE TABLE " + TABLE_HISTORY + " ("
                + COLUMN_HISTORY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_DOWNLOAD_SPEED + " TEXT, "
                + COLUMN_UPLOAD_SPEED + " TEXT, "
                + COLUMN_PING + " TEXT, "
                + COLUMN_TESTING_DATE + " INTEGER NOT NULL, "
                + COLUMN_NETWORK_NAME + " INTEGER NOT NULL, "
                + COLUMN_IS_SELECT + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only version so far.
    }
}
