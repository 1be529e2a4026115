/*
 * Decodes the body as a JSONObject and hands it to the subclass's map; a null parse result skips
 * map and yields null.
 */
package com.tordaza.http;

import com.tordaza.util.JsonUtils;

import org.json.JSONObject;

public abstract class JsonObjectMappingHandler extends StringResponseHandler {

    @Override
    protected final Object parseBody(String body) {
        JSONObject root = JsonUtils.parseObject(body);
        return root != null ? map(root) : null;
    }

    protected abstract Object map(JSONObject data);
}
