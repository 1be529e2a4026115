package com.jalbevia.phone.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.theme.ThemeManager;
import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.AlertModePage;
import com.jalbevia.phone.exchangerate.HistoryMessagePage;
import com.jalbevia.phone.exchangerate.MultAlarmDialog;
import com.jalbevia.phone.exchangerate.PriceAlarmSetPage;
import com.jalbevia.phone.exchangerate.PriceAlarmSingleDialog;
import com.jalbevia.phone.exchangerate.RingingModeSettingPage;
import com.jalbevia.phone.model.RingingMode;
import com.jalbevia.phone.result.ResultDelegateSupportFragment;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.server.StubServer;
import com.tordaza.page.Page;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PriceAlarmTest {
    private FragmentActivity host;

    @Before
    public void setUp() {
        StubServer.start().reset();
        SettingsProvider.getSettings().setUserid("1001");
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(ThemeManager.getCurrentThemeId(controller.get()));
        host = controller.setup().get();
    }

    private View open(DialogFragment dialog, Bundle args) throws Exception {
        if (args != null)
            dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), null);
        AppHost.settle(1500);
        return dialog.getView();
    }

    private static ListView list(View root, int id) {
        return (ListView) root.findViewById(id);
    }

    private static void add(View root, int edit, int button, String value) throws Exception {
        ((TextView) root.findViewById(edit)).setText(value);
        root.findViewById(button).performClick();
        AppHost.settle(1500);
    }

    @Test
    public void singleAlarmFromThePriceListIsSetReadBackAndDeleted() throws Exception {
        // the bundle QuoteListFragment's AlertClickListener hands the dialog for doge on btc38
        Bundle args = new Bundle();
        for (String[] kv : new String[][] {{"coin", "doge"}, {"market", "btc38"}, {"market_title", "Dogecoindoge"},
                {"currency", "1"}, {"show", "DOGE/CNY"}, {"degree", "+1.5%"}, {"last", "0.00128"}})
            args.putString(kv[0], kv[1]);
        View root = open(new PriceAlarmSingleDialog(), args);
        assertEquals("￥0.00128", ((TextView) root.findViewById(R.id.plat_price_text)).getText().toString());
        ListView records = list(root, R.id.lv_alarm_record);
        assertEquals(0, records.getAdapter().getCount());

        add(root, R.id.text_price_up, R.id.button_add_price_up, "0.01");
        assertEquals(1, records.getAdapter().getCount());
        View row = records.getAdapter().getView(0, null, records);
        assertEquals(host.getString(R.string.full_price_up), ((TextView) row.findViewById(R.id.alarm_type_text)).getText());
        assertEquals("￥ 0.01", ((TextView) row.findViewById(R.id.alarm_price_text)).getText().toString());

        row.findViewById(R.id.button_delete_alarm_record).performClick();
        AppHost.settle(1500);
        assertEquals(0, records.getAdapter().getCount());
    }

    @Test
    public void compareAlarmFromThePriceDetailPicksAMarketAndIsReadBack() throws Exception {
        // the bundle QuoteDetailPage hands PriceAlarmSetPage for btc on okcoin
        Bundle args = new Bundle();
        for (String[] kv : new String[][] {{"market_title", "OKCoin"}, {"degree", "+0.5%"}, {"last", "3612.9"},
                {"currency", "1"}, {"market", "okcoin"}, {"coin", "btc"}})
            args.putString(kv[0], kv[1]);
        View root = open(new PriceAlarmSetPage(), args);
        assertEquals("BTC - " + host.getString(R.string.alert_setting), ((TextView) root.findViewById(R.id.page_title_text)).getText());
        root.findViewById(R.id.tab_compare_alarm).performClick();
        AppHost.settle(1500);

        View compare = root.findViewById(R.id.plat_compare_text);
        compare.performClick();
        AppHost.settle(500);
        DialogFragment picker = find(host.getSupportFragmentManager(), MultAlarmDialog.class);
        ListView markets = list(picker.getView(), R.id.listview_mult_alarm_plat);
        assertEquals(2, markets.getAdapter().getCount());
        markets.getAdapter().getView(0, null, markets).findViewById(R.id.list_mult_plat).performClick();
        assertEquals("火币网", ((TextView) compare).getText().toString());

        View page = (View) compare.getParent().getParent();
        add(page, R.id.text_price_up, R.id.button_add_price_up, "20");
        ListView records = list(page, R.id.lv_alarm_record);
        assertEquals(1, records.getAdapter().getCount());
        View row = records.getAdapter().getView(0, null, records);
        assertEquals(host.getString(R.string.full_price_higher, "火币网"), ((TextView) row.findViewById(R.id.alarm_type_text)).getText());
    }

    @Test
    public void historyListsFiredAlarmsDeletesOneOnLongPressAndClears() throws Exception {
        for (String limit : new String[] {"0.001", "0.0011"})
            post("http://api.pricealert.example/warm/setWarm.php", "{\"userid\":\"1001\",\"coin\":\"doge\",\"market\":\"btc38\","
                    + "\"price_type\":\"last\",\"add\":[{\"type\":1,\"price_up\":" + limit + "}]}");
        View root = open(new HistoryMessagePage(), null);
        ListView messages = list(root, R.id.history_message_list);
        assertEquals(2, messages.getAdapter().getCount());
        View row = messages.getAdapter().getView(0, null, messages);
        String text = ((TextView) row.findViewById(R.id.text_history_message_content)).getText().toString();
        assertTrue(text, text.matches("Price ￥[0-9.]+ broke above ￥0.0011"));

        messages.getOnItemLongClickListener().onItemLongClick(messages, row, 0, 0);
        AppHost.settle(1500);
        assertEquals(1, messages.getAdapter().getCount());
        root.findViewById(R.id.button_clear_history).performClick();
        AppHost.settle(1500);
        assertEquals(0, messages.getAdapter().getCount());
        assertTrue(post("http://api.example/warm/getWarmList.php", "{\"userid\":\"1001\"}").contains("\"data\":[]"));
    }

    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments() == null ? new ArrayList<Fragment>() : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : f == null ? null : find(f.getChildFragmentManager(), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Stands where pages.SettingsFragment stands: the result-delegate owner AlertModePage is shown in. */
    public static class DelegateOwner extends ResultDelegateSupportFragment {
        protected Class getPageClass() {
            return Page.class;
        }

        protected int getLayoutId() {
            return R.layout.simple_text_setting_item;
        }
    }

    public static class Media extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[] {"_data"});
            row.addRow(new Object[] {"/system/media/audio/ding.ogg"});
            return row;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void alertModeShowsTheEmailSwitchesItPicksRingingModeAndRingtone() throws Exception {
        DelegateOwner owner = new DelegateOwner();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, owner).commit();
        AppHost.settle(200);
        AlertModePage page = new AlertModePage();
        page.show(owner.getChildFragmentManager(), null);
        AppHost.settle(1500);
        View root = page.getView();
        assertEquals("demo@mail.example", ((TextView) root.findViewById(R.id.content_email_alarm)).getText().toString());
        root.findViewById(R.id.switch_email_alarm).performClick();
        AppHost.settle(1500);
        assertTrue(((CheckBox) root.findViewById(R.id.switch_email_alarm)).isChecked());
        assertTrue(SettingsProvider.getSettings().isEmailAlertStatus());

        root.findViewById(R.id.item_ringing_mode).performClick();
        AppHost.settle(500);
        ListView modes = list(find(host.getSupportFragmentManager(), RingingModeSettingPage.class).getView(), R.id.ringing_mode_list);
        modes.performItemClick(null, 2, 2);
        AppHost.settle(500);
        assertEquals(RingingMode.FIVE_MINUTES.getId(), SettingsProvider.getSettings().getRingingMode());
        assertEquals(host.getString(R.string.ringing_five_minutes), ((TextView) root.findViewById(R.id.content_ringing_mode)).getText());

        root.findViewById(R.id.item_ringtone).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        Robolectric.buildContentProvider(Media.class).create("media");
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals("/system/media/audio/ding.ogg", SettingsProvider.getSettings().getCustomRingtonePath());
    }

    static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}
