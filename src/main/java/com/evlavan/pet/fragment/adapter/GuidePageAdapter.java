/*
 * Pages through a pet's photos, one prepared ImageView per position. When a page is created its
 * view is attached, animated and queued for download from a URL built from the pet id and the
 * position. Tapping a page opens a full-screen popup with its own new set of image views in a
 * second pager, from which the user can close the popup or set the current photo as wallpaper. No
 * pager state is saved or restored.
 */
package com.evlavan.pet.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evlavan.pet.R;
import com.evlavan.pet.bean.PetItem;
import com.evlavan.pet.fragment.DetailFragment;
import com.evlavan.pet.fragment.listener.ImageLoader;
import com.evlavan.pet.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;

public class GuidePageAdapter extends PagerAdapter {
	private ArrayList<ImageView> pageViews;
	private PetItem pet;
	private Activity mActivity;
	private ImageLoader mImageLoader;
	public GuidePageAdapter(ArrayList<ImageView> pageViews,PetItem pet,Activity mActivity) {
		this.pageViews = pageViews;
		this.pet=pet;
		this.mActivity=mActivity;
		mImageLoader=ImageLoader.getInstance(mActivity);
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself, so the page key and the view are the same
		// object.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * Removes the view stored at the same position, which is the one instantiateItem added.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView iv=pageViews.get(position);
		((ViewPager) container).addView(iv);
		AppUtils.startAnim(iv);
		// For example, pet id 7 at position 2 gives a path ending in 7/2.jpg; the URL and the view
		// both go to the shared loader.
		String url="http://images.petwiki.example/images/petimages/"+pet.get_id()+"/"+position+".jpg";
		mImageLoader.addTask(url, iv);
		iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				View mPopupLayout=mActivity.getLayoutInflater().inflate(R.layout.page_image_viewer, null);
				final ViewPager pager=(ViewPager)mPopupLayout.findViewById(R.id.guidePages);
				ImageButton btnBack=(ImageButton) mPopupLayout.findViewById(R.id.btnBack);
				Button btnSetDesktop=(Button) mPopupLayout.findViewById(R.id.btnSetDesktop);
				// The popup builds fresh views for every index instead of reusing pageViews, which
				// stay attached to this adapter's pager.
				final ArrayList<ImageView> list=new ArrayList<ImageView>();
				for(int i=0 ; i<pageViews.size() ; i++){
					ImageView img=DetailFragment.createImageView(mActivity,i,pet.get_id());
					list.add(img);
				}
				Mypager adapter =new Mypager(pet, list, mActivity);
				pager.setAdapter(adapter);
				
				final PopupWindow pop=new PopupWindow(mPopupLayout, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
				pop.setTouchable(true);
				pop.setFocusable(true);
				pop.setBackgroundDrawable(new BitmapDrawable());
				pop.showAtLocation(v, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
				mPopupLayout.setOnKeyListener(new OnKeyListener() {
					
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if(event.getAction()==KeyEvent.ACTION_DOWN){
							switch (keyCode) {
							case KeyEvent.KEYCODE_BACK:
								pop.dismiss();
								break;
							}
						}
						
						// Returning false leaves the key event unconsumed, even after the popup is
						// dismissed.
						return false;
					}
				});
				OnClickListener listener=new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.btnBack:
							pop.dismiss();
							break;
						case R.id.btnSetDesktop:
							try {
								// The current pager index selects the matching view in list, since
								// the adapter and list were built in the same order.
								ImageView img= list.get(pager.getCurrentItem());
								// A null drawable falls to the else branch; the check is strict,
								// so a 600 wide by 800 high image passes while 800 by 800 shows
								// the refusal toast.
								Drawable drawable=img.getDrawable();
								// only portrait images are used as wallpaper
								if(drawable!=null&&drawable.getIntrinsicHeight()>drawable.getIntrinsicWidth()){
									BitmapDrawable d=(BitmapDrawable)img.getDrawable();
									Bitmap bmp=d.getBitmap();
									mActivity.setWallpaper(bmp);
									AppUtils.showToast(mActivity, "已经将该图片设置为桌面!");
								}else{
									AppUtils.showToast(mActivity, "图片高度小于宽度 不能设置为背景");
								}
							} catch (IOException e) {
								AppUtils.showToast(mActivity, "设置桌面失败!");
								e.printStackTrace();
							}
							break;
						}
					}
				};
				btnBack.setOnClickListener(listener);
				btnSetDesktop.setOnClickListener(listener);
				
			}
		});
		return iv;
	}

	/**
	 * Nothing is restored, matching saveState returning null.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {

	}
	
}
