/*
 * Handles push broadcasts by branching on the intent action. One action delivers a push id, which
 * is saved and bound to the user on the server. Another delivers a message, which is reported back
 * with its receive time and then shown as a notification. The bind request opens the "bindPushId"
 * session, which PushIdBindCallback closes on success or failure.
 */
package com.jalbevia.phone.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.stats.f;

import com.jalbevia.phone.settings.SettingsProvider;
import com.tordaza.http.HttpExecutor;
import com.tordaza.http.JsonRequestParams;
import com.tordaza.page.AppSession;

public class JpushMessageReceiver extends BroadcastReceiver
{

	private void reportMessageReceived(String messageId)
	{
		final JsonRequestParams params = new JsonRequestParams();
		params.add("msgid", messageId);
		// The time is sent in seconds, not milliseconds: 1234567 ms is sent as 1234.
		params.add("time", System.currentTimeMillis() / 1000L);
		HttpExecutor.postAsync("http://api.coinwatch.example/warm/receiveTime", params, new ReceiveTimeCallback(this));
	}

	// 接收推送消息的入口函数 
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// 获取通知/消息
		Bundle bundle = intent.getExtras();
		// 获取监听的工作的action，判断 是注册成功？
		if (f.b.equals(intent.getAction()))
		{
			String pushId = bundle.getString(f.m_2);
			// A null or empty id skips saving and binding, so no session is opened.
			if (!TextUtils.isEmpty(pushId))
			{
				SettingsProvider.getSettings().setPushId(pushId);
				AppSession.start("bindPushId");
				HttpExecutor.postAsync("http://api.coinwatch.example/user/bindPidUid",
						new JsonRequestParams().add("userid", SettingsProvider.getSettings().getUserid())
								.add("pid", pushId).add("push", "jpush"), new PushIdBindCallback(this));
			}
			// 收到推送消息
		}
		else if (f.f.equals(intent.getAction()))
		{
			//推送消息回执
			reportMessageReceived(bundle.getString(f.r));
			NotificationHelper.showNotification(context, bundle.getString(f.r), bundle.getString(f.u));
		}
		else if (f.g.equals(intent.getAction()))
		{
			System.out.println("收到了通知");
		}
		else if (f.h_3.equals(intent.getAction()))
		{

		}
	}

}
