/*
 * Holds the pet and the name view, so whichever of setPet and onCreateView runs last writes the
 * name.
 */
package com.evlavan.pet.fragment.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlavan.pet.R;
import com.evlavan.pet.bean.PetItem;

/**
 * Shows a PetItem's name. The item may be set before or after the view exists.
 */
public class BriefFragment extends Fragment
{
	private PetItem pet;
	private TextView tvName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// The container is not passed as root, so the layout's own root layout params are dropped.
		View mainView = inflater.inflate(R.layout.layout_brief, null);
		 tvName = (TextView)mainView.findViewById(R.id.tvName);
		if(pet!=null)
		{
			tvName.setText(pet.getName());
		}
		return mainView;
	}
	/**
	 * A null pet leaves whatever name is already shown.
	 */
	public void  setPet(PetItem pet)
	{
		this.pet = pet;
		// Before onCreateView runs, tvName is null, so the name is applied there instead.
		if (pet != null&&tvName!=null)
		{
			tvName.setText(pet.getName());
		}
	}
}
