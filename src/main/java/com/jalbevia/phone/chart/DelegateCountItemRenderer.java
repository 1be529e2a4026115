/*
 * Renders one count choice as a list row. The text is the integer that the owning
 * DelegateCountAdapter holds at this position, with a check drawable in slot 4 when it equals
 * owner.owner.selected.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.page.ItemPage;

class DelegateCountItemRenderer extends ItemPage {
	final DelegateCountAdapter owner;


	DelegateCountItemRenderer(DelegateCountAdapter owner) {
		this.owner = owner;
	}

	@Override
	protected int getItemLayoutId() {
		return R.layout.simple_text_setting_item;
	}
	@Override
	protected void onPositionBound(int position) {
		int count = owner.getValueAt(position);
		this.setText2(R.id.text_setting_item_title, "" + count);
		// mark the currently selected count with a check icon
		if (owner.owner.selected == count) {
			this.setCompoundDrawablesRes(R.id.text_setting_item_title, 4, new int[] { R.drawable.ic_check });
		} else {
			// Passing null clears any check left on the row by an earlier binding.
			this.setCompoundDrawablesRes(R.id.text_setting_item_title, 4, (int[]) null);
		}
	}
}
