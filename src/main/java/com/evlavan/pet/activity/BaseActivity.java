/*
 * Base for activities that registers each instance's main-thread Handler in the application's
 * mHandlers map under its class name, so other code can post codes 2, 3 and 5 to finish, switch
 * shop or refresh. It also creates an ActivityAdapter and forwards pause, resume and back presses
 * to it. The hook methods are empty defaults for subclasses.
 */
package com.evlavan.pet.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eltazo.beans.BaseBean;

public abstract class BaseActivity extends Activity {
	public EScaleApplication mApp;
	protected BaseActivity mContext;
	protected ActivityAdapter mActAdapter;
	
	protected Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: // finish
				finish();
				break;
			case 3: // switch shop
				switchShop();
				break;
			case 5: // refresh
				refreshAll();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = (EScaleApplication) getApplication();
		// A newer instance of the same class replaces the entry of an older one.
		mApp.mHandlers.put(this.getClass().getName(), mHandler);
		// Code 1 matches no case in mHandler, so this message is ignored.
		mHandler.sendEmptyMessage(1);
		mContext = this;
		mActAdapter = new ActivityAdapter(this, mApp);
	}

	void switchShop() {
	}

	void searchForWatcher(String shopid) {
	}

	void searchForTab(BaseBean obj) {
	}

	public void refreshAll() {

	}
	
	public void updateBitmap(Bitmap bmp) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// drops this instance's handler, unless a newer instance has replaced it
		if (mApp.mHandlers.get(getClass().getName()) == mHandler) {
			mApp.mHandlers.remove(getClass().getName());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mActAdapter.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mActAdapter.onResume();
	}

	@Override
	public void onBackPressed() {
		mActAdapter.exit();
	}
}
