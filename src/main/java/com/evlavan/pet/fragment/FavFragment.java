/*
 * Shows the favourite pets in a grid filled from the app's mDsPetItem store. The layout and
 * adapter are set up only on the first onCreateView, but every onCreateView reloads the list
 * through getPets.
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

import java.util.ArrayList;
import java.util.List;

public class FavFragment extends BaseFragment{
	private GridView gv;
	PetItemAdapter adapter;
	boolean first = true;
	/**
	 * The adapter holds this same list instance, so getPets changes it in place and then notifies
	 * the adapter.
	 */
	List<PetItem> data = new ArrayList<PetItem>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if(first)
		{
			inflater.inflate(R.layout.page_fav, (ViewGroup)mView);
			super.setMyTitle("收藏夹");
			gv = (GridView) mView.findViewById(R.id.favPet);
			adapter = new PetItemAdapter(getActivity(),data);
			gv.setAdapter(adapter);
			first = false;
		}
		getPets();
		return mView;
	}
	
	/**
	 * A null query result keeps the previous list. Needs the first onCreateView to have set
	 * mActivity and adapter.
	 */
	public void getPets()
	{
		List<PetItem> list = mActivity.getAdapter().mApp.mDsPetItem.query(null, null);
		if(null!=list)
		{
			data.clear();
			data.addAll(list);
			adapter.notifyDataSetChanged();
		}
	}
}
