/*
 * Receives the JSON object that PlatListChatDialog passes back when an entry is picked.
 */
package com.jalbevia.phone.exchangerate;

import org.json.JSONObject;

public interface ChatResultListener {
    public void onResult(JSONObject result);
}
