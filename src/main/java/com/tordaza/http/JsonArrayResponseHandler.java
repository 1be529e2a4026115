/*
 * String-based handler whose parse result is the body decoded as a JSONArray through
 * JsonUtils.parseArray.
 */
package com.tordaza.http;

import com.tordaza.util.JsonUtils;

import org.json.JSONArray;

public abstract class JsonArrayResponseHandler extends StringResponseHandler {

    protected JSONArray parseArray(String json) {
        return JsonUtils.parseArray(json);
    }

    @Override
    protected Object parseBody(String body) {
        return parseArray(body);
    }

}
