/*
 * Switches the alarm settings screen between its single-alarm and compare-alarm panels when a tab
 * radio is selected, showing one panel and hiding the other.
 */
package com.jalbevia.phone.chart;

import com.jalbevia.phone.R;
import com.tordaza.widget.RadioSelectionListener;

class AlarmSettingTabListener implements RadioSelectionListener {
	final AlarmSettingFragment fragment;

	AlarmSettingTabListener(AlarmSettingFragment alarmSettingFragment) {
		fragment = alarmSettingFragment;
	}

	@Override
	public void onRadioSelected(int layoutId) {
		switch (layoutId) {
		case R.id.tab_single_alarm:
			fragment.singleAlarmPanel.setVisible(true);
			fragment.compareAlarmPanel.setVisible(false);
			break;
		case R.id.tab_compare_alarm:
			// The compare panel is asked to load before it is shown. Any other id falls to the
			// default case and changes nothing.
			fragment.compareAlarmPanel.loadFirst();
			fragment.singleAlarmPanel.setVisible(false);
			fragment.compareAlarmPanel.setVisible(true);
			break;
		default:
			break;
		}
	}

}
