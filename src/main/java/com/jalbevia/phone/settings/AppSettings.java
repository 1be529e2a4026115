/*
 * Stores application preferences in the PrefStore named "app", one key per setting, with a default
 * returned when the key is unset. Most setters write every time. A few write only when the value
 * differs, and two of those, app visibility and refresh time, then notify a listener. Chart type
 * values default to 2, which ChartPage treats as the generic choice for button labels, data source
 * and theme. The listener fields are static, so all instances share them and each new registration
 * replaces the last.
 */
package com.jalbevia.phone.settings;

import android.content.Context;
import android.net.Uri;

import com.jalbevia.phone.config.DefaultSettings;
import com.jalbevia.phone.model.RingingMode;
import com.jalbevia.phone.util.RingtoneHelper;
import com.tordaza.page.PrefStore;

public class AppSettings extends PrefStore {
    /**
     * One listener slot each. Setting it to null stops the notifications.
     */
    private static VisibilityListener visibilityListener = null;
    private static RefreshListener refreshListener = null;

    final public boolean isAppVisible() {
        return getBoolean2("appVisible", false);
    }

    /**
     * Writes and notifies only on a real change, so repeated calls with the same value trigger no
     * callback.
     */
    final public void setAppVisible(boolean visible) {
        if (isAppVisible() != visible) {
            putBoolean2("appVisible", visible);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(visible);
            }
        }
    }

    /**
     * Assigns the static field through this, so the listener applies to every AppSettings
     * instance.
     */
    final public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    final public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    final public void setWifiConnected(boolean connected) {
        putBoolean2("wifi_connected", connected);
    }

    /**
     * Stores "night" or "day", and skips the write when getTheme already returns that value.
     */
    final public void setNightMode(boolean nightMode) {
        String theme = nightMode ? "night" : "day";
        if (!theme.equals(getTheme())) {
            putString2("theme", theme);
        }
    }

    final public boolean isNightMode() {
        return "night".equals(getTheme());
    }

    /**
     * Returns day only when the stored theme is exactly "day". Any other stored string, not just
     * "night", picks night.
     */
    final public Object selectByTheme(Object day, Object night) {
        return "day".equals(getTheme()) ? day : night;
    }

    final public void setVersion(String version) {
        putString2("version", version);
    }

    final public void setAtcNewId(long atcNewId) {
        putLong2("atc_new_id", atcNewId);
    }

    final public void setAlertStatus(boolean status) {
        putBoolean2("alertStatus", status);
    }

    /**
     * The key is spelled as stored. Renaming it here would stop reading values already saved under
     * it.
     */
    final public void setCutsomRateState(int value) {
        putInt2("cutsom_rate_state", value);
    }

    final public void setCustomRateValue(float rateValue) {
        putFloat2("custom_rate_value", rateValue);
    }

    final public void setEmailAlertStatus(boolean status) {
        putBoolean2("emailAlertStatus", status);
    }

    final public void setPriceType(String priceType) {
        putString2("price_type", priceType);
    }

    final public void setPriceNotification(boolean isNotify) {
        putBoolean2("price_notification", isNotify);
    }

    // 通知平台
    final public void setPriceNotificationPlat(String platId) {
        putString2("price_notification_plat", platId);
    }

    final public void setPriceNotificationPlatZh(String platZh) {
        putString2("price_notification_plat_zh", platZh);
    }

    final public void setPriceFloat(boolean isFloat) {
        putBoolean2("price_float", isFloat);
    }

    // 浮动平台
    final public void setPriceFloatPlat(String platId) {
        putString2("price_float_plat", platId);
    }

    /**
     * Compares with getRefreshTime, so the default 30 counts as current: setting 30 on a new store
     * writes nothing and fires no callback.
     */
    final public void setRefreshTime(int time) {
        if (time != getRefreshTime()) {
            putInt2("refreshTime", time);
            if (refreshListener != null) {
                refreshListener.onRefreshTimeChanged();
            }
        }
    }

    final public void setUpdateLog(String updateLog) {
        putString2("update_log", updateLog);
    }

    final public void setIndustryNews(long industryId) {
        putLong2("industry_news", industryId);
    }

    final public void setPushId(String pushId) {
        putString2("pushId", pushId);
    }

    final public void setUsername(String username) {
        putString2("username", username);
    }

    final public void setUserid(String userid) {
        putString2("userid", userid);
    }

    final public void setInfoPicMode(boolean isOn) {
        putBoolean2("info_pic_mode", isOn);
    }

    final public void setAtcPriceFirstOrder(boolean isFirst) {
        putBoolean2("atc_price_first_order", isFirst);
    }

    final public void setLtcPriceOrder(String order) {
        putString2("ltc_price_order", order);
    }

    final public void setBtcPriceOrder(String order) {
        putString2("btc_price_order", order);
    }

    final public void setAtcPriceOrder(String order) {
        putString2("atc_price_order", order);
    }

    final public void setBtcrPriceOrder(String order) {
        putString2("btcr_price_order", order);
    }

    final public void setZixunPriceOrder(String order) {
        putString2("zixun_price_order", order);
    }

    final public void setBtc38PriceOrder(String order) {
        putString2("btc38_price_order", order);
    }

    final public void setBtcPriceDisplay(String display) {
        putString2("btc_price_display", display);
    }

    final public void setLtcPriceDisplay(String display) {
        putString2("ltc_price_display", display);
    }

    final public void setAtcPriceDisplay(String display) {
        putString2("atc_price_display", display);
    }

    /**
     * Like setRingingMode, it skips the write when unchanged, but it notifies no listener.
     */
    final public void setFloatDisplayMode(int index) {
        if (index != getFloatDisplayMode()) {
            putInt2("float_display_mode", index);
        }
    }

    /**
     * The chart setters store the raw int with no range check, and ChartPage reads these values
     * back to set up the chart.
     */
    final public void setChartTimeType(int type) {
        putInt2("chart_time_type", type);
    }

    final public void setChartMaType(int type) {
        putInt2("chart_ma_type", type);
    }

    final public void setChartMacdType(int type) {
        putInt2("chart_macd_type", type);
    }

    final public void setChartColorType(int type) {
        putInt2("chart_color_type", type);
    }

    final public void setEconomizeNetworkFlow(int status) {
        putInt2("economize_network_flow", status);
    }

    final public void setEconomizeNetworkFlowIsSet(boolean isSet) {
        putBoolean2("economize_network_flow_is_set", isSet);
    }

    final public void setRootNav(int nav) {
        putInt2("root_nav", nav);
    }

    final public void setCurrentItem(int item) {
        putInt2("current_item", item);
    }

    final public void setDealOrder(int order) {
        putInt2("deal_order", order);
    }

    final public void setDelegateOrder(int order) {
        putInt2("delegate_order", order);
    }

    final public void setDelegateCount(int count) {
        putInt2("delegate_count", count);
    }

    final public void setRingingMode(int ringingMode) {
        if (ringingMode != getRingingMode()) {
            putInt2("ringingMode", ringingMode);
        }
    }

    // 铃声开关
    final public void setRingtone(boolean ringtone) {
        putBoolean2("ringtone", ringtone);
    }

    // 震动开关
    final public void setVibrate(boolean vibrate) {
        putBoolean2("vibrate", vibrate);
    }

    /**
     * Stores the ringtone title that RingtoneHelper resolves from the URI, not the URI itself. The
     * path goes under a separate key.
     */
    final public void setCustomRingtoneName(Context context, Uri uri) {
        putString2("customRingtoneName", RingtoneHelper.getRingtoneTitle(context, uri));
    }

    final public void setCustomRingtonePath(Context context, String path) {
        putString2("customRingtonePath", path);
    }

    // Begin Getters

    final public boolean isAtcPriceFirstOrder() {
        return getBoolean2("atc_price_first_order", false);
    }

    final public boolean isInfoPicMode() {
        // Defaults to true, unlike most boolean flags here.
        return getBoolean2("info_pic_mode", true);
    }

    final public String getLtcPriceOrder() {
        return getString2("ltc_price_order", "");
    }

    final public String getBtcPriceOrder() {
        return getString2("btc_price_order", "");
    }

    final public String getAtcPriceOrder() {
        return getString2("atc_price_order", "");
    }

    final public String getBtcrPriceOrder() {
        return getString2("btcr_price_order", "");
    }

    final public String getZixunPriceOrder() {
        return getString2("zixun_price_order", "");
    }

    final public String getBtc38PriceOrder() {
        return getString2("btc38_price_order", "");
    }

    final public String getBtcPriceDisplay() {
        // The display strings default to "1-" rather than an empty string.
        return getString2("btc_price_display", "1-");
    }

    final public String getLtcPriceDisplay() {
        return getString2("ltc_price_display", "1-");
    }

    final public String getAtcPriceDisplay() {
        return getString2("atc_price_display", "1-");
    }

    final public String getUpdateLog() {
        // Returns null when unset, unlike the order getters, which fall back to an empty string.
        return getStringOrNull("update_log");
    }

    final public long getIndustryNews() {
        // -1 is what comes back when no id has been stored.
        return getLong2("industry_news", -1);
    }

    final public long getAtcNewId() {
        return getLong2("atc_new_id", -1);
    }

    final public boolean isAlertStatus() {
        return getBoolean2("alertStatus", true);
    }

    final public String getPriceType() {
        return getString2("price_type", "");
    }

    // 价格提醒
    final public boolean isPriceNotification() {
        return getBoolean2("price_notification", false);
    }

    final public String getPriceNotificationPlat() {
        return getStringOrNull("price_notification_plat");
    }

    final public String getPriceNotificationPlatZh() {
        return getStringOrNull("price_notification_plat_zh");
    }

    final public boolean isPriceFloat() {
        return getBoolean2("price_float", false);
    }

    final public String getPriceFloatPlat() {
        return getStringOrNull("price_float_plat");
    }

    final public int getRefreshTime() {
        return getInt2("refreshTime", 30);
    }

    final public String getPushId() {
        return getStringOrNull("pushId");
    }

    final public String getUsername() {
        return getStringOrNull("username");
    }

    final public String getUserid() {
        return getStringOrNull("userid");
    }

    final public String getBtcId() {
        // Returns the same value as getUserid, since there is no separate key.
        return getUserid();
    }

    final public float getCustomRateValue() {
        return getFloat2("custom_rate_value", 0);
    }

    final public int getCutsomRateState() {
        return getInt2("cutsom_rate_state", 0);
    }

    final public boolean isEmailAlertStatus() {
        return getBoolean2("emailAlertStatus", false);
    }

    final public int getFloatDisplayMode() {
        return getInt2("float_display_mode", DefaultSettings.defaultDisplayModeId);
    }

    final public int getChartTimeType() {
        // All four chart types default to 2. ChartPage maps time type 2 to the "ds4" source and
        // shows generic labels for MA, indicator and color at 2.
        return getInt2("chart_time_type", 2);
    }

    final public int getChartMaType() {
        return getInt2("chart_ma_type", 2);
    }

    final public int getChartMacdType() {
        return getInt2("chart_macd_type", 2);
    }

    final public int getChartColorType() {
        return getInt2("chart_color_type", 2);
    }

    final public int getEconomizeNetworkFlow() {
        // Falls back to the current refresh time, so until this key is written it follows
        // refreshTime, which defaults to 30.
        return getInt2("economize_network_flow", getRefreshTime());
    }

    final public boolean isEconomizeNetworkFlowIsSet() {
        return getBoolean2("economize_network_flow_is_set", false);
    }

    final public int getRootNav() {
        return getInt2("root_nav", 0);
    }

    final public int getCurrentItem() {
        return getInt2("current_item", 1);
    }

    final public int getDealOrder() {
        return getInt2("deal_order", 0);
    }

    final public int getDelegateOrder() {
        return getInt2("delegate_order", 0);
    }

    final public int getDelegateCount() {
        return getInt2("delegate_count", 50);
    }

    final public int getRingingMode() {
        return getInt2("ringingMode", DefaultSettings.defaultRingingModeId);
    }

    final public boolean isOnceRinging() {
        // True only when the stored or default mode equals the id of RingingMode.ONCE.
        return getRingingMode() == RingingMode.ONCE.getId();
    }

    // 铃声开关
    public final boolean isRingtone() {
        return getBoolean2("ringtone", true);
    }

    // 震动开关
    public final boolean isVibrate() {
        return getBoolean2("vibrate", true);
    }

    public final String getCustomRingtoneName() {
        return getStringOrNull("customRingtoneName");
    }

    public final String getCustomRingtonePath() {
        // Passes null as the default, so, like getStringOrNull, it yields null when unset.
        return getString2("customRingtonePath", null);
    }

    public String getTheme() {
        // With the default "day", isNightMode is false and selectByTheme picks day on a new store.
        return getString2("theme", "day");
    }

    @Override
    protected String getName() {
        return "app";
    }
}
