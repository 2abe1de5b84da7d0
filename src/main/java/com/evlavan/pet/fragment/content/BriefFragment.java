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
	private PetItem question;
	private TextView tvName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View mainView = inflater.inflate(R.layout.layout_brief, null);
		 tvName = (TextView)mainView.findViewById(R.id.tvName);
		if(question!=null)
		{
			tvName.setText(question.getName());
		}
		return mainView;
	}
	public void  setQuestion(PetItem q)
	{
		question = q;
		// Before onCreateView runs, tvName is null, so the name is applied there instead.
		if (question != null&&tvName!=null)
		{
			tvName.setText(question.getName());
		}
	}
}
