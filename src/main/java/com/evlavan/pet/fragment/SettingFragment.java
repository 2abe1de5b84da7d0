/*
 * Builds the about page: it inflates the settings layout into the inherited root view, sets the
 * page title, then fills two text views with fixed text.
 */
package com.evlavan.pet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlavan.pet.R;

public class SettingFragment extends BaseFragment{
	private TextView tvContent;
	private TextView tvBottom;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is attached into mView, so mView must already be a ViewGroup at this point;
		// the two lookups below then search the tree inflated into it.
		inflater.inflate(R.layout.page_setting, (ViewGroup) mView);
		tvContent=(TextView) mView.findViewById(R.id.content);
		tvBottom=(TextView) mView.findViewById(R.id.bottom);
		
		super.setMyTitle("关于");
		setContent();
		return mView;
	}
	
	/**
	 * Each view is checked for null, so a layout missing either id leaves that text unset.
	 */
	private void setContent(){
		if(tvContent!=null){
			tvContent.setText("\t\t\t现在好多人在闲暇之余都喜欢做自己喜欢的事情，我把我的闲暇时间都放到了宠物身上，可是有好多朋友都问我现在宠物的相关知识！本人特地为大家制作了一款有关宠物的手机软件-宠物百科，希望对大家能有帮助，软件功能会逐步完善，欢迎您对软件提出宝贵意见。\n"+
						"\t\t\t此软件献给那些喜爱宠物，理解宠物并能从中得到快乐的人。");
		}
		if(tvBottom!=null){
			tvBottom.setText("\t\t\t 官网：http://www.petwiki.example \n"+
			"\t\t\t 版本:v1.0 \n  \t\t\t 作者: 小宠\n "+
			"\t\t\t QQ:100000000 \n"+
			"\t\t\t 邮箱:author@mail.example \n"+
			"\t\t\t 电话:10000000000"
				);
		}
	}
	

}
