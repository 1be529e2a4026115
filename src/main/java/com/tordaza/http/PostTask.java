package com.tordaza.http;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

final class PostTask extends HttpTask {


    protected HttpPost createPost(String url) {
        HttpPost post = new HttpPost(url);
        return post;
    }

    @Override
    protected HttpUriRequest createRequest(String url) {
        return createPost(url);
    }

}
