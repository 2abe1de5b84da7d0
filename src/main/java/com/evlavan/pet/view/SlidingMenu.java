/*
 * A FrameLayout draws later children on top, so the centre goes in at index 0 and each side view
 * is appended above it, full size and hidden.
 */
package com.evlavan.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the centre page with a left and a right view over it; each side view is shown or hidden
 * in turn by its show method.
 */
public class SlidingMenu extends FrameLayout {
	private View mLeftView;
	private View mRightView;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLeftView(View view) {
		// A second call adds another view and forgets the first, which stays a child.
		mLeftView = addSideView(view);
	}

	public void setRightView(View view) {
		mRightView = addSideView(view);
	}

	/**
	 * The centre goes below the side views.
	 */
	public void setCenterView(View view) {
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private View addSideView(View view) {
		view.setVisibility(View.GONE);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return view;
	}

	public void showLeftView() {
		// mLeftView must be set first; toggle and hasClickLeft throw on null.
		toggle(mLeftView);
	}

	public void showRightView() {
		toggle(mRightView);
	}

	private void toggle(View side) {
		// An INVISIBLE view counts as not shown and becomes VISIBLE.
		side.setVisibility(side.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * True while the left menu is open.
	 */
	public boolean hasClickLeft() {
		return mLeftView.getVisibility() == View.VISIBLE;
	}
}
