package com.tordaza.http;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * executor to perform http requests
 *
 *
 */
public class HttpExecutor {

    /**
     * Fixed pool size; further requests wait in the executor queue.
     */
    private static int threadCount = 4;
    private static ExecutorService executor = null;
    private static boolean initialized = false;
    private static HttpParams httpParams = null;
    private static int connectTimeout = 4000;
    /**
     * Milliseconds: 2000000 ms is about 33 minutes of read inactivity before a socket read fails.
     */
    private static int socketTimeout = 2000000;
    private static DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler();
    private static final AtomicLong requestCounter = new AtomicLong();

    /**
     *
     * @param url
     * @param preprocessor
     * @param handler
     * @return return the request id
     */
    public static final long getAsync(String url, RequestConfigurer preprocessor, ResponseHandler handler) {
        // Ids are drawn from one counter starting at 0, so each call gets a distinct id.
        long requestId = requestCounter.getAndIncrement();
        if (ensureInitialized()) {
            // The id is set before the task is queued, so the handler holds it before the request
            // can run.
            assignRequestId(handler, requestId);
            executor.execute(new GetTask().setup(url, preprocessor, handler));
        }
        return requestId;
    }

    /**
     *
     * @param url
     * @param preprocessor
     * @param handler
     * @return return the request id
     */
    public static final long postAsync(String url, RequestConfigurer preprocessor, ResponseHandler handler) {
        long requestId = requestCounter.getAndIncrement();
        if (ensureInitialized()) {
            assignRequestId(handler, requestId);
            executor.execute(new PostTask().setup(url, preprocessor, handler));
        }
        return requestId;
    }

    /**
     * Null or empty text gives null; otherwise the body is encoded as UTF-8.
     */
    public static final StringEntity toStringEntity(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return new StringEntity(str, "UTF-8");
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null when there is no response, no entity, or the content cannot be opened.
     */
    public static final InputStream getStream(HttpResponse response) {
        if (response != null) {
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                try {
                    return entity.getContent();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Negative values are ignored. Params are rebuilt, so only clients created afterwards use the
     * new timeout.
     */
    public static final void setConnectTimeout(int timeout) {
        if (timeout >= 0) {
            connectTimeout = timeout;
            initParams();
        }
    }

    public static final void setSocketTimeout(int timeout) {
        if (timeout >= 0) {
            socketTimeout = timeout;
            initParams();
        }
    }

    /**
     * A negative count means no retries at all, including for requests already sent. Only clients
     * created afterwards use the new handler.
     */
    public static final void setRetryPolicy(int retryTimes, boolean retryOnEvents) {
        if (retryTimes < 0) {
            retryTimes = 0;
            retryOnEvents = false;
        }
        retryHandler = new DefaultHttpRequestRetryHandler(retryTimes, retryOnEvents);
    }

    private static final void assignRequestId(ResponseHandler handler, long id) {
        if (handler != null) {
            handler.setRequestId(id);
        }
    }

    /**
     * Synchronized so the pool is created only once, even under concurrent first calls.
     */
    private static final synchronized boolean ensureInitialized() {
        if (!initialized) {
            initialized = true;
            initialize();
        }
        return initialized;
    }

    private static final void initialize() {
        executor = Executors.newFixedThreadPool(threadCount);
        initParams();
    }

    private static final void initParams() {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, connectTimeout);
        HttpConnectionParams.setSoTimeout(params, socketTimeout);
        httpParams = params;
    }

    /**
     * A new client per call, taking the params and retry handler current at that moment.
     */
    static final HttpClient newClient() {
        DefaultHttpClient client = new DefaultHttpClient(httpParams);
        client.setHttpRequestRetryHandler(retryHandler);
        return client;
    }

}
