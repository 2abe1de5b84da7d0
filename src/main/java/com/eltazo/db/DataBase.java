/*
 * SQLiteOpenHelper for the pet database: the first getReadableDatabase or getWritableDatabase call
 * creates the file and runs onCreate, and raising DB_VERSION makes onUpgrade drop the pet table
 * and rebuild it empty.
 */
package com.eltazo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eltazo.dao.PetItemDao;

/**
 * The app's database file. The pet table is created on the first open.
 */
public class DataBase extends SQLiteOpenHelper {
	public static final String DB_NAME = "pet.db";
	public static final int DB_VERSION = 1;

	public DataBase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(PetItemDao.CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + PetItemDao.TABLENAME);
		onCreate(db);
	}
}
