/*
 * Declares a callback that is handed one JSON object as its result.
 */
package com.jalbevia.phone.pages;

import org.json.JSONObject;

public interface OnResultListener {

    public abstract void onResult(JSONObject jsonobject);
}
