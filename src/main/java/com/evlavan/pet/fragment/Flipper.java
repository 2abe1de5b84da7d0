/*
 * Drives a tab strip: a FragmentPagerAdapter serves each Tab's content fragment to the ViewPager,
 * and a page-change listener slides the cursor image to the selected tab. The constructor wires it
 * all in one pass; initView then computes mOffset, which centres the cursor in a tab's slot and
 * fixes the step every later slide uses. mCurrIndex is the only state carried from one slide to
 * the next.
 */
package com.evlavan.pet.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a ViewPager with each Tab's content fragment and slides a cursor image under the selected
 * tab.
 */
public class Flipper {
	private List<Tab> 		mItems = new ArrayList<Tab>(); 
    private int 			mCursorWidth;
    private ViewPager 		mViewPager;
    private ImageView 		mCursor;//tab的
    /**
     * Negative when the cursor is wider than a tab's slot.
     */
    private int 			mOffset = 0;
    /**
     * Page the cursor last slid to; starts at 0, the page a pager shows first.
     */
    private int 			mCurrIndex = 0;
    private FragmentActivity mAct;
    private FragmentPagerAdapter mAdapter;
    

	private View mMainView;

    public Flipper(View view,FragmentActivity act,int cursor,int vPager,int tabBg,List<Tab> items)
    {
    
    	mAct = act;
    	mMainView = view;
        // The adapter reads mItems only in getCount and getItem, so creating it before mItems is
        // assigned is fine.
        initAdapter();
    	
		// items must be non-empty, since initView divides the screen width by its size.
		mItems = items;
        mCursor = (ImageView) view.findViewById(cursor);
        mViewPager = (ViewPager) view.findViewById(vPager);
        // The adapter is attached 100 ms later, posted to the looper of the constructing thread.
        new Handler().postDelayed(new Runnable() {//延时100毫秒设置适配器
			@Override
			public void run() {
				// Before this runs the pager has no adapter, so a showItem call has no page to
				// move to.
				mViewPager.setAdapter(mAdapter);
			}
		}, 100);
        mViewPager.setOnPageChangeListener(pLis);
        
        // The cursor width is the pixel width of the tabBg bitmap.
        mCursorWidth = BitmapFactory.decodeResource(mAct.getResources(), tabBg).getWidth();
        initView();
    }
    ViewPager.OnPageChangeListener pLis = new ViewPager.OnPageChangeListener()
 	{	 
 		@Override
 		public void onPageScrollStateChanged(int arg0) {}
 		
 		@Override
 		public void onPageScrolled(int arg0, float arg1, int arg2) {}
 		
 		@Override
 		public void onPageSelected(int pos) {
 			// One step is the cursor width plus the gaps on both sides. With a 720 screen, 4 tabs
 			// and a 100 cursor, offset is 40 and the step is 180.
 			int one = mOffset * 2 + mCursorWidth;// 移动一页的偏移量
 			// Positions are relative to where the cursor is laid out, with mOffset already applied
 			// by the matrix; going from page 1 to page 3 with a 180 step slides from 180 to 540.
 			Animation animation = new TranslateAnimation(mCurrIndex * one, one *pos, 0, 0);
 			// The animation starts from the previous index so the cursor slides, and fillAfter
 			// keeps it at the end position.
 			animation.setFillAfter(true);
 			animation.setDuration(300);
 			mCursor.startAnimation(animation);// 显示动画
 			// Updated after the animation is built, because its start position uses the old index.
 			mCurrIndex = pos; //更新索引
 		}
     };
    public void showItem(int i)
    {
    	mViewPager.setCurrentItem(i);
    }
    public void initView() 
 	{
        DisplayMetrics dm = new DisplayMetrics();
 		mAct.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Centres the cursor within the first tab's share of the screen width.
        mOffset = (screenW / mItems.size() - mCursorWidth) / 2;
     	
        Matrix matrix = new Matrix();
 		matrix.postTranslate(mOffset, 0);
 		// The matrix shifts the drawn image only when the ImageView's scale type is MATRIX.
 		mCursor.setImageMatrix(matrix);
 	}
    private void initAdapter()
 	{
    	mAdapter = new FragmentPagerAdapter(mAct.getSupportFragmentManager()) {
    		
    		@Override
    		public int getCount() {
    			return mItems.size();
    		}
    		
    		@Override
    		public Fragment getItem(int arg0) {
    			// FragmentPagerAdapter calls getItem only when its fragment manager has no
    			// fragment for that position yet.
    			return mItems.get(arg0).getContent();
    		}
    		
    	};
 	}
    
}
