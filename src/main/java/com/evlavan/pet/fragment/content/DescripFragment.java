/*
 * Shows the selected PetItem's description and offers two actions on it. setPet and onCreateView
 * both go through showText, which writes only when the item and the TextView both exist, so the
 * item may be set before or after the view is built. One button adds the item to a collection
 * reached through MainActivity's adapter and shows a toast. The other asks MainActivity to show
 * the taobaoFragment page for the same item.
 */
package com.evlavan.pet.fragment.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evlavan.pet.util.AppUtils;
import com.evlavan.pet.R;
import com.evlavan.pet.activity.MainActivity;
import com.evlavan.pet.bean.PetItem;
import com.evlavan.pet.myinterface.Category;

public class DescripFragment extends Fragment
{
	private PetItem pet;
	private TextView tvName;
	private Button btnAddFav;
	private Button btnGoTaobao;
	private MainActivity mActivity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View mainView = inflater.inflate(R.layout.layout_descrip, null);
		 tvName = (TextView)mainView.findViewById(R.id.tvName);
		 btnAddFav = (Button)mainView.findViewById(R.id.btnAddFav);
		 btnGoTaobao = (Button)mainView.findViewById(R.id.btnGoTaobao);
		 // The cast needs the host activity to be a MainActivity, and both click listeners use it.
		 mActivity = (MainActivity) getActivity();
		 btnAddFav.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Runs on click, so pet must be set by then.
				mActivity.getAdapter().mApp.mDsPetItem.add(pet);
				AppUtils.showToast(mActivity, pet.getName()+"已经加入收藏夹!");
			}
		});
		 btnGoTaobao.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				mActivity.showPage(Category.taobaoFragment, pet);
			}
		});
		showText();
		return mainView;
	}
	public void  setPet(PetItem pet)
	{
		this.pet = pet;
		showText();
	}
	private void showText() 
	{
		if (pet != null&&tvName!=null)
		{
			// The three leading tabs indent the first line of the description.
			tvName.setText("\t\t\t"+pet.getDescript());
		}
	}
}
