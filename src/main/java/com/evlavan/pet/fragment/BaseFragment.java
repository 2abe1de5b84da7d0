/*
 * Supplies the shared top bar that every page fragment here inflates first. onCreateView builds
 * the bar and caches the hosting MainActivity. It wires the left button to showLeft and the right
 * button to show the main page. Subclasses then inflate their own layout into mView and use
 * startLoading, stopLoading and setMyTitle on the bar's views.
 */
package com.evlavan.pet.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavan.pet.R;
import com.evlavan.pet.activity.MainActivity;
import com.evlavan.pet.myinterface.Category;

public class BaseFragment extends Fragment {
	private ImageButton showLeft;
	private ImageButton showRight;
	protected View mView;
	private ImageView  	imgLoading;
	private TextView   	title;
	public MainActivity mActivity;
	/**
	 * One listener serves both bar buttons and picks the action from the clicked view's id, so any
	 * other view given this listener does nothing.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.showLeft:
				mActivity.showLeft();
				break;

			case R.id.showRight:
				mActivity.showPage(Category.mainFragment);
			default:
				break;
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cached so that subclasses and their listeners can reach the activity; the cast requires
		// the host to be a MainActivity.
		mActivity = (MainActivity) getActivity();
		mView = inflater.inflate(R.layout.page_topbar, container, false);
		showLeft = (ImageButton) mView.findViewById(R.id.showLeft);
		showRight = (ImageButton) mView.findViewById(R.id.showRight);
		imgLoading = (ImageView) mView.findViewById(R.id.imgLoading);
		title = (TextView) mView.findViewById(R.id.title);
		showLeft.setOnClickListener(listener);
		showRight.setOnClickListener(listener);
		
		
		return mView;
	}
	public void startLoading() {
		try {
			// The image's drawable must be an AnimationDrawable; any other drawable fails the
			// cast, and the exception is caught, so the call changes nothing.
			AnimationDrawable loadingAnimation = (AnimationDrawable) imgLoading
					.getDrawable();
			if (loadingAnimation != null) {
				imgLoading.setVisibility(View.VISIBLE);
				loadingAnimation.start();
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * 加载动画停掉
	 */
	
	public void stopLoading() {
		try {
			AnimationDrawable loadingAnimation = (AnimationDrawable) imgLoading
					.getDrawable();

			if (loadingAnimation != null) {
				loadingAnimation.stop();
				imgLoading.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {

		}
	}

	public void setMyTitle(String text) {
		title.setText(text);
	}
}
