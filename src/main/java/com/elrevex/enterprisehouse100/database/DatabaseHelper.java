/*
 * Opens a SQLCipher database file at schema version 9, creating one table per bean class on a
 * fresh install and bringing older installs up one version at a time. The SQLiteOpenHelper base
 * calls onCreate or onUpgrade when the database is opened. Table and column SQL comes from
 * TableSqlBuilder. createTable and addColumn first check sqlite_master or the table's columns, so
 * a step that meets an existing table or column skips it instead of running the SQL again.
 */
package com.elrevex.enterprisehouse100.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.elrevex.enterprisehouse100.approval.bean.ApprovalPerson;
import com.elrevex.enterprisehouse100.bean.CheckVersion;
import com.elrevex.enterprisehouse100.bus.bean.BusCitySave;
import com.elrevex.enterprisehouse100.car.bean.CarAddress;
import com.elrevex.enterprisehouse100.car.bean.CarHisAddress;
import com.elrevex.enterprisehouse100.car.bean.GenerationTaxi;
import com.elrevex.enterprisehouse100.car.city.CarCity;
import com.elrevex.enterprisehouse100.reception.recption.bean.ReceptionStation;
import com.elrevex.enterprisehouse100.train.bean.TrainStationSave;
import com.elrevex.enterprisehouse100.train.station.TrainStation;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 9 is compared with the stored version; raising it sends older installs through
        // onUpgrade, which then needs a matching case for the new number.
        super(context, "Enterprise.db", null, 9);
        // The native SQLCipher libraries must be loaded before any database is opened; the super
        // call has to come first in Java.
        SQLiteDatabase.loadLibs(context);
        Log.i("MyDBHelp", "MyDBHelp(this)");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("MyDBHelp", "MyDBHelp --- onCreate()");
        createTable(db, GenerationTaxi.class);
        createTable(db, CarAddress.class);
        //城市
        createTable(db, CarCity.class);
        createTable(db, CarHisAddress.class);
        //站点
        createTable(db, TrainStationSave.class);
        createTable(db, TrainStation.class);
        createTable(db, CheckVersion.class);
        createTable(db, BusCitySave.class);
        createTable(db, ReceptionStation.class);
        createTable(db, ApprovalPerson.class);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("MyDBHelp", "MyDBHelp --- onUpgrade()");
        // Each step from the installed version up to the new one runs, in order.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            switch (version) {
                case 2:
                    createTable(db, CarAddress.class);
                    //城市
                    createTable(db, CarCity.class);
                    createTable(db, CarHisAddress.class);
                    break;
                case 3:
                    //站点
                    createTable(db, TrainStationSave.class);
                    createTable(db, TrainStation.class);
                    break;
                case 4:
                    createTable(db, CheckVersion.class);
                    break;
                case 5:
                    // The default 0 fills the new distance column for history rows saved before
                    // version 5.
                    addColumn(db, CarHisAddress.class, "start_distance", "double", "0");
                    addColumn(db, CarHisAddress.class, "end_distance", "double", "0");
                    break;
                case 6:
                    createTable(db, BusCitySave.class);
                    break;
                case 7:
                    createTable(db, ReceptionStation.class);
                    break;
                case 9:
                    createTable(db, ApprovalPerson.class);
                    break;
            }
        }
    }

    private <T> void createTable(SQLiteDatabase db, Class<T> table) {
        if (!tableExists(db, table)) {
            db.execSQL(TableSqlBuilder.buildCreateTableSql(table));
        }
    }

    private <T> boolean tableExists(SQLiteDatabase db, Class<T> table) {
        Cursor cursor = null;
        try {
            // The table name is the class's simple name placed into the SQL, for example CarCity.
            String sql = "select count(*) from sqlite_master where type='table' and name='" + table.getSimpleName() + "' ";
            cursor = db.rawQuery(sql, null);
            // count(*) gives exactly one row, so the loop reads a single count and reports true
            // when it is above zero.
            while (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;

    }

    // Adds the column only when the table does not have it yet
    private <T> void addColumn(SQLiteDatabase db, Class<T> table, String fieldName,
                               String type, String defaultValue) {
        if (!columnExists(db, table, fieldName)) {
            db.execSQL(TableSqlBuilder.buildAddColumnSql(table, fieldName, type, defaultValue));
        }
    }

    private <T> boolean columnExists(SQLiteDatabase db, Class<T> table, String fieldName) {
        Cursor cursor = null;
        try {
            // limit 0 returns no rows, but the cursor still carries the table's column names,
            // which getColumnIndex searches; -1 means the column is absent.
            cursor = db.rawQuery("select * from " + table.getSimpleName() + " limit 0", null);
            return cursor != null && cursor.getColumnIndex(fieldName) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed query, for example when the table does not exist, is reported as a missing
            // column.
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
