package com.tordaza.widget;

/** UI被切换监听器 */
public interface RadioSelectionListener {
	/** 在UI切换后，会引起RadioButton的状态改变，将改变的RadioButton的Id传入onRadioSelected */
	void onRadioSelected(int btnId);
}
