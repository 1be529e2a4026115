/*
 * Lists chat rooms in a pull-to-refresh grid and shows the total online count, summed from the
 * room data. The count text is kept in a field and the adapter is built in the constructor. This
 * lets showRooms run before onPrepare, which attaches both once the view exists. Tapping a room
 * opens a dialog pointed at that room's chat page.
 */
package com.jalbevia.phone.chart;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jalbevia.phone.R;
import com.jalbevia.phone.exchangerate.CoinTagDialog;
import com.jalbevia.phone.exchangerate.LoadingDialog;
import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.page.Page;
import com.tordaza.page.pager.ItemAdapter;
import com.tordaza.util.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatRoomListFragment extends Page
{
	private LoadingDialog loadingDialog = new LoadingDialog();
	private String onlineCountText;
	private ItemAdapter roomAdapter;
	private PullToRefreshScrollView scrollView;

	public ChatRoomListFragment()
	{
		onlineCountText = "";
		roomAdapter = new ChatRoomListAdapter(this);
	}
	
	private void setOnlineCount(String countText)
	{
		setText2(R.id.chat_count_people, countText);
	}

	void openRoomChat(JSONObject room)
	{
		CoinTagDialog coinDialog = new CoinTagDialog();
		// The URL carries the room id and a theme parameter chosen by the current light or dark
		// setting.
		coinDialog.showMessage("http://io.quotes.example/?app=true&chnl="
				+ room.optString("id")
				+ (String) SettingsProvider.getSettings().selectByTheme("&theme=light", "&theme=dark"));
		coinDialog.setCoinVisible(true);
		coinDialog.showTitle(room.optString("nm") + "-" + getStringRes(R.string.chat_room));
		coinDialog.setInfo(room);
		showDialog(coinDialog);
	}

	public void scrollToTop()
	{
		// scrollView is set only in onPrepare, so calls made before then do nothing.
		if (scrollView != null)
			scrollView.getRefreshableView().smoothScrollTo(0, 0);
	}

	public void showRooms(JSONArray array)
	{
		List rooms = JsonUtils.toList(array);
		int total = 0;
		for (Object item : rooms)
		{
			JSONObject room = (JSONObject)item;
			// optInt gives 0 for a missing or non-numeric count; rooms with counts 3 and 5 give a
			// total of 8.
			total += room.optInt("cn");
		}

		onlineCountText = formatString(R.string.format_online_count_people, new Object[]
		{ Integer.valueOf(total) });
		setOnlineCount(onlineCountText);
		roomAdapter.setItems(rooms);
		roomAdapter.notifyDataSetChanged();
	}

	public void onLoadFinish()
	{
		if (scrollView != null)
			scrollView.onRefreshComplete();
	}

	@Override
	protected void onPrepare()
	{
		super.onPrepare();
		GridView gridView = (GridView) getView2(R.id.gv_chat);
		gridView.setAdapter(roomAdapter);
		gridView.setFocusable(false);
		setOnlineCount(onlineCountText);
		scrollView = ((PullToRefreshScrollView) getView2(R.id.scroll_view));
		scrollToTop();
		scrollView.setOnRefreshListener(new ChatRoomRefreshListener(this));
	}

	public void showLoading() {
		// The dialog is recreated if it is absent and is shown through the child fragment manager.
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog();
		loadingDialog.show(getChildFragmentManager(), null);
	}
	
	public void dismissLoading() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}
}
