/*
 * Shows one pet's detail page: a pager of fifteen images with a row of indicator dots, a
 * description tab, a button that opens Category.baikeFragment for the pet, and two advertisement
 * text views. onCreate creates the tab fragments, and onCreateView lays out the views and
 * registers the top advertisement slot. init must run after both, because it fills everything from
 * the activity's current pet. When the pet names an advertisement, its JSON is fetched on a
 * background pool, and advListener writes the name into the bottom text view and makes a tap open
 * the link.
 */
package com.evlavan.pet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavan.pet.R;
import com.evlavan.pet.bean.AdvView;
import com.evlavan.pet.bean.PetItem;
import com.evlavan.pet.fragment.adapter.GuidePageAdapter;
import com.evlavan.pet.fragment.content.BaikeFragment;
import com.evlavan.pet.fragment.content.CategoryFragment;
import com.evlavan.pet.fragment.content.DescripFragment;
import com.evlavan.pet.fragment.listener.GuidePageChangeListener;
import com.evlavan.pet.fragment.listener.ImageLoader;
import com.evlavan.pet.myinterface.Category;
import com.evlavan.pet.util.AppUtils;
import com.evlavan.pet.util.DownloadListener;
import com.evlavan.pet.util.Httpdownloaderjson;
import com.evlavan.pet.view.DMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailFragment extends BaseFragment {
	/**
	 * Number of pager pages that init builds. Page 0 loads the pet's icon and pages 1 to 14 start
	 * with the loading animation (see createImageView).
	 */
	public static final int imagesize = 15;
	private DescripFragment descrip;
	private BaikeFragment baike;
	private  Flipper flipper;
	
	private ViewGroup group;
	private ViewPager viewPager;
	private GuidePageAdapter pageAdapter;
	private ArrayList<ImageView> pageViews;
	private ImageView[] imageViews;
	private PetItem pet = null;
	private TextView tvAdv,tvAdvBottom;
	private Button btnMore;
	/**
	 * Index 0 is the selected dot and index 1 the unselected one; GuidePageChangeListener receives
	 * this same array.
	 */
	int[] indicator = { R.drawable.list_radio_selected,
			R.drawable.list_radio_selected_nopress };
	boolean first = true;
	private DMessage mShowOfferDialog;
	
	/**
	 * Rebuilds the page from mActivity's current pet and does nothing when that is null. It
	 * needs onCreate (descrip, baike) and onCreateView (group, viewPager, tvAdvBottom) to have
	 * run.
	 */
	public void init() {
		pet = mActivity.getPet(); 
		if (pet != null) {
			setMyTitle(pet.getName());
			descrip.setPet(pet);
			baike.setPet(pet);
			// A new list is built on each call, so running init again for another pet replaces the
			// pages instead of adding to them.
			pageViews = new ArrayList<ImageView>();
			for (int i = 0; i < imagesize; i++) {
				pageViews.add(createImageView(mActivity,i,pet.get_id()));
			}
			// Clears the dots left by an earlier init before adding one dot per page.
			group.removeAllViews();
			imageViews = new ImageView[pageViews.size()];
			// 小圆圈图标
			for (int i = 0; i < pageViews.size(); i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
				imageView.setPadding(20, 20, 20, 20);
				imageViews[i] = imageView;
				group.addView(imageViews[i]);
				// Dot 0 starts selected to match the pager's first page, and
				// GuidePageChangeListener swaps the two indicator drawables afterwards.
				if (i == 0) {
					imageViews[i].setBackgroundResource(indicator[0]);
				} else
					imageViews[i].setBackgroundResource(indicator[1]);
			}

			// 设置Adapter
			pageAdapter = new GuidePageAdapter(pageViews, pet, getActivity());

			viewPager.setAdapter(pageAdapter);
			// 设置监听，主要是设置点点的背景
			viewPager.setOnPageChangeListener(new GuidePageChangeListener(
					imageViews, indicator));
			//load adv
			if(!"null".equals(pet.getAdv()) && pet.getAdv()!=null)
			{
				String url ="http://pet-server.example/pet_adv?startPage=0&oper=query&_id="+pet.getAdv().trim();
				Httpdownloaderjson jsonLoader = new Httpdownloaderjson(url,advListener);
				// Runs on CategoryFragment's shared pool, and advListener receives the result.
				CategoryFragment.pool.execute(jsonLoader);
			}
			else
			{
				AdvView av3 = new AdvView();
				av3.set_id("3");
				av3.setTextView(tvAdvBottom);
				mActivity.getAdapter().addAdv(av3);
				
			}
			
		}
	}
	DownloadListener advListener= new DownloadListener() {
		@Override
		public void onFinish(String result) {
			// Each array element overwrites the bottom text and its click handler, so only the
			// last element remains. A JSONException partway through stops the loop and keeps
			// whatever was already set.
			try {
				if(null!=result)
				{
					JSONArray jsonObjArray = new JSONArray(result);
					int len = jsonObjArray.length();
					for(int i=0;i<len;i++)
					{
						JSONObject obj = jsonObjArray.getJSONObject(i);
						String descript = obj.getString("name");
						final String link = obj.getString("link");
						tvAdvBottom.setText(descript);
						if(null!=link){
						tvAdvBottom.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								mActivity.showPage(Category.taobaoFragment,link);
							}
						});
						}
					}
				}
			} catch (JSONException e) {}
		}
		
		@Override
		public void onFail() {}
	};
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Adds this page's layout under the top bar's root, which must be a ViewGroup.
		inflater.inflate(R.layout.page_login, (ViewGroup)mView);
		List<Tab> tabs = new ArrayList<Tab>();
		// A single tab at index 0 wraps descrip, which must already exist; onCreate creates it for
		// this reason.
		tabs.add(new Tab(R.id.text2,descrip, tabs.size(), R.id.vPager1, getActivity(),mView));
		flipper = new Flipper(mView, getActivity(), R.id.cursor1, R.id.vPager1, R.drawable.bg_tab,tabs );

		
		group = (ViewGroup) mView.findViewById(R.id.viewGroup);
		viewPager = (ViewPager) mView.findViewById(R.id.guidePages);
		tvAdv = (TextView) mView.findViewById(R.id.tvAdv);
		tvAdvBottom = (TextView) mView.findViewById(R.id.tvAdvBottom);
		btnMore = (Button) mView.findViewById(R.id.btnGoBaike);
		// The button may be missing from the layout, so the handler is attached only when the
		// button is found.
		if (btnMore != null) {
		btnMore.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				// Passes the pet set by the most recent init; before init has run, this is null.
				mActivity.showPage(Category.baikeFragment,pet);
				
				
			}
		});
		}
		// Registers the top advertisement slot as advertisement 2 on every view creation.
		AdvView av = new AdvView();
		av.set_id("2");
		av.setTextView(tvAdv);
		mActivity.getAdapter().addAdv(av);
		isFirst = false;
		return mView;
	}
	private boolean isFirst = true;
	

	/**
	 * Page 0 queues the pet's icon with ImageLoader, using a path built from the pet id. Every
	 * other page gets the loading drawable, which AppUtils animates.
	 */
	public static ImageView createImageView(Activity act,int i,String id) {
		ImageView iv = new ImageView(act);
		
		if(i==0){
			String url = "http://pet-images.example/images/petimages/"+id+"/icon.jpg";
			ImageLoader.getInstance(act).addTask(url, iv);
		}else
		{
			iv.setImageResource(R.drawable.loading_anmib);
			AppUtils.startAnim(iv); 
		}
		
		return iv;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView, because the tab built there and the setPet calls in
		// init both use them.
		descrip = new DescripFragment();
		baike = new BaikeFragment();
	}
}
