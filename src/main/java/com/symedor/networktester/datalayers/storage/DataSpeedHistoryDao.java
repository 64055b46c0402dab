/*
 * Maps TblDataSpeedHistory objects to and from rows of the history table, with table and column
 * names from DataSpeedHistoryDatabase through a static import. insert and deleteById use the
 * writable database and getAll the readable one; getAll reads back the columns insert writes plus
 * the database-assigned id.
 */
package com.symedor.networktester.datalayers.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.symedor.networktester.datalayers.model.TblDataSpeedHistory;

import java.util.ArrayList;
import java.util.List;

import static com.symedor.networktester.datalayers.storage.DataSpeedHistoryDatabase.*;

/**
 * Reads and writes the speed-test history table. Values go to SQLite as parameters.
 */
public class DataSpeedHistoryDao {

    private final DataSpeedHistoryDatabase database;

    /**
     * Package-private, so only code in the storage package can create one around a database.
     */
    DataSpeedHistoryDao(DataSpeedHistoryDatabase database) {
        this.database = database;
    }

    /**
     * Stores a new row; its historyId is given by the database.
     */
    public void insert(TblDataSpeedHistory history) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_DOWNLOAD_SPEED, history.getDownloadSpeed());
        values.put(COLUMN_UPLOAD_SPEED, history.getUploadSpeed());
        values.put(COLUMN_PING, history.getPing());
        values.put(COLUMN_TESTING_DATE, history.getTestingDate());
        values.put(COLUMN_NETWORK_NAME, history.getNetworkName());
        // SQLite has no boolean type, so the flag is stored as 1 or 0, and getAll turns any
        // nonzero value back into true.
        values.put(COLUMN_IS_SELECT, history.isSelect() ? 1 : 0);
        database.getWritableDatabase().insert(TABLE_HISTORY, null, values);
    }

    public void deleteById(int historyId) {
        // The id is bound as a parameter; an id with no row deletes nothing and raises no error.
        database.getWritableDatabase().delete(TABLE_HISTORY, COLUMN_HISTORY_ID + " = ?",
                new String[]{String.valueOf(historyId)});
    }

    /**
     * Every row, oldest first, in an ArrayList.
     */
    public List<TblDataSpeedHistory> getAll() {
        ArrayList<TblDataSpeedHistory> histories = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws; ordering by id
        // ascending gives insertion order.
        try (Cursor cursor = database.getReadableDatabase().query(TABLE_HISTORY, null, null, null,
                null, null, COLUMN_HISTORY_ID + " ASC")) {
            while (cursor.moveToNext()) {
                TblDataSpeedHistory history = new TblDataSpeedHistory();
                // getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so a
                // schema mismatch fails instead of reading the wrong column.
                history.setHistoryId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_HISTORY_ID)));
                history.setDownloadSpeed(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_DOWNLOAD_SPEED)));
                history.setUploadSpeed(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_UPLOAD_SPEED)));
                history.setPing(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PING)));
                history.setTestingDate(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TESTING_DATE)));
                history.setNetworkName(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NETWORK_NAME)));
                history.setSelect(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_SELECT)) != 0);
                histories.add(history);
            }
        }
        return histories;
    }
}
