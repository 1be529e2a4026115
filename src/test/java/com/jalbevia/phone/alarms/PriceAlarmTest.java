/*
 * Robolectric tests that drive the app's price alarm screens through taps and typed values, then
 * check what the screens show and, in places, what the stub server holds. Each test opens the main
 * activity at a tab, walks to a page with the static helpers, and waits with until for
 * asynchronous loads before asserting. The helpers look fragments and views up again after each
 * wait instead of keeping earlier references.
 */
package com.jalbevia.phone.alarms;

import static com.jalbevia.host.AppHost.until;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.jalbevia.host.AppHost;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.AlertModePage;
import com.jalbevia.phone.exchangerate.HistoryMessagePage;
import com.jalbevia.phone.exchangerate.MultAlarmDialog;
import com.jalbevia.phone.exchangerate.PriceAlarmSetPage;
import com.jalbevia.phone.exchangerate.PriceAlarmSingleDialog;
import com.jalbevia.phone.exchangerate.RingingModeSettingPage;
import com.jalbevia.phone.model.RingingMode;
import com.jalbevia.phone.settings.SettingsProvider;
import com.jalbevia.server.StubServer;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Price alarms from where the app opens them: a quotation row's alarm button, the price detail, the settings rows. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.RealTabHost.class, AppHost.RealTabSpec.class})
public class PriceAlarmTest {

    @Before
    public void setUp() {
        // Reset before each test, because the tests wait for empty record lists and exact counts
        // that earlier alarms would change.
        StubServer.start().reset();
        // 1001 is the same userid the tests put in the JSON they post directly, so those alarms
        // belong to the user the screens load.
        SettingsProvider.getSettings().setUserid("1001");
    }


    /** The fragment of the given type once the app shows it. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws Exception {
        // Both the fragment and its view must exist: a fragment can be added before its view is
        // created, and callers call getView() on the result straight away.
        until(() -> AppHost.find(activity.getSupportFragmentManager(), type) != null
                && AppHost.find(activity.getSupportFragmentManager(), type).getView() != null);
        return AppHost.find(activity.getSupportFragmentManager(), type);
    }

    /** The page at a position of a fragment's pager, once its view is made. */
    static Fragment page(Fragment owner, int position) throws Exception {
        // Looks in the owner's child fragment manager, where the nested tab_content_view_pager
        // keeps its pages; the view check is the same as in shown.
        until(() -> AppHost.page(owner.getChildFragmentManager(), R.id.tab_content_view_pager, position) != null
                && AppHost.page(owner.getChildFragmentManager(), R.id.tab_content_view_pager, position).getView() != null);
        return AppHost.page(owner.getChildFragmentManager(), R.id.tab_content_view_pager, position);
    }

    static ListView list(View root, int id) {
        return (ListView) root.findViewById(id);
    }

    static int count(ListView list) {
        // -1 while no adapter is set, so waiting for 0 waits for a loaded but empty list, not for
        // a list that has not loaded yet.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Types a limit into the price-up field and taps its add button; the page's own check decides
    // whether a record is added or a toast is shown.
    private static void add(View root, String limit) {
        ((TextView) root.findViewById(R.id.text_price_up)).setText(limit);
        root.findViewById(R.id.button_add_price_up).performClick();
    }

    @Test
    public void singleAlarmFromAQuotationRowIsSetReadBackAndDeleted() throws Exception {
        // Opens the main activity at tab 0 and takes position 0 of its pager, the quotation
        // fragment.
        FragmentActivity main = AppHost.main(0);
        Fragment quotation = AppHost.page(main.getSupportFragmentManager(), R.id.viewpager, 0);
        quotation.getView().findViewById(R.id.tab_atc).performClick();
        // After the tab_atc tap, the fourth page (position 3) of the quotation's nested pager;
        // after the second radio button is tapped, the rows are read from page 1 of that page's
        // own pager.
        Fragment atc = page(quotation, 3);
        ((RadioGroup) atc.getView().findViewById(R.id.quotation_tab_list)).getChildAt(1).performClick();
        ListView rows = (ListView) ((PullToRefreshAdapterViewBase) page(atc, 1).getView().findViewById(R.id.pull_refresh_list))
                .getRefreshableView();
        // Rows load asynchronously; wait for the doge row of btc38, then look its index up again
        // for use below.
        until(() -> indexOf(rows.getAdapter(), "doge:btc38") >= 0);
        int doge = indexOf(rows.getAdapter(), "doge:btc38");
        String price = ((JSONObject) rows.getAdapter().getItem(doge)).getString("price_cny");
        // getView with no convertView builds a fresh row for that item, so tapping its alarm
        // button opens the dialog for that coin.
        rows.getAdapter().getView(doge, null, rows).findViewById(R.id.ic_alert_setting).performClick();

        View root = shown(main, PriceAlarmSingleDialog.class).getView();
        // The dialog header is the row's price_cny after ￥ with no space, e.g. 3612.9 shows as
        // ￥3612.9.
        assertEquals("￥" + price, text(root, R.id.plat_price_text));
        ListView records = list(root, R.id.lv_alarm_record);
        // Waiting for an empty, loaded list first means the count of 1 below can only come from
        // this add.
        until(() -> count(records) == 0);
        add(root, "."); // a lone decimal point is refused
        assertEquals("Not a valid number", ShadowToast.getTextOfLatestToast());
        add(root, "0.01");
        until(() -> count(records) == 1);
        View row = records.getAdapter().getView(0, null, records);
        assertEquals(main.getString(R.string.full_price_up), text(row, R.id.alarm_type_text));
        // Record rows put a space after the currency sign, unlike the header checked above.
        assertEquals("￥ 0.01", text(row, R.id.alarm_price_text));

        // Deleting through the row's own button brings the list back to 0.
        row.findViewById(R.id.button_delete_alarm_record).performClick();
        until(() -> count(records) == 0);
    }

    // Finds the first JSONObject item whose coin and market, joined as coin:market, equal the key;
    // optString gives empty text for a missing field, so such items never match a key that has
    // both parts. Returns -1 for a null adapter or no match.
    private static int indexOf(ListAdapter rows, String coinMarket) {
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            Object item = rows.getItem(i);
            if (item instanceof JSONObject && coinMarket.equals(((JSONObject) item).optString("coin") + ":" + ((JSONObject) item).optString("market")))
                return i;
        }
        return -1;
    }

    @Test
    public void compareAlarmFromThePriceDetailPicksAMarketAndIsReadBack() throws Exception {
        FragmentActivity main = AppHost.main(0);
        Fragment quotation = AppHost.page(main.getSupportFragmentManager(), R.id.viewpager, 0);
        quotation.getView().findViewById(R.id.tab_custom).performClick();
        ListView rows = (ListView) ((PullToRefreshAdapterViewBase) page(quotation, 0).getView().findViewById(R.id.pull_refresh_list))
                .getRefreshableView();
        until(() -> indexOf(rows.getAdapter(), "btc:okcoin") >= 0);
        rows.performItemClick(null, indexOf(rows.getAdapter(), "btc:okcoin"), 0);
        // Robolectric only records the started activity, so the test reads the recorded intent,
        // checks its action and launches it itself through AppHost.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.jalbevia.phone.PRICE_DETAILS_ACTIVITY", intent.getAction());
        FragmentActivity detail = (FragmentActivity) AppHost.launch(intent);
        until(() -> text(detail.getWindow().getDecorView(), R.id.open_price_text).equals("3612.90")); // the ticker came
        detail.findViewById(R.id.alarm_clock_button).performClick();

        View root = shown(detail, PriceAlarmSetPage.class).getView();
        // The title is the coin in upper case, then " - " and the alert setting string.
        assertEquals("BTC - " + main.getString(R.string.alert_setting), text(root, R.id.page_title_text));
        root.findViewById(R.id.tab_compare_alarm).performClick();
        TextView compare = root.findViewById(R.id.plat_compare_text);
        // The compare field shows only once the compare tab's view is up; tapping it earlier would
        // hit a hidden view.
        until(() -> compare.isShown());
        compare.performClick();
        ListView markets = list(shown(detail, MultAlarmDialog.class).getView(), R.id.listview_mult_alarm_plat);
        // Two markets are offered; tapping the first row's list_mult_plat writes that market's
        // name into the compare field.
        until(() -> count(markets) == 2);
        markets.getAdapter().getView(0, null, markets).findViewById(R.id.list_mult_plat).performClick();
        assertEquals("火币网", compare.getText().toString());

        // The grandparent of the compare field: the record list and the price input are looked up
        // under it rather than under the page root.
        View page = (View) compare.getParent().getParent();
        ListView records = list(page, R.id.lv_alarm_record);
        until(() -> count(records) == 0);
        // The same refusal of a lone decimal point as in the single alarm dialog.
        add(page, ".");
        assertEquals("Not a valid number", ShadowToast.getTextOfLatestToast());
        add(page, "20");
        until(() -> count(records) == 1);
        View row = records.getAdapter().getView(0, null, records);
        // The compare record's type text is full_price_higher formatted with the chosen market
        // name.
        assertEquals(main.getString(R.string.full_price_higher, "火币网"), text(row, R.id.alarm_type_text));
    }

    @Test
    public void historyFromSettingsListsFiredAlarmsDeletesOneOnLongPressAndClears() throws Exception {
        // Two price-up alarms, 0.001 and 0.0011, are posted straight to the server for doge on
        // btc38 before any screen opens.
        for (String limit : new String[] {"0.001", "0.0011"})
            AppHost.post("http://api.pricealert.example/warm/setWarm.php", "{\"userid\":\"1001\",\"coin\":\"doge\",\"market\":\"btc38\","
                    + "\"price_type\":\"last\",\"add\":[{\"type\":1,\"price_up\":" + limit + "}]}");
        // Tab 3 of the main activity holds the settings rows.
        FragmentActivity main = AppHost.main(3);
        AppHost.page(main.getSupportFragmentManager(), R.id.viewpager, 3).getView().findViewById(R.id.item_history_messages).performClick();
        View root = shown(main, HistoryMessagePage.class).getView();
        ListView messages = list(root, R.id.history_message_list);
        until(() -> count(messages) == 2);
        View row = messages.getAdapter().getView(0, null, messages);
        String text = text(row, R.id.text_history_message_content);
        // Row 0 holds the 0.0011 alarm, the one posted last; the current price comes from the
        // server, so only its form is matched.
        assertTrue(text, text.matches("Price ￥[0-9.]+ broke above ￥0.0011"));

        // Calls the long-click listener directly with the first row, which deletes that one
        // message.
        messages.getOnItemLongClickListener().onItemLongClick(messages, row, 0, 0);
        until(() -> count(messages) == 1);
        root.findViewById(R.id.button_clear_history).performClick();
        until(() -> count(messages) == 0);
        // The server's list is empty as well, so clearing reaches the server and not only the
        // screen.
        assertTrue(AppHost.post("http://api.example/warm/getWarmList.php", "{\"userid\":\"1001\"}").contains("\"data\":[]"));
    }

    @Test
    public void alertModeFromSettingsSwitchesEmailPicksRingingModeAndRingtone() throws Exception {
        FragmentActivity main = AppHost.main(3);
        AppHost.page(main.getSupportFragmentManager(), R.id.viewpager, 3).getView().findViewById(R.id.item_alert_mode).performClick();
        View root = shown(main, AlertModePage.class).getView();
        // The email text comes from the loaded user state; waiting for it means the page has
        // loaded before the switch is tapped.
        until(() -> text(root, R.id.content_email_alarm).equals("demo@mail.example"));
        CheckBox email = root.findViewById(R.id.switch_email_alarm);
        email.performClick();
        // Both the check box and the stored setting must turn on; the server's loadState then has
        // to report email_state true.
        until(() -> email.isChecked() && SettingsProvider.getSettings().isEmailAlertStatus());
        assertTrue(AppHost.post("http://api.quotes.example/user/loadState", "{\"userid\":\"1001\"}").contains("\"email_state\":true"));

        root.findViewById(R.id.item_ringing_mode).performClick();
        ListView modes = list(shown(main, RingingModeSettingPage.class).getView(), R.id.ringing_mode_list);
        // Position 2 of the ringing mode list is the five-minute mode: the alert mode page shows
        // its name and the settings keep its id.
        modes.performItemClick(null, 2, 2);
        until(() -> text(root, R.id.content_ringing_mode).equals(main.getString(R.string.ringing_five_minutes)));
        assertEquals(RingingMode.FIVE_MINUTES.getId(), SettingsProvider.getSettings().getRingingMode());

        root.findViewById(R.id.item_ringtone).performClick();
        // The ringtone row starts the system picker for a result; Robolectric records it and the
        // test delivers the answer below.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        Robolectric.buildContentProvider(Media.class).create("media");
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        // The stored path is the _data value from Media.query, so the app turns the picked URI
        // into a file path through the provider rather than storing the URI.
        assertEquals("/system/media/audio/ding.ogg", SettingsProvider.getSettings().getCustomRingtonePath());
    }

    /** Stands for the system media store the ringtone picker answers from. */
    public static class Media extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns the same single row for any URI and arguments: one _data column holding a file
         * path.
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[] {"_data"});
            row.addRow(new Object[] {"/system/media/audio/ding.ogg"});
            return row;
        }

        /**
         * These members are required by ContentProvider; they report nothing and change nothing.
         */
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
}
