/*
 * Turns check changes into requests: while a listener is set, setChecked hands the wanted state to
 * it instead of applying it, and the box only changes when the owner calls setCheckedDirectly.
 */
package com.tordaza.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.tordaza.widget.listener.CheckRequestListener;

public class LazyCheckBox extends CheckBox {
	private CheckRequestListener listener = null;
	/**
	 * True only during onRestoreInstanceState, so restored state bypasses the listener.
	 */
	private boolean restoring = false;

	public LazyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 直接设置选择状态，不触发监听事件 */
	public void setCheckedDirectly(boolean checked) {
		super.setChecked(checked);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// 标识正在进行状态恢复，在此过程中会调用setChecked
		restoring = true;
		super.onRestoreInstanceState(state);
		restoring = false;
	}

	@Override
	public void setChecked(boolean checked) {
		// 仅在非状态恢复且监听事件不为空时，触发监听事件；否则（状态恢复、布局初始值）直接设置
		if (!restoring && listener != null) listener.onCheckRequest(checked);
		else super.setChecked(checked);
	}

	public void setOnCheckRequestListener(CheckRequestListener listener) {
		this.listener = listener;
	}
}
