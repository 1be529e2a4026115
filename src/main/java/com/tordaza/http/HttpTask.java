/*
 * Runnable that performs one HTTP request and reports the outcome to a ResponseHandler. Call setup
 * first to supply the URL, an optional RequestConfigurer and the handler. run lets the configurer
 * rewrite the URL, asks the subclass for the request, and lets the configurer adjust it. It then
 * executes the request on a new client. A transport failure passes an error code and the exception
 * to the handler; otherwise the handler parses the response and gets the result through succeed.
 */
package com.tordaza.http;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;

abstract class HttpTask implements Runnable {

    private String url = null;
    private RequestConfigurer params = null;
    private ResponseHandler handler = null;

    protected abstract HttpUriRequest createRequest(String url);

    private final HttpResponse perform() {
        if (params != null) {
            url = params.buildUrl(url);
        }

        Log.v("http", "request url: "+ url);

        HttpUriRequest req = createRequest(url);
        if (params != null) {
            params.applyTo(req);
        }
        HttpResponse response = null;
        // Failures are reported as code 1 for protocol errors and code 2 for other I/O errors, and
        // they leave the response null.
        try {
            response = HttpExecutor.newClient().execute(req);
        } catch (ClientProtocolException e) {
            notifyErrorCode(1);
            notifyException(e);
            e.printStackTrace();
        } catch (IOException e) {
            notifyErrorCode(2);
            notifyException(e);
            e.printStackTrace();
        }
        return response;
    }

    private final void notifyErrorCode(int code) {
        if (handler != null) {
            handler.fail(code);
        }
    }

    private final void notifyException(Exception e) {
        if (handler != null) {
            handler.setException(e);
        }
    }

    private final void notifySuccess(Object data) {
        if (handler != null) {
            handler.succeed(data);
        }
    }

    public final HttpTask setup(String url, RequestConfigurer params, ResponseHandler handler) {
        this.url = url;
        this.params = params;
        this.handler = handler;
        return this;
    }

    public final void run() {
        HttpResponse response = perform();
        // Without a handler, the request still runs but the response is never parsed.
        if (response != null && handler != null) {
            Object data = handler.parse(response);
            notifySuccess(data);
        }
    }

}
