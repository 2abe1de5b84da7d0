/*
 * Static UI helpers: hiding or showing the soft keyboard through InputMethodManager, toasts,
 * selected-state button styling, underlined text and toggling a frame animation. Each method acts
 * at once on the context or views passed in and keeps no state.
 */
package com.evlavan.pet.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class AppUtils
{
	/** 隐藏软键盘 */
	public static void hideSoftKeyboard(Activity ctx)
	{
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only hides: a hidden keyboard stays hidden.
		if (imm.isActive())
		{
			// The decor view's token covers the whole window, so the keyboard is hidden whichever
			// view has focus.
			imm.hideSoftInputFromWindow(ctx.getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	public static void showSoftKeyboard(Activity ctx)
	{
		// 显示软键盘
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only shows, for the focused view: a shown keyboard stays shown.
		imm.showSoftInput(ctx.getCurrentFocus(), 0);
	}

	public static void hideSoftKeyboard(Activity ctx, View v)
	{
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Only hides, when v is the view the input method is currently serving.
		if (imm.isActive(v))
		{
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * Uses Toast.LENGTH_SHORT; the three-argument form also returns the Toast so a caller can
	 * cancel it.
	 */
	public static void showToast(Context activity, String msg)
	{
		showToast(activity, msg, Toast.LENGTH_SHORT);
	}

	public static Toast showToast(Context activity, String msg, int len)
	{
		Toast toast = Toast.makeText(activity, msg, len);
		toast.show();
		return toast;
	}

	/**
	 * Selected buttons get white text and unselected ones black; a null button is ignored.
	 */
	public static void setButtonSelected( Button btn, boolean flag) 
	{
		if (btn != null)
		{
			btn.setSelected(flag);
			if (flag)
			{
				btn.setTextColor(Color.WHITE);
			}
			else
			{
				btn.setTextColor(Color.BLACK);
			}
		}
	}

	/**
	 * setFlags replaces every paint flag with the underline flag alone, and setAntiAlias then sets
	 * the anti-alias bit again.
	 */
	public static void setUnderLine(TextView textView) 
	{
		textView.getPaint().setColor(Color.BLUE);
		textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		textView.getPaint().setAntiAlias(true);// 抗锯齿
	}
	/**
	 * Each call flips the ImageView's AnimationDrawable between running and stopped, so a first
	 * call starts it and a second stops it. A drawable of another type fails the cast, and a null
	 * image view throws; the empty catch ignores both.
	 */
	public static void startAnim(ImageView imageView)
	{
		try
		{
			final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
			if (animationDrawable != null)
			{
				if (animationDrawable.isRunning())
				{
					animationDrawable.stop();
				}
				else
				{
					animationDrawable.start();
				}
			}
		}
		catch (Exception e)
		{
		}
	}
}
