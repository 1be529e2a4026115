/*
 * Keeps a ViewPager and a RadioGroup in step: selecting page n checks the n-th RadioButton child
 * of the group, and checking a button moves the pager to that button's position. setViewPager
 * should be called before bindRadioGroup, since onCheckedChanged uses the stored pager once the
 * group listener is set. Each check change is also reported to the optional selection listener.
 */
package com.tordaza.widget;

import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager、RadioGroup、RadioButton页面同步
 * 使用时须调用{@link #setViewPager(android.support.v4.view.ViewPager)}和{@link #bindRadioGroup(android.widget.RadioGroup)}
 */
// 实现页面切换监听和OnCheckedChangeListener，用于监听滑动和选择UI状态，刷新页面
public class RadioPagerSync implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	private ViewPager viewPager;
	/** RadioButton的集合，第index个RadioButton代表第index页 */
	private final List radioButtons = new ArrayList();
	/** RadioButton的Id集合，无论RadioButton如何排列，都用此Id标识其对应的页 */
	private final SparseIntArray buttonIds = new SparseIntArray();
	/** 设置监听 */
	private RadioSelectionListener selectionListener = null;

	/** 页面刷新，找到对应页的按钮 */
	@Override
	public final void onPageSelected(int rootItemPos) {
		// 此方法动作结束后会调用CheckedChange监听器
		((RadioButton) radioButtons.get(rootItemPos)).setChecked(true);
	}

	@Override
	public final void onPageScrolled(int rootItemPos, float positionOffset, int positionOffsetPixels) {
	}

	public final void setViewPager(ViewPager viewPager) {
		// 设置要观察的ViewPager
		this.viewPager = viewPager;
		viewPager.setOnPageChangeListener(this);
	}

	/** 在设置ViewPager后调用，将RadioButton加入对应集合 */
	public final void bindRadioGroup(RadioGroup group) {
		group.setOnCheckedChangeListener(this);
		// 清空旧数据
		if (!radioButtons.isEmpty()) {
			radioButtons.clear();
			buttonIds.clear();
		}

		int childCount = group.getChildCount();
		int id = 0;
		// RadioButton排列可能是混杂的，循环查找
		for (int i = 0; i < childCount; i++) {
			View child = group.getChildAt(i);
			if (child instanceof RadioButton) {
				// 加入对应集合
				radioButtons.add((RadioButton) child);
				// Keys are consecutive button positions, so for children [TextView, button A,
				// button B], A maps to 0 and B to 1, and the non-button child is skipped.
				buttonIds.put(id, child.getId());
				id++;
			}
		}
	}

	/** 设置UI切换监听器 */
	public final void setSelectionListener(RadioSelectionListener listener) {
		this.selectionListener = listener;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// 通过Id获取RadioButton位置，位置即为对应页面位置
		int index = buttonIds.indexOfValue(checkedId);
		// 将对应页放到可视区域
		viewPager.setCurrentItem(index);

		if (selectionListener != null) selectionListener.onRadioSelected(checkedId);
	}
}
