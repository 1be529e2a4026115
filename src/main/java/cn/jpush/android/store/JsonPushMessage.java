/*
 * Wraps a push message together with a JSONObject. handle always reports false and init does
 * nothing. convert copies the shared message fields, extras included, into a new BasicPushMessage
 * and does not carry the JSONObject over.
 */
package cn.jpush.android.store;

import android.content.Context;

import org.json.JSONObject;

public final class JsonPushMessage extends PushMessage {

	public JSONObject json;

	@Override
	protected boolean handle(Context ctx, JSONObject j) {
		return false;
	}

	// copies the message fields into a BasicPushMessage
	public static PushMessage convert(JsonPushMessage msg) {
		PushMessage m = new BasicPushMessage();

		m.msgId = msg.msgId;
		m.msgType = msg.msgType;
		m.title = msg.title;
		m.content = msg.content;
		m.extras = msg.extras;
		m.appKey = msg.appKey;
		m.value = msg.value;
		m.type = msg.type;
		m.notificationId = msg.notificationId;
		m.timestamp = msg.timestamp;

		m.setExtras(msg.getExtras());

		return m;
	}

	@Override
	public void init(Context ctx) {

	}

}
