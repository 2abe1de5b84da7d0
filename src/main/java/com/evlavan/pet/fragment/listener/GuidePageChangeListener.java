/*
 * Restyles the indicator dots on each page selection; indicator needs at least two drawable ids.
 */
package com.evlavan.pet.fragment.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * Marks the selected page's dot with indicator[0] and every other dot with indicator[1].
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	private ImageView[] dots;
	private int[] indicator;

	public GuidePageChangeListener(ImageView[] dots, int[] indicator) {
		// The arrays are kept by reference, so later changes to their entries take effect.
		this.dots = dots;
		this.indicator = indicator;
	}

	@Override
	public void onPageSelected(int position) {
		// Every dot is restyled, so a position outside the array leaves all of them unselected.
		for (int i = 0; i < dots.length; i++) {
			dots[i].setBackgroundResource(i == position ? indicator[0] : indicator[1]);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageScrollStateChanged(int arg0) {}
}
