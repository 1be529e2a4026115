/*
 * HttpTask variant whose request is a plain HttpGet for the URL, built through createGet.
 */
package com.tordaza.http;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

final class GetTask extends HttpTask {

    protected HttpGet createGet(String url) {
        return new HttpGet(url);
    };

    @Override
    protected HttpUriRequest createRequest(String url) {
        return createGet(url);
    }

}
