/*
 * Receives a dialog's bean when its confirm or cancel button is tapped.
 */
package com.evlavan.pet.view;

/**
 * 对话框按钮事件监听
 */
public interface DialogListener<T> {
	void onOkClick(T bean);

	void onCancelClick(T bean);
}
