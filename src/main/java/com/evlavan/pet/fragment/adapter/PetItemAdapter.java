/*
 * Shows a list of pets as rows with a name and an icon, reusing row views through a holder stored
 * as the view tag. Each row's icon is queued for download by pet id, and tapping it asks the
 * activity to show the detail page for that pet.
 */
package com.evlavan.pet.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavan.pet.R;
import com.evlavan.pet.activity.MainActivity;
import com.evlavan.pet.bean.PetItem;
import com.evlavan.pet.fragment.listener.ImageLoader;
import com.evlavan.pet.myinterface.Category;

import java.util.List;

public class PetItemAdapter extends BaseAdapter {
	private List<PetItem> mData;
	private Activity mActivity;
	ImageLoader mImageLoader;
	public PetItemAdapter(Activity activity,List<PetItem> data) {
		mActivity = activity;
		mData = data;
		mImageLoader=ImageLoader.getInstance(mActivity);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row's place and not the pet if the
		// list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		final PetItem pet=mData.get(position);
		Holder holder;
		if(convertView==null){
			convertView=mActivity.getLayoutInflater().inflate(R.layout.item_question, null);
			holder=new Holder();
			holder.tvContent=(TextView) convertView.findViewById(R.id.tvContent);
			holder.imgHead=(ImageView) convertView.findViewById(R.id.imgIcon);
	
			convertView.setTag(holder);
		}else{
			holder=(Holder)convertView.getTag();
		}
		// The listener is replaced on every bind so a recycled row opens the pet it now shows, not
		// the one it held before; the cast requires the activity to be a MainActivity.
		holder.imgHead.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity)mActivity).showPage(Category.detailFragment, pet);
			}
		});
		holder.tvContent.setText(pet.getName());
		// The logo is set first so a recycled row does not keep the previous pet's icon before the
		// new icon task is queued.
		holder.imgHead.setImageResource(R.drawable.ic_logo);
		String url="http://images.petwiki.example/images/petimages/"+pet.get_id()+"/icon.jpg";
		mImageLoader.addTask(url, holder.imgHead);
		return convertView;
	}

	
	class Holder{
		TextView tvContent;
		ImageView imgHead;
	}
}
