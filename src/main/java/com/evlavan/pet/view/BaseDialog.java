/*
 * Builds a dialog by inflating a caller-supplied layout into a shared frame that holds an icon, a
 * title, confirm and cancel buttons and two extra buttons. The generic constructors store the
 * context, listener, bean and layout id. onCreate then inflates the layout, sizes the window and
 * binds the buttons, so the setters work only once the dialog has been created or shown. Confirm
 * and cancel each pass the stored bean to the listener, if one is set, and then dismiss.
 */
package com.evlavan.pet.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltazo.util.DeviceUtils;
import com.evlavan.pet.R;
import com.evlavan.pet.activity.BaseActivity;
import com.evlavan.pet.activity.EScaleApplication;

public class BaseDialog<T, TT extends Context> extends Dialog {
	protected TT mContext;
	EScaleApplication mApp;
	T mBean;
	DialogListener<T> mListener;
	int mLayoutId;

	ImageView mImgIcon;
	TextView mTxtTitle;
	Button mBtnConfirm;
	Button mBtnBak3;
	Button mBtnBak4;
	Button mBtnCancel;

	/**
	 * The listener is optional; the dialog dismisses whether or not one is set.
	 */
	private View.OnClickListener confirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mListener != null) mListener.onOkClick(mBean);
			dismiss();
		}
	};

	private View.OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mListener != null) mListener.onCancelClick(mBean);
			dismiss();
		}
	};

	public BaseDialog(TT context, DialogListener<T> dlistener, T bean, int layout) {
		this(context, dlistener, bean, layout, R.style.MyDialogStyle);
	}

	/**
	 * mApp stays null unless the context is a BaseActivity.
	 */
	public BaseDialog(TT context, DialogListener<T> dlistener, T bean, int layout, int style) {
		super(context, style);
		mContext = context;
		mListener = dlistener;
		mBean = bean;
		mLayoutId = layout;

		if (mContext instanceof BaseActivity) {
			mApp = ((BaseActivity) mContext).mApp;
		}
	}

	/**
	 * These constructors pass straight to Dialog and leave the context, listener, bean and layout
	 * id at their defaults.
	 */
	public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
	}

	public BaseDialog(Context context) {
		super(context);
	}

	/**
	 * A null bitmap is ignored and the frame's current icon is kept; mImgIcon is bound only in
	 * onCreate.
	 */
	public void setIcon(Bitmap bmpIcon) {
		if (bmpIcon != null) {
			mImgIcon.setImageBitmap(bmpIcon);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_base);
		LinearLayout containerView = (LinearLayout) findViewById(R.id.content);
		mImgIcon = (ImageView) findViewById(R.id.qq_dialog_frame_icon);
		// The caller's layout is added as children of the frame's content container, so its ids
		// resolve through the findViewById calls below.
		getLayoutInflater().inflate(mLayoutId, containerView);

		init();

		mTxtTitle = (TextView) findViewById(R.id.dialogTitle);
		mBtnConfirm = (Button) findViewById(R.id.btnConfirm);
		mBtnCancel = (Button) findViewById(R.id.btnCancel);
		mBtnBak3 = (Button) findViewById(R.id.btn3);
		mBtnBak4 = (Button) findViewById(R.id.btn4);
		mBtnConfirm.setOnClickListener(confirmListener);
		mBtnCancel.setOnClickListener(cancelListener);
	}

	/**
	 * Subtracts a margin from the display width. On a phone 1080 wide the margin is 270, giving a
	 * dialog 810 wide. On a tablet the margin is the width minus 300, so the dialog is 300 wide.
	 */
	private void init() {
		Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// dialog width
		int width = display.getWidth() / 4;
		if (DeviceUtils.isTabletDevice(mContext)) {
			width = display.getWidth() - 300;
		}
		getWindow().setLayout(display.getWidth() - width, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public void setTitle(String title) {
		mTxtTitle.setText(title);
	}

	public void setOkText(String msg) {
		mBtnConfirm.setText(msg);
	}

	public void setCancelText(String msg) {
		mBtnCancel.setText(msg);
	}

	public Button getOkButton() {
		return mBtnConfirm;
	}

	public Button getCancelButton() {
		return mBtnCancel;
	}

	public void setBottomVisible(int vis) {
		mBtnConfirm.setVisibility(vis);
		mBtnCancel.setVisibility(vis);
	}

	public void setListener(DialogListener<T> listener) {
		mListener = listener;
	}

	
	/**
	 * The window animation is set before super.show() so it applies to the opening transition.
	 */
	@Override
	public void show() {
		showAnim(R.style.dialogWindowAnim);
		super.show();
	}

	private void showAnim(int animStyle) {
		Window window = getWindow();
		window.setWindowAnimations(animStyle);
	}
}
