/*
 * Callback interface that receives the requested new checked state as a boolean.
 */
package com.tordaza.widget.listener;

/** 当请求改变选择状态时通知 */
public interface CheckRequestListener {
	void onCheckRequest(boolean checked);
}
