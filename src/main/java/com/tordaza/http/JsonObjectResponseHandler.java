/*
 * String-based handler whose parse result is the body decoded as a JSONObject; subclasses may
 * override parseBody but not the final parseObject helper it uses.
 */
package com.tordaza.http;

import com.tordaza.util.JsonUtils;

import org.json.JSONObject;

public abstract class JsonObjectResponseHandler extends StringResponseHandler {

    public JsonObjectResponseHandler() {
        super();
    }

    protected final JSONObject parseObject(String json) {
        return JsonUtils.parseObject(json);
    }

    @Override
    protected Object parseBody(String body) {
        return parseObject(body);
    }

}
