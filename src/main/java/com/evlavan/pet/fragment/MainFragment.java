/*
 * Shows the main page as tabs, one per pet category, each pairing a title view with a
 * CategoryFragment inside a Flipper. On the first onCreateView the category JSON comes from shared
 * preferences, or from a built-in five-entry default. That JSON is passed straight to
 * listener.onFinish, which builds the tabs. The first result parsed is stored under categoryjson
 * when nothing is saved there yet.
 */
package com.evlavan.pet.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltazo.util.myLog;
import com.evlavan.pet.R;
import com.evlavan.pet.bean.PetCategory;
import com.evlavan.pet.fragment.content.CategoryFragment;
import com.evlavan.pet.util.DownloadListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseFragment {
	private LinearLayout linearLayout1;
	private  Flipper flipper;
	private ViewPager pager;
	/**
	 * Keeps the tab build to the first onCreateView, so returning to this page does not add the
	 * tabs again.
	 */
	boolean first = true; 
	/**
	 * Builds one tab and one CategoryFragment per array entry, then a Flipper over them. It is
	 * also called directly with cached or default JSON.
	 */
	DownloadListener listener = new DownloadListener() {
		@Override
		public void onFinish(String result) {
			try {
				if(result!=null)
				{
					JSONArray jsonObjArray = new JSONArray(result);
					int len = jsonObjArray.length();
					List<Tab> tabs = new ArrayList<Tab>();
					// Without the tab strip no tabs are added, but the Flipper below is still
					// built over the empty list.
					if(linearLayout1!=null)
					{
					for(int i=0;i<len;i++)
					{
						JSONObject obj = jsonObjArray.getJSONObject(i);
						PetCategory category = new PetCategory(obj.getString("_id"),obj.getString("name"));
						TextView tvName = new TextView(getActivity());
						tvName.setText(category.getName());
						tvName.setGravity(Gravity.CENTER);
						tvName.setTextSize(14);
						tvName.setTextColor(Color.GRAY);
						// Width MATCH_PARENT with weight 1 splits the strip evenly; with the five
						// default categories, each title gets a fifth of it.
						LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
						linearLayout1.addView(tvName, para);
						CategoryFragment cate = new CategoryFragment(category);
						cate.setParent(MainFragment.this);
						// Index i ties this title to page i of pager.
						Tab tab = new Tab(tvName,cate, i, pager, getActivity(),mView);
						tabs.add(tab);
					}
					}
					myLog.Log("load tab");
					flipper = new Flipper(mView, getActivity(), R.id.cursor, R.id.vPager,R.drawable.bg_tab, tabs);
					// Only the first result is saved. Once categoryjson holds a value, later
					// results are parsed but not stored.
					String cj = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE).getString("categoryjson", "");
					if(cj.equals(""))
					getActivity().getSharedPreferences("test", Context.MODE_PRIVATE).edit().putString("categoryjson", result).commit();
				}
			} catch (JSONException e) {
				// A malformed array or a missing _id or name ends parsing here: no Flipper is
				// built and nothing is saved.
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFail() {
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		inflater.inflate(R.layout.page3, (ViewGroup)mView);
		linearLayout1 = (LinearLayout) mView.findViewById(R.id.linearLayout1);
		pager = (ViewPager) mView.findViewById(R.id.vPager);
		if(first)
		{
		String defaultCategory = "[{\"_id\":\"1\",\"name\":\"狗狗\"},{\"_id\":\"2\",\"name\":\"猫猫\"},{\"_id\":\"3\",\"name\":\"兔兔\"},{\"_id\":\"5\",\"name\":\"鱼鱼\"},{\"_id\":\"7\",\"name\":\"其它\"}]";
		String json = getActivity().getSharedPreferences("test", Context.MODE_PRIVATE).getString("categoryjson", defaultCategory);
		listener.onFinish(json);
		first = false;
		}
		return mView;
	}


}
