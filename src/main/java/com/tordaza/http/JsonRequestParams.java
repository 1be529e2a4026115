/*
 * Request configurer that collects values into a JSON object and sends its text as the body of a
 * POST, leaving the URL unchanged.
 */
package com.tordaza.http;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestParams extends JSONObject implements RequestConfigurer {

    /**
     * Chainable put; a value that JSONObject rejects is logged and skipped, and the same instance
     * is still returned.
     */
    public final JsonRequestParams add(String name, Object value) {
        try {
            put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String buildUrl(String url) {
        return url;
    }

    public final void applyToPost(HttpPost post) {
        if (post != null) {
            String json = toString();
            StringEntity entity = HttpExecutor.toStringEntity(json);
            if (entity != null) {
                post.setEntity(entity);
            }
        }
    }

    /**
     * Requires an HttpPost; any other request type makes the cast throw ClassCastException.
     */
    public void applyTo(HttpUriRequest post) {
        applyToPost((HttpPost) post);
    }
}
