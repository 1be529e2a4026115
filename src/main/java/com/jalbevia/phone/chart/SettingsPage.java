/*
 * Builds the settings screen and keeps its switches and summary texts in step with stored settings
 * and asynchronous results. onPrepare wires click listeners on rows and tap or check-request
 * listeners on switches, then fills summaries from SettingsProvider. Rows either open a dialog
 * directly or emit an event. Results come back through onEvent: the alert-status, price-float and
 * price-notification switches change there through setCheckedDirectly, once the result arrives,
 * not when tapped. onDataLoaded applies stored preferences to the same switches and texts.
 */
package com.jalbevia.phone.chart;

import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.AboutPage;
import com.jalbevia.phone.exchangerate.AlertModePage;
import com.jalbevia.phone.exchangerate.CustomExchangeRateFragment;
import com.jalbevia.phone.exchangerate.CustomPlatformManagePage;
import com.jalbevia.phone.exchangerate.EconomizeFlowFragment;
import com.jalbevia.phone.exchangerate.FloatDisplaySetDialog;
import com.jalbevia.phone.exchangerate.HistoryMessagePage;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.jalbevia.phone.exchangerate.LoginPage;
import com.jalbevia.phone.exchangerate.RefreshTimeSettingPage;
import com.jalbevia.phone.exchangerate.SharePopupDialog;
import com.jalbevia.phone.pages.DelegateCountSetFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.phone.util.CacheUtils;
import com.jalbevia.phone.util.NotificationModeText;
import com.jalbevia.phone.util.RefreshTimeFormatter;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.UserInfo;
import com.tordaza.prefs.BundlePrefs;
import com.tordaza.page.Page;
import com.tordaza.widget.LazyCheckBox;
import com.tordaza.widget.listener.CheckRequestListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class SettingsPage extends Page implements CompoundButton.OnCheckedChangeListener, CheckRequestListener {

	/**
	 * Created up front so that reloadAlertMode can dismiss a dialog even before openAlertMode has
	 * run; openAlertMode replaces it each time.
	 */
	private LoadingDialog alertModePage = new LoadingDialog();

	/**
	 * True only when the price-float platform setting is non-null and not empty;
	 * updatePriceFloatSetText uses it to choose between already set and never set.
	 */
	private boolean isLoggedIn() {
		return SettingsProvider.getSettings().getPriceFloatPlat() != null
				&& !SettingsProvider.getSettings().getPriceFloatPlat()
						.isEmpty();
	}

	public final void setUserAvatar(Bitmap bmp) {
		ImageView imageView = (ImageView) findView(R.id.img_user, ImageView.class);
		imageView.setImageBitmap(bmp);
	}

	/**
	 * If measuring the cache fails, the stack trace is printed and the old text stays.
	 */
	public void showCacheSize() {
		try {
			setText2(R.id.content_clear_cache,
					CacheUtils.getCacheSize(getContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * For events 32, 33, 39, 40, 97 and 112 the result must be a non-null Boolean, or the cast or
	 * unboxing throws.
	 */
	@Override
	public void onEvent(int event, Object result) {
		switch (event) {
		case 32:
			// The switch turns on only when the request succeeded; on failure it keeps its state
			// and a toast explains. Event 33 mirrors this for turning off.
			if ((Boolean) result) {
				getAlertStatusSwitch().setCheckedDirectly(true);
				break;
			}
			toastShortRes(R.string.msg_open_alert_status_failed);
			break;
		case 33:
			if ((Boolean) result) {
				getAlertStatusSwitch().setCheckedDirectly(false);
				break;
			}
			toastShortRes(R.string.msg_close_alert_status_failed);
			break;
		case 39:
			getPriceFloatSwitch().setCheckedDirectly((Boolean) result);
			break;
		case 40:
			getPriceNotificationSwitch().setCheckedDirectly((Boolean) result);
			break;
		// Events 43 and 44 differ only in the platform index passed to selectPlatform (1 or 2). A
		// null result shows nothing.
		case 43:
			if (result != null) {
				CustomPlatformManagePage platformPage = new CustomPlatformManagePage();
				platformPage.setPlatforms((JSONArray) result);
				platformPage.selectPlatform(1);
				showDialog((DialogFragment) platformPage);
			}
			break;
		case 44:
			if (result != null) {
				CustomPlatformManagePage platformPage = new CustomPlatformManagePage();
				platformPage.setPlatforms((JSONArray) result);
				platformPage.selectPlatform(2);
				showDialog((DialogFragment) platformPage);
			}
			break;
		// Event 97 is emitted by the log-out button; on success the avatar goes back to the
		// theme's bg_user drawable.
		case 97:
			if (!(Boolean) result) {
				toastShortRes(R.string.msg_log_out_failed);
				break;
			}
			((ImageView) getView2(R.id.img_user)).setImageDrawable(getThemeDrawable(R.attr.bg_user));
			break;
		// Event 112 comes from the history-messages row; the history page opens only if the result
		// is true.
		case 112:
			if ((Boolean) result) {
				showDialog((DialogFragment) new HistoryMessagePage());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.button_log_in:
			showDialog((DialogFragment) new LoginPage());
			break;
		case R.id.button_log_out:
			emitEvent(97);
			break;
		case R.id.item_custom_exchange_rate:
			emitEvent(255);
			break;
		// The row and the switch both request the opposite of the switch's current state instead
		// of flipping it here.
		case R.id.item_night_mode:
			notifyListener(34,
					!getCompoundButton(R.id.switch_night_mode).isChecked());
			break;
		case R.id.switch_night_mode:
			notifyListener(34,
					!getCompoundButton(R.id.switch_night_mode).isChecked());
			break;
		case R.id.item_refresh_time:
			showDialog((DialogFragment) new RefreshTimeSettingPage());
			break;
		// The size is shown again only if clearing succeeded; on an exception it is printed and
		// the old size text remains.
		case R.id.item_clear_cache:
			try {
				CacheUtils.clearCache(getContext());
				showCacheSize();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.item_alert_status:
			toggleChecked(R.id.switch_alert_status);
			break;
		case R.id.item_price_notification:
			toggleChecked(R.id.switch_price_notification);
			break;
		case R.id.item_share_app:
			SharePopupDialog fragment = new SharePopupDialog();
			fragment.setListener(new SettingsNavListener(this));
			fragment.setAnchor(getView2(R.id.page));
			fragment.show(getChildFragmentManager(), null);
			break;
		case R.id.item_alert_mode:
			showDialog((DialogFragment) new AlertModePage());
			break;
		case R.id.item_price_float_set:
			showFloatDisplayDialog();
			break;
		case R.id.item_price_notification_plat:
			emitEvent(44);
			break;
		case R.id.item_price_float:
			toggleChecked(R.id.switch_price_float);
			break;
		case R.id.item_history_messages:
			emitEvent(112);
			break;
		case R.id.item_faq_help:
			FeedbackAgent agent = new FeedbackAgent(getContext());
			UserInfo info = new UserInfo();
			Map<String, String> contactMap = new HashMap<String, String>();
			// The contact map gets userid and username only when a user id is stored; otherwise it
			// is sent empty.
			if (SettingsProvider.getSettings().getUserid() != null) {
				contactMap.put("userid", SettingsProvider.getSettings()
						.getUserid());
				contactMap.put("username", SettingsProvider.getSettings()
						.getUsername());
			}
			info.setContact(contactMap);
			agent.setUserInfo(info);
			agent.startFeedbackActivity();
			break;
		case R.id.item_delegate_count:
			openDelegateCountPage();
			break;
		case R.id.item_info_pic:
			toggleChecked(R.id.switch_info_pic);
			break;
		case R.id.item_check_update:
			emitEvent(49);
			break;
		case R.id.item_about_us:
			showDialog((DialogFragment) new AboutPage());
			break;
		case R.id.item_economize_mode:
			openEconomizeModePage();
			break;
		}
	}

	private void openEconomizeModePage() {
		showDialog((DialogFragment) new EconomizeFlowFragment());
	}

	private void openDelegateCountPage() {
		showDialog((DialogFragment) new DelegateCountSetFragment());
	}

	/**
	 * Each preference is applied only if its key is present; a missing key leaves the view as
	 * prepared.
	 */
	@Override
	protected void onDataLoaded(BundlePrefs prefs) {
		if (prefs.containsKey("username")) {
			// The value reads in this method take no key and each sits directly after the
			// containsKey check for its key, so keep each pair together.
			updateUserName(prefs.getString());
		}

		if (prefs.containsKey("refreshTime")) {
			updateRefreshTime(prefs.readInt());
		}

		if (prefs.containsKey("nightMode")) {
			getNightModeSwitch().setCheckedDirectly(prefs.readBoolean());
		}

		if (prefs.containsKey("alertStatus")) {
			getAlertStatusSwitch().setCheckedDirectly(prefs.readBoolean());
		}

		if (prefs.containsKey("price_float")) {
			getPriceFloatSwitch().setCheckedDirectly(prefs.readBoolean());
		}
		if (prefs.containsKey("price_notification")) {
			getPriceNotificationSwitch().setCheckedDirectly(prefs.readBoolean());
		}

		if (prefs.containsKey("info_pic_mode")) {
			setChecked(R.id.switch_info_pic, prefs.readBoolean());
		}

		// The alert-mode text is refreshed on every load, even when none of these three keys is
		// present.
		updateAlertMode(prefs.getBoolean("ringtone"),
				prefs.getBoolean("vibrate"),
				prefs.getBoolean("emailAlertStatus"));
	}

	/**
	 * A null or empty name counts as logged out: the placeholder text is shown and only the log-in
	 * button stays visible.
	 */
	public final void updateUserName(String userName) {
		if (!TextUtils.isEmpty(userName)) {
			setText2(R.id.text_user_name, userName);
			setGone(R.id.button_log_in);
			show2(R.id.button_log_out);
		} else {
			setTextRes(R.id.text_user_name, R.string.user_no_login);
			setGone(R.id.button_log_out);
			show2(R.id.button_log_in);
		}
	}

	/**
	 * Only the part before the first underscore is kept, colons become hyphens, and every week,
	 * quarter, month and next is removed; for example "x:yweek_2" gives "x:yweek", then "x-yweek",
	 * then "x-y". A null or empty plat shows the unselected text.
	 */
	public final void updatePriceNotifyPlatText(String type, String plat) {
		if (plat != null && !plat.isEmpty()) {
			String[] platStr = plat.split("_");
			plat = platStr[0].replace(":", "-");
			if (plat.contains("week") || plat.contains("quarter")
					|| plat.contains("next") || plat.contains("month")) {
				plat = plat.replace("week", "").replace("quarter", "")
						.replace("month", "").replace("next", "");
			}
			setText2(R.id.price_noti_plat_text, plat);
		} else {
			setTextRes(R.id.price_noti_plat_text, R.string.mode_unselect);
		}
	}

	/**
	 * Uses the same formatter as the refresh-duration rows, so the summary matches the list
	 * entries.
	 */
	public final void updateRefreshTime(int refreshTime) {
		String duration = RefreshTimeFormatter.formatRefreshTime(getContext(),
				refreshTime);
		setText2(R.id.content_refresh_time, duration);
	}

	public final void updateAlertMode(boolean ringtone, boolean vibrate,
			boolean emailAlertStatus) {
		String text = NotificationModeText.describeNotifyModes(getContext(),
				ringtone, vibrate, emailAlertStatus);
		setText2(R.id.content_alert_mode, text);

	}

	/**
	 * Registered only on the alert-status switch. It emits 32 to turn it on or 33 to turn it off,
	 * and onEvent changes the switch once the result comes back.
	 */
	@Override
	public void onCheckRequest(boolean newChecked) {
		if (newChecked) {
			emitEvent(32);
		} else {
			emitEvent(33);
		}
	}

	/**
	 * Rows get click listeners and switches get tap listeners. The info-pic switch reports through
	 * onCheckedChanged as it changes; the other four switches go through check-request listeners.
	 */
	@Override
	protected void onPrepare() {
		int[] ids = new int[] { R.id.item_refresh_time, R.id.item_night_mode,
				R.id.item_alert_status, R.id.item_alert_mode,
				R.id.item_history_messages, R.id.item_faq_help,
				R.id.item_about_us, R.id.item_check_update, R.id.button_log_in,
				R.id.button_log_out, R.id.item_price_float,
				R.id.item_price_float_set, R.id.item_price_notification,
				R.id.item_info_pic, R.id.item_price_notification_plat,
				R.id.item_share_app, R.id.item_economize_mode,
				R.id.item_delegate_count, R.id.item_custom_exchange_rate,
				R.id.item_clear_cache };

		setClickListeners(ids);
		int[] svIds = new int[] { R.id.switch_night_mode,
				R.id.switch_alert_status, R.id.switch_price_float,
				R.id.switch_price_notification, R.id.switch_info_pic };

		setTapListeners(svIds);
		getCompoundButton(R.id.switch_info_pic).setOnCheckedChangeListener(this);
		getAlertStatusSwitch().setOnCheckRequestListener(this);
		getPriceFloatSwitch().setOnCheckRequestListener(
				new PriceFloatCheckListener(this));
		getPriceNotificationSwitch().setOnCheckRequestListener(
				new PriceNotificationCheckListener(this));
		getNightModeSwitch().setOnCheckRequestListener(
				new NightModeCheckListener(this));
		// Summaries that do not come through onDataLoaded are filled from SettingsProvider here,
		// and the cache size is shown last.
		updateEconomizeMode(SettingsProvider.getSettings()
				.isEconomizeNetworkFlowIsSet());
		updateDelegateCount();
		updateCustomExchangeRate();
		updatePriceFloatSetText();

		showCacheSize();
	}

	/**
	 * The view is looked up again on each call, so these work only after the layout exists.
	 */
	private final LazyCheckBox getAlertStatusSwitch() {
		return (LazyCheckBox) getView2(R.id.switch_alert_status);
	}

	private final LazyCheckBox getPriceFloatSwitch() {
		return (LazyCheckBox) getView2(R.id.switch_price_float);
	}

	private final LazyCheckBox getNightModeSwitch() {
		return (LazyCheckBox) getView2(R.id.switch_night_mode);
	}

	private final LazyCheckBox getPriceNotificationSwitch() {
		return (LazyCheckBox) getView2(R.id.switch_price_notification);
	}

	public final void setAlertStatus(boolean alertStatus) {
		LazyCheckBox checkBox = getAlertStatusSwitch();
		checkBox.setCheckedDirectly(alertStatus);
	}

	public final void showFloatDisplayDialog() {
		showDialog((DialogFragment) new FloatDisplaySetDialog());
	}

	/**
	 * The new dialog replaces the field, so reloadAlertMode dismisses the one opened most
	 * recently.
	 */
	public void openAlertMode(final int type) {
		alertModePage = new LoadingDialog();
		alertModePage.setMessageType(type);
		showDialog((DialogFragment) alertModePage);

	}

	public final void updateEconomizeMode(boolean economizeMode) {
		String display;
		if (economizeMode) {
			display = getStringRes(R.string.mode_open);
		} else {
			display = getStringRes(R.string.mode_close);
		}
		setText2(R.id.content_economize_mode, display);
	}

	public void updateCustomExchangeRate() {
		// A state of 0 shows closed. Otherwise a non-zero value is shown as one_usd_equal, a
		// space, the value and ren_min_bi with no space before it; a value of 0 shows never set.
		if (SettingsProvider.getSettings().getCutsomRateState() == 0) {
			setTextRes(R.id.content_custom_exchange_rate, R.string.mode_close);
		} else {
			if (SettingsProvider.getSettings().getCustomRateValue() != 0) {
				setText2(
						R.id.content_custom_exchange_rate,
						new StringBuilder()
								.append(getStringRes(R.string.one_usd_equal))
								.append(" ")
								.append(SettingsProvider.getSettings().getCustomRateValue())
								.append(getStringRes(R.string.ren_min_bi))
								.toString());
			} else {
				setTextRes(R.id.content_custom_exchange_rate,
						R.string.never_set);
			}
		}
	}

	public void updatePriceFloatSetText() {
		if (!isLoggedIn()) {
			setTextRes(R.id.item_price_float_set_text, R.string.never_set);
		} else {
			setTextRes(R.id.item_price_float_set_text, R.string.already_set);
		}
	}

	public void updateDelegateCount() {
		// Appending an empty string turns the stored count into text.
		setText2(R.id.content_delegate_count, SettingsProvider.getSettings()
				.getDelegateCount() + "");
	}

	public void reloadAlertMode() {
		alertModePage.dismiss();
	}

	public void openExtraPage() {
		showDialog((DialogFragment) new CustomExchangeRateFragment());
	}

	/**
	 * Forwards the switch's new state under an event id chosen by which switch changed.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.switch_info_pic:
			notifyListener(231, isChecked);
			break;
		case R.id.switch_price_float:
			notifyListener(39, isChecked);
			break;
		case R.id.switch_price_notification:
			notifyListener(40, isChecked);
			break;
		}
	}
}
