/*
 * Gives activities shared helpers: analytics lifecycle calls, a title setter, an exit
 * confirmation, an update check and advertisement lookup. The update check and the adverts are
 * fetched as JSON from a remote config service by Httpdownloaderjson tasks on
 * CategoryFragment.pool. Their callbacks store results in the version and notices fields, which
 * later calls read. Dialogs are built on first use and reused. onCreate schedules analytics setup
 * two seconds later.
 */
package com.evlavan.pet.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.eltazo.beans.BaseBean;
import com.eltazo.util.Constant;
import com.eltazo.util.Tools;
import com.evlavan.pet.R;
import com.evlavan.pet.bean.Adv;
import com.evlavan.pet.bean.AdvView;
import com.evlavan.pet.fragment.content.CategoryFragment;
import com.evlavan.pet.util.DownloadListener;
import com.evlavan.pet.util.Httpdownloaderjson;
import com.evlavan.pet.view.DMessage;
import com.evlavan.pet.view.DialogListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityAdapter {

	private Activity mActivity;

	public EScaleApplication mApp;

	private DialogListener<BaseBean> mExitListener = new DialogListener<BaseBean>() {

		// Confirming exit closes the database and ends the process through EScaleApplication.exit.
		@Override
		public void onOkClick(BaseBean extra) {
			mApp.exit();
		}

		@Override
		public void onCancelClick(BaseBean extra) {
		}
	};

	private int mScore = 0;

	private DMessage<BaseBean> mExitDialog, mShowOfferDialog,
			mShowUpdateDialog;

	public void onResume() {
		TCAgent.onResume(this.mActivity);
	}

	public void onPause() {
		TCAgent.onPause(this.mActivity);
	}

	public void addTopRightView(int layoutId) {

	}

	public void onCreate() {
		// Message 0 reaches the handler below after 2000 ms, and the handler initializes the
		// analytics agent.
		handler.sendEmptyMessageDelayed(0, 2000);
	}

	// Initializes the analytics agent after a delay
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				TCAgent.init(mActivity);
				TCAgent.setReportUncaughtExceptions(true);
				break;
			}
		};
	};

	public ActivityAdapter(Activity act, EScaleApplication app) {
		mActivity = act;
		mApp = app;
	}

	public void setTopTitle(int id) {
		// Requires the activity's layout to include R.id.title; otherwise findViewById returns
		// null and setText throws NullPointerException.
		TextView tvTitle = (TextView) mActivity.findViewById(R.id.title);
		tvTitle.setText(mActivity.getString(id));
	}

	public void setTopTitle(String title) {
		TextView tvTitle = (TextView) mActivity.findViewById(R.id.title);
		tvTitle.setText(title);
	}

	public void exit() {
		if (mExitDialog == null)
			mExitDialog = new DMessage<BaseBean>(mActivity, null, mExitListener);
		// The same dialog is reused, and its texts are set again after show on every call.
		mExitDialog.show();
		mExitDialog.setTitle(mActivity.getString(R.string.label_exit));
		mExitDialog.setOkText(mActivity.getString(R.string.label_confirm));
		mExitDialog.setCancelText(mActivity.getString(R.string.label_cancel));
		mExitDialog.setMessage(mActivity.getString(R.string.ask_exit));
	}
	
	private DialogListener<BaseBean> mShowUpListener = new DialogListener<BaseBean>() {

		@Override
		public void onOkClick(BaseBean extra) {
			// version is empty until the web fetch finishes, so an OK before then opens the
			// download address whenever the installed version name is non-empty.
			if(!version.equals(getVersion())){
				//下载最新版本
				Tools.openBrowser(mActivity, Constant.NW_REQ_DOWNLOAD[0]);
			}
		}

		@Override
		public void onCancelClick(BaseBean extra) {
		}
	};

	public int getScore() {
		return mScore;
	}
	
	public String getVersion(){
		// Reads versionName for this package, and returns the empty default if the package manager
		// cannot find it.
		String version = "";
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(mActivity.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            version = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
	}
	
	/**
	 * Trimmed value from the latest config response; empty until the callback in getVersionFromWeb
	 * runs.
	 */
	String version = "";
	public void getVersionFromWeb() {
		String url = "http://config.pet-app.example/config?oper=query&_id=pet_android_version";
		DownloadListener listener = new DownloadListener() {
			@Override
			public void onFinish(String result) {
				// Expects a JSON array of objects that each have a value field; each element
				// overwrites version, so the last one wins. The callback writes to
				// mShowUpdateDialog, which showUpdate creates before starting this fetch. A parse
				// error is printed and ends the loop.
				try {
					   JSONArray j = new JSONArray(result);
					   for(int i = 0; i < j.length(); i++){
						   String versionfromWeb = j.getJSONObject(i).getString("value");
						   
						   version = versionfromWeb.trim();
						   
						   if(getVersion().equals(versionfromWeb)){
							    mShowUpdateDialog.setMessage("您的软件已经是最新版本了，不需要更新.");
							    mShowUpdateDialog.setOkText(mActivity.getString(R.string.label_confirm));
						   }else{
							    mShowUpdateDialog.setOkText(mActivity.getString(R.string.label_confirm));
							    mShowUpdateDialog.setMessage("您当前的版本是:"+getVersion()+"\t您可以更新到"+versionfromWeb);
						   }
					   }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail() {
			}
		};
		Httpdownloaderjson downloader = new Httpdownloaderjson(url, listener);
		CategoryFragment.pool.submit(downloader);
	}
	
	private static final String PET_ANDROID_ADV = "pet_android_adv_";
	/**
	 * Cache of every advert entry from one config response; downloadNotices fills it and addAdv
	 * searches it.
	 */
	List<Adv> notices = new ArrayList<Adv>();
	/**
	 * Matches a cached entry whose _id is "pet_android_adv_" plus the view's id. On a miss it
	 * falls back to downloadNotices.
	 */
	public void addAdv(final AdvView view) {
		for(int i=0;i<notices.size();i++){
			String id =  notices.get(i).get_id();
			if((PET_ANDROID_ADV+view.get_id()).equals(id)){
				 Adv adv = notices.get(i);
				 view.setKey(adv.getKey());
				 view.setValue(adv.getValue());
				 view.updateView();
				 return;
			}
		}
		// downloadNotices returns at once when the cache holds anything, so an id missing from the
		// cached response leaves the view unchanged.
		downloadNotices(view);
	}
	
	public void showUpdate() {
		// The first call creates the dialog and starts the fetch. The message below is then built
		// against the still-empty version, and the callback replaces it when the response arrives.
		if (mShowUpdateDialog == null){
			mShowUpdateDialog = new DMessage<BaseBean>(mActivity, null, mShowUpListener);
			getVersionFromWeb();
		}
		mShowUpdateDialog.show();
		mShowUpdateDialog.setTitle(mActivity.getString(R.string.label_update_title));
		mShowUpdateDialog.setCancelText(mActivity.getString(R.string.label_cancel));
	    if(getVersion().equals(version)){
	    	mShowUpdateDialog.setMessage("您的软件已经是最新版本了，不需要更新.");
		    mShowUpdateDialog.setOkText(mActivity.getString(R.string.label_confirm));
	    }else{
	    	mShowUpdateDialog.setOkText(mActivity.getString(R.string.label_update_confirm));
	    	mShowUpdateDialog.setMessage("您当前的版本是:"+getVersion()+"\t您可以更新到"+version);
	    }
	}
	
	public void downloadNotices(final AdvView view) {
		// The request is sent only while the cache is empty.
		if(notices.size() != 0)
			return;
		
		String url = "http://config.pet-app.example/config?oper=query&_id=pet_android_adv_";
		DownloadListener listener = new DownloadListener() {
			@Override
			public void onFinish(String result) {
				try {
					   JSONArray j = new JSONArray(result);
					   for(int i = 0; i < j.length(); i++){
						   // Every object needs _id, key and value. A missing field throws and
						   // stops the loop, while entries added earlier stay in the cache.
						   JSONObject obj = j.getJSONObject(i);
						   String id  = obj.getString("_id");
						   String key = obj.getString("key");
						   String value = obj.getString("value");
						   
						   // Every entry is cached, but only the one whose _id matches this view
						   // updates it.
						   notices.add(new Adv(id, key, value));
						   if((PET_ANDROID_ADV+view.get_id()).equals(id)){
							   view.setKey(key);
							   view.setValue(value);
							   view.updateView();
						   }
					   }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail() {
				System.out.print("");
			}
		};
		Httpdownloaderjson downloader = new Httpdownloaderjson(url, listener);
		CategoryFragment.pool.submit(downloader);
	}
}
