/*
 * Hosts the app in one activity: a SlidingMenu with left, right and center panes, where the center
 * pane holds six fragments found through the layout. showPage picks one of them by code, makes its
 * container visible and hides the rest, and may first hand it a pet or an argument. currentindex
 * records the last code and drives onBackPressed. onCreate sets the layout, starts the
 * ActivityAdapter, runs app.init and then builds the menu.
 */
package com.evlavan.pet.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;

import com.evlavan.pet.R;
import com.evlavan.pet.bean.PetItem;
import com.evlavan.pet.fragment.DetailFragment;
import com.evlavan.pet.fragment.FavFragment;
import com.evlavan.pet.fragment.MainFragment;
import com.evlavan.pet.fragment.MenuFragment;
import com.evlavan.pet.fragment.SearchFragment;
import com.evlavan.pet.fragment.SettingFragment;
import com.evlavan.pet.fragment.content.BaikeFragment;
import com.evlavan.pet.myinterface.Category;
import com.evlavan.pet.view.SlidingMenu;

public class MainActivity extends FragmentActivity {
	
	ActivityAdapter adapter;
	private SlidingMenu mMenu;
	/**
	 * Placed into the left_frame container by the fragment transaction in init.
	 */
	private MenuFragment leftFragment = new MenuFragment();

	private PetItem pet;
	private View centerView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception here is printed and swallowed, so adapter and the fragment fields may stay
		// null afterwards.
		try {
			EScaleApplication app = (EScaleApplication) getApplication();
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main);
			
			adapter = new ActivityAdapter(this, app);
			adapter.onCreate();
			// Calling app.init before init() means the application's fields are set before the
			// fragments are looked up.
			app.init();
			
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ActivityAdapter getAdapter(){
		return adapter;
	}
	public PetItem getPet(){
		return pet;
	}
	
	public void setPet(PetItem pet){
		this.pet = pet;
		// Requires init to have found baike; before that, baike is null and this throws
		// NullPointerException.
		baike.setPet(pet);
	}
	
	private void init() {
		  
		LayoutInflater inflater = getLayoutInflater();
		
		mMenu = (SlidingMenu) findViewById(R.id.slidingMenu);
		// Each pane is inflated without a parent and handed to the SlidingMenu.
		mMenu.setLeftView(inflater.inflate(R.layout.left_frame, null));
		mMenu.setRightView(inflater.inflate(R.layout.right_frame, null));
		centerView = inflater.inflate(R.layout.center_frame, null);
		mMenu.setCenterView(centerView);

		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.left_frame, leftFragment);
		// commit only schedules the transaction, so leftFragment is attached later on the main
		// thread.
		transaction.commit();

		// The casts rely on the layout declaring fragments of these types under these ids.
		main = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.help);
		detail = (DetailFragment) getSupportFragmentManager().findFragmentById(R.id.detail);
		setting = (SettingFragment) getSupportFragmentManager().findFragmentById(R.id.setting);
		baike = (BaikeFragment) getSupportFragmentManager().findFragmentById(R.id.baike);
		fav = (FavFragment) getSupportFragmentManager().findFragmentById(R.id.fav);
		search = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search);

		// Starts on the help list, which also sets currentindex to Category.mainFragment.
		showPage(Category.mainFragment);
	}

	public void showLeft() {
		mMenu.showLeftView();
	}
	public void showRight() {
		mMenu.showRightView();
	}

	/**
	 * Starts as the help list. showPage overwrites it before its switch, so an unknown code is
	 * stored too, and back presses then do nothing.
	 */
	private int currentindex = Category.mainFragment;
	DetailFragment detail = null;
	SettingFragment setting = null;
	BaikeFragment baike = null;
	MainFragment main = null;
	FavFragment fav = null;
	SearchFragment search = null;
	
	public void showPage(int i, PetItem pet, String arg){
		// A non-null pet is applied before the switch, so detail.init() in the detail case sees it.
		if(pet!=null){
			setPet(pet);
		}
		currentindex = i;
		switch (i) {
		case Category.mainFragment: // help list
			centerView.findViewById(R.id.detail).setVisibility(View.GONE);
			centerView.findViewById(R.id.search).setVisibility(View.GONE);
			centerView.findViewById(R.id.help).setVisibility(View.VISIBLE);
			centerView.findViewById(R.id.setting).setVisibility(View.GONE);
			centerView.findViewById(R.id.baike).setVisibility(View.GONE);
			centerView.findViewById(R.id.fav).setVisibility(View.GONE);
			break;
		case Category.detailFragment: // pet detail
			centerView.findViewById(R.id.fav).setVisibility(View.GONE);
			centerView.findViewById(R.id.search).setVisibility(View.GONE);
			centerView.findViewById(R.id.detail).setVisibility(View.VISIBLE);
			centerView.findViewById(R.id.help).setVisibility(View.GONE);
			centerView.findViewById(R.id.setting).setVisibility(View.GONE);
			centerView.findViewById(R.id.baike).setVisibility(View.GONE);
			// Runs after the containers are toggled, and uses the pet set at the top of this
			// method when one was given.
			detail.init();
			break;
		case Category.settingFragment: // settings
			centerView.findViewById(R.id.detail).setVisibility(View.GONE);
			centerView.findViewById(R.id.help).setVisibility(View.GONE);
			centerView.findViewById(R.id.search).setVisibility(View.GONE);
			centerView.findViewById(R.id.baike).setVisibility(View.GONE);
			centerView.findViewById(R.id.fav).setVisibility(View.GONE);
			centerView.findViewById(R.id.setting).setVisibility(View.VISIBLE);
			break;
		case Category.baikeFragment: // baike list
			centerView.findViewById(R.id.detail).setVisibility(View.GONE);
			centerView.findViewById(R.id.help).setVisibility(View.GONE);
			centerView.findViewById(R.id.search).setVisibility(View.GONE);
			centerView.findViewById(R.id.setting).setVisibility(View.GONE);
			centerView.findViewById(R.id.fav).setVisibility(View.GONE);
			centerView.findViewById(R.id.baike).setVisibility(View.VISIBLE);
			break;
		case Category.favFragment: // favorites
			// fav.getPets runs on every visit to this page, before its container is shown.
			fav.getPets();
			centerView.findViewById(R.id.fav).setVisibility(View.VISIBLE);
			centerView.findViewById(R.id.search).setVisibility(View.GONE);
			centerView.findViewById(R.id.detail).setVisibility(View.GONE);
			centerView.findViewById(R.id.help).setVisibility(View.GONE);
			centerView.findViewById(R.id.setting).setVisibility(View.GONE);
			centerView.findViewById(R.id.baike).setVisibility(View.GONE);
			break; 
		case Category.taobaoFragment: // baike shop page
			// Shares the baike container: arg goes to baike.goTaobao, while currentindex keeps the
			// separate taobao code for onBackPressed.
			baike.goTaobao(arg);
			centerView.findViewById(R.id.fav).setVisibility(View.GONE);
			centerView.findViewById(R.id.search).setVisibility(View.GONE);
			centerView.findViewById(R.id.detail).setVisibility(View.GONE);
			centerView.findViewById(R.id.help).setVisibility(View.GONE);
			centerView.findViewById(R.id.setting).setVisibility(View.GONE);
			centerView.findViewById(R.id.baike).setVisibility(View.VISIBLE);
			break;
		case Category.searchFragment: // search results
			// arg is null when this page is opened through showPage(int) or showPage(int,
			// PetItem).
			search.setArgs(arg);
			centerView.findViewById(R.id.detail).setVisibility(View.GONE);
			centerView.findViewById(R.id.search).setVisibility(View.GONE);
			centerView.findViewById(R.id.help).setVisibility(View.GONE);
			centerView.findViewById(R.id.setting).setVisibility(View.GONE);
			centerView.findViewById(R.id.baike).setVisibility(View.GONE);
			centerView.findViewById(R.id.fav).setVisibility(View.GONE);
			centerView.findViewById(R.id.search).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	/**
	 * The shorter overloads pass null for what they omit, and a null pet leaves the current pet
	 * unchanged.
	 */
	public void showPage(int i, String arg){
		showPage(i, null, arg);
	}
	public void showPage(int i, PetItem pet){
		showPage(i, pet, null);
	}
	public void showPage(int i){
		showPage(i, null, null);
	}
	
	@Override
	public void onBackPressed() {
		// From the help list, back asks to exit if hasClickLeft is true, and otherwise opens the
		// left menu. The baike pages step back in baike history first and then fall back to
		// detail. Other known pages return to the help list, and unknown codes do nothing.
		switch (currentindex) {
		case Category.mainFragment:
			if(mMenu.hasClickLeft()){
				adapter.exit();
			}else{
				showLeft();
			}
			break;
		case Category.baikeFragment:
			if(baike.canBack()){
				baike.goBack();
			}else{
				// Opening detail again runs detail.init with whatever pet was last set.
				showPage(Category.detailFragment);
			}
			break;
		case Category.favFragment:
			showPage(Category.mainFragment);
			break;
		case Category.detailFragment:
			showPage(Category.mainFragment);
			break;
		case Category.taobaoFragment:
			if(baike.canBack()){
				baike.goBack();
			}else{
				showPage(Category.detailFragment);
			}
			break;
		case Category.searchFragment:
			showPage(Category.mainFragment);
			break;
		case Category.settingFragment:
			showPage(Category.mainFragment);break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// adapter is null if onCreate threw before assigning it, hence the guard here and in
		// onPause.
		if (adapter != null)
			adapter.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adapter != null)
			adapter.onPause();
	}
}
