/*
 * Builds the side menu: a search box, a header, an advertisement text view and a four-row
 * navigation list. onCreateView registers the advertisement view with the activity's adapter as
 * advertisement 1. Every handler calls back into MainActivity, and most of them call showLeft
 * before showing a page. initListView builds the rows from the menu_item string array and fixed
 * icons.
 */
package com.evlavan.pet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evlavan.pet.R;
import com.evlavan.pet.activity.MainActivity;
import com.evlavan.pet.bean.AdvView;
import com.evlavan.pet.myinterface.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuFragment extends Fragment {
	
	private EditText etSearch;
	private Button btnSearch;
	private MainActivity mActivity;
	private View mView;
	private View head_view;
	private TextView tvAdvs;
	private boolean isFirst = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = (MainActivity) getActivity();
		// Inflated with no parent, so the returned view is the layout's own root.
		mView = inflater.inflate(R.layout.left, null);
		head_view = mView.findViewById(R.id.head_view);
		etSearch = (EditText) mView.findViewById(R.id.etSearch);
		btnSearch = (Button) mView.findViewById(R.id.btnSearch);
		tvAdvs = (TextView) mView.findViewById(R.id.tvAdvs);
		
		AdvView av  = new AdvView();
		av.set_id("1");
		av.setTextView(tvAdvs);
		mActivity.getAdapter().addAdv(av);
		
		
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String search = etSearch.getText().toString();
				mActivity.showLeft();
				// The raw text, which may be empty, is passed as the search term, and showLeft is
				// called before the page switch.
				mActivity.showPage(Category.searchFragment, null, search);
			}
		});
		// Tapping the header only calls showLeft.
		head_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mActivity.showLeft();
			}
		});
		ListView listViewMenu = (ListView) mView.findViewById(R.id.listMenu);
		initListView(getActivity(), listViewMenu, "MenuItem ", 20, R.layout.list_menu_item);
		listViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Positions follow the four rows built in initListView. Position 3 calls
				// showUpdate without calling showLeft.
				switch (pos) {
				case 0:
					mActivity.showLeft();
					mActivity.showPage(Category.mainFragment);
					break;
				case 1:
					mActivity.showLeft();
					mActivity.showPage(Category.favFragment);
					break;
				case 2:
					mActivity.showLeft();
					mActivity.showPage(Category.settingFragment);
					break;
				case 3:
					mActivity.getAdapter().showUpdate();
					break;
				default:
					break;
				}
			}
		});
		
		isFirst = false;
		return mView;
	}
	@Override
	public void onActivityCreated(android.os.Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
	};

	/**
	 * Builds a SimpleAdapter that binds icon to menuIcon, text to menuText and value to menuValue
	 * for each row. The rows use entries 0, 1, 2 and 4 of menu_item, so that array needs at least
	 * five entries or the indexing throws.
	 */
	public static void initListView(Context context, ListView listView, String prefix,
			int numItems,int layout) {
		String[] sItem = context.getResources().getStringArray(R.array.menu_item);
		List<HashMap<String, String>> mListData = new ArrayList<HashMap<String, String>>();
		// A raw HashMap lets the Integer icon id and the String values share one map. The later
		// casts are unchecked and do not convert any values.
		HashMap mHashMapData = null;
		
		mHashMapData = new HashMap<String, Object>();
		// An Integer drawable id, which SimpleAdapter shows as the image when the bound view is an
		// ImageView; the empty value leaves menuValue blank.
		mHashMapData.put("icon", R.drawable.fun_ic_home);
		mHashMapData.put("text", sItem[0]);
		mHashMapData.put("value", "");
		mListData.add((HashMap<String, String>) mHashMapData);

		mHashMapData = new HashMap<String, Object>();
		mHashMapData.put("icon", R.drawable.fun_ic_share);
		mHashMapData.put("text", sItem[1]);
		mHashMapData.put("value", "");
		mListData.add((HashMap<String, String>) mHashMapData);
		
		
		mHashMapData = new HashMap<String, Object>();
		mHashMapData.put("icon", R.drawable.fun_ic_theme);
		mHashMapData.put("text", sItem[2]);
		mHashMapData.put("value", "");
		mListData.add((HashMap<String, String>) mHashMapData);
		
		mHashMapData = new HashMap<String, Object>();
		mHashMapData.put("icon", R.drawable.fun_ic_setting);
		mHashMapData.put("text", sItem[4]);
		mHashMapData.put("value", "");
		mListData.add((HashMap<String, String>) mHashMapData);

		SimpleAdapter mSimpleAdapter = new SimpleAdapter(context, mListData,
				R.layout.list_menu_item, new String[] { "icon", "text", "value" },
				new int[] { R.id.menuIcon, R.id.menuText, R.id.menuValue });

		listView.setAdapter(mSimpleAdapter);
	}
}
