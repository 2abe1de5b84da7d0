/*
 * Shows search results by hosting a CategoryFragment declared in its layout. The first
 * onCreateView inflates that layout and links the fragment back to this page. setArgs then sets
 * the title and passes the search name on, so it must run after the first onCreateView.
 */
package com.evlavan.pet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.evlavan.pet.R;
import com.evlavan.pet.bean.PetItem;
import com.evlavan.pet.fragment.adapter.PetItemAdapter;
import com.evlavan.pet.fragment.content.CategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment{
	private GridView gv;
	PetItemAdapter adapter;
	boolean first = true;
	List<PetItem> data = new ArrayList<PetItem>();
	private String searchName;
	private CategoryFragment cate;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if(first)
		{
			inflater.inflate(R.layout.search_frame, (ViewGroup)mView);
			// Looked up through the activity's fragment manager, so the layout's fragment must
			// already be attached there for setParent below to work.
			cate = (CategoryFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.search_frame);

			first = false;
			cate.setParent(this);

		}
		
		return mView;
	}
	
	public void setArgs(String name)
	{
		searchName  =name;
		super.setMyTitle("搜索 "+searchName);
		cate.setArgs(searchName);
		
	}
	
}
