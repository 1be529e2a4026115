/*
 * Receives the JSON object that MultAlarmDialog passes back before it dismisses itself.
 */
package com.jalbevia.phone.exchangerate;

import org.json.JSONObject;

public interface AlarmListener {
    public void onResult(JSONObject result);
}
