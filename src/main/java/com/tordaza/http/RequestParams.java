/*
 * Collects name/value pairs and, in buildUrl, appends them to the URL as a query string.
 */
package com.tordaza.http;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * parameters for one http request
 *
 *
 */
public class RequestParams implements RequestConfigurer {

    /**
     * Keys are cast to String when the URL is built; a later add with the same name replaces the
     * earlier value.
     */
    private Map params = new HashMap();

    public final RequestParams add(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public String buildUrl(String url) {
        if (!params.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Object obj: params.keySet()) {
                String key = (String) obj;
                Object value = params.get(key);
                // Null values are dropped and the others are URL-encoded from toString; the pairs
                // follow HashMap iteration order, which is unspecified.
                if (value != null) {
                    builder.append('&').append(key).append('=')
                            .append(URLEncoder.encode(value.toString()));
                }
            }
            // The leading '&' is cut first, so a=1 and b=null turn /items into /items?a=1; if
            // every value is null, the URL is returned unchanged.
            if (builder.length() > 0) {
                builder.delete(0, 1);
                url = new StringBuilder(String.valueOf(url)).append('?').append(builder.toString())
                        .toString();
            }
        }
        return url;
    }

    public void applyToGet(HttpGet get) {

    }

    public void applyTo(HttpUriRequest get) {
        applyToGet((HttpGet) get);
    }
}
