/*
 * Binds an ad's text and link to a TextView: setters fill the fields after the empty constructor,
 * then updateView pushes them to the view.
 */
package com.evlavan.pet.bean;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.eltazo.util.Tools;

/**
 * One ad slot: the TextView that shows the ad whose _id is the slot's number.
 */
public class AdvView extends Adv {
	private TextView textView;

	public AdvView() {
		super(null, null, null);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Shows the key as the text; a tap opens the value, the ad's link, in the browser.
	 */
	public void updateView() {
		// textView must be set first, or this throws.
		textView.setText(key);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link is read at tap time, not bound when updateView runs.
				Tools.openBrowser((Activity) v.getContext(), value);
			}
		});
	}
}
