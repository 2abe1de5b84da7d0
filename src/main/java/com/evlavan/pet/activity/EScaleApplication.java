/*
 * Holds process-wide state: the database manager, shared preferences, the PetItem data set and the
 * handler registry used by BaseActivity. Apart from mHandlers, these fields stay null until init
 * runs.
 */
package com.evlavan.pet.activity;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;

import com.eltazo.collections.DataSet;
import com.eltazo.dao.PetItemDao;
import com.eltazo.db.DataBase;
import com.eltazo.factory.GlobalFactory;
import com.evlavan.pet.bean.PetItem;

import java.util.HashMap;

public class EScaleApplication extends Application {

	public DataBase mDBManager;

	public DataSet<PetItem, PetItemDao> mDsPetItem;
	
	public SharedPreferences mPref;
	public SharedPreferences.Editor mEditor;

	public HashMap<String, Handler> mHandlers = new HashMap<String, Handler>();

	public void init() {
		mDBManager = GlobalFactory.createDBManager(this);

		mPref = getSharedPreferences("mysharefile", MODE_PRIVATE);
		mEditor = mPref.edit();
		
		// The true default applies only while the key is absent, so isFirst is written as false on
		// the first run.
		if (mPref.getBoolean("isFirst", true)) {
			mEditor.putBoolean("isFirst", false);
			mEditor.commit();
		}
		
		mDsPetItem = new DataSet<PetItem, PetItemDao>(new PetItemDao(this));
	}

	public void exit() {
		mDBManager.close();
		System.exit(0);
	}
}
