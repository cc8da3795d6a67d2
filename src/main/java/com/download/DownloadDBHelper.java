/*
 * Opens the download_info SQLite database and creates its single table. For each download the
 * table holds a file name, length, version, download URL, tag and a now column.
 */
package com.download;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDBHelper extends SQLiteOpenHelper {

    public final static String TAG = "DownloadDBHelper";

    public static String DATABASE_NAME = "download_info";
    public static int DATABASE_VERSION = 1;

    public DownloadDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade runs the same create statement. IF NOT EXISTS leaves an existing table and
        // its columns unchanged.
        createTables(db);
    }

    private void createTables(SQLiteDatabase db) {
        Logger.i(TAG, "开始创建数据库表");
        try {
            Logger.i(TAG, "---oncreate---");
            // A SQLException from this statement is caught here, so onCreate and onUpgrade still
            // return normally.
            db.execSQL("create table IF NOT EXISTS" + "  download_info" + "(_id integer PRIMARY KEY AUTOINCREMENT, file_name TEXT NOT　NULL,length " + " integer NOT NULL,"
                    + "version TEXT NOT NULL ," + "download_url TEXT NOT NULL ," + "tag integer NOT NULL ," + "now integer NOT NULL )");

            Logger.i(TAG, "创建离线所需数据库表成功");
        } catch (SQLException e) {
            e.printStackTrace();
            Logger.i(TAG, "创建离线所需数据库表成功");
        }
    }
}
