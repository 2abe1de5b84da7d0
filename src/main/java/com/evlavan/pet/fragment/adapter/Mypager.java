/*
 * Subclasses the photo adapter and changes only how each page is made.
 */
package com.evlavan.pet.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.evlavan.pet.bean.PetItem;

import java.util.ArrayList;

/**
 * The full-screen photo viewer's pages: the same photos as GuidePageAdapter, without its tap that
 * opens the viewer.
 */
public class Mypager extends GuidePageAdapter {
	public Mypager(PetItem pet, ArrayList<ImageView> pageViews, Activity mActivity) {
		// The pet comes first here but second in the superclass call.
		super(pageViews, pet, mActivity);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Pages from the superclass must be ImageViews for this cast.
		ImageView iv = (ImageView) super.instantiateItem(container, position);
		iv.setOnClickListener(null);
		return iv;
	}
}
