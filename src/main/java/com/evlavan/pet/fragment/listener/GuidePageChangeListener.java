package com.evlavan.pet.fragment.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * Marks the selected page's dot with indictor[0] and every other dot with indictor[1].
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	private ImageView[] dots;
	private int[] indictor;

	public GuidePageChangeListener(ImageView[] dots, int[] indictor) {
		this.dots = dots;
		this.indictor = indictor;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setBackgroundResource(i == position ? indictor[0] : indictor[1]);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageScrollStateChanged(int arg0) {}
}
