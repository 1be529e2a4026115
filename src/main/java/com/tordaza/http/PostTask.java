package com.tordaza.http;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

final class PostTask extends HttpTask {


    /**
     * Returns the POST type; createRequest hands it on as a plain request.
     */
    protected HttpPost createPost(String url) {
        return new HttpPost(url);
    }

    @Override
    protected HttpUriRequest createRequest(String url) {
        return createPost(url);
    }

}
