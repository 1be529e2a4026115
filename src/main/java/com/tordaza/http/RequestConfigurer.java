package com.tordaza.http;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * Per-request hooks: buildUrl may rewrite the URL, and applyTo can adjust the created request.
 */
public interface RequestConfigurer {

    /**
     * prepare the request, process the url if needed
     * @param baseUrl
     * @return the url to request
     */
    String buildUrl(String baseUrl);

    /**
     * configure for request, such as add some headers
     * @param request
     */
    void applyTo(HttpUriRequest request);
}
