/*
 * Ties a clickable label to one page of a ViewPager: clicking the label moves the pager to the
 * stored index, and setSelected colors the label black when selected and white otherwise. The
 * fragment is only stored and exposed through its getter and setter.
 */
package com.evlavan.pet.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class Tab{
	private TextView name;
	private Fragment content;
	private int id;
	private Activity act;
	private ViewPager viewPager;
	View mView;
	
	/**
	 * Looks up the pager and the label by id inside the given view. The listener field is
	 * initialized before any constructor body runs, so it is never null when attached here or in
	 * the other constructor.
	 */
	public Tab(int nameId,Fragment content,int id,int viewPagerId,Activity act,View mView ){
		this.act=act;
		this.mView=mView;
		this.viewPager=(ViewPager) mView.findViewById(viewPagerId);
		this.name=(TextView) mView.findViewById(nameId);
		this.content=content;
		this.id=id;
		this.name.setOnClickListener(lis);
	}
	public Tab(TextView name,Fragment content,int id,ViewPager viewPager,Activity act,View mView){
		this.act=act;
		this.mView=mView;
		this.viewPager=viewPager;
		this.name=name;
		this.content=content;
		this.id=id;
		this.name.setOnClickListener(lis);
	}
	
	public TextView getName() {
		return name;
	}
	public void setName(TextView name) {
		this.name = name;
	}
	public Fragment getContent() {
		return content;
	}
	public void setContent(Fragment content) {
		this.content = content;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Reads id at click time, so setId changes which page a click opens; setName does not move
	 * this listener onto the new label.
	 */
	private OnClickListener lis=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(id);
		}
	};
	public void setSelected(boolean flag){
		if(flag){
			name.setTextColor(Color.BLACK);
		}else{
			name.setTextColor(Color.WHITE);
		}
	}
}
