/*
 * Shows a single message with confirm and cancel buttons, labelled from string resources, inside
 * BaseDialog's frame using the dialog_message layout.
 */
package com.evlavan.pet.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.evlavan.pet.R;

public class DMessage<T> extends BaseDialog {
	private TextView dialog_message;
	
	public DMessage(Context context, T bean1, DialogListener<T> dlistener) {
		super(context, dlistener, bean1, R.layout.dialog_message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog_message = (TextView)findViewById(R.id.dialog_message);
		setOkText(mContext.getString(R.string.label_confirm));
		setCancelText(mContext.getString(R.string.label_cancel));
	}

	/**
	 * Callable only after onCreate has bound the message view.
	 */
	public void setMessage(String msg) {
		dialog_message.setText(msg);
	}

	public void setMessageLines(int lines) {
		dialog_message.setMaxLines(lines);
	}
}
