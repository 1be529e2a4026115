package com.tordaza.http;

import com.tordaza.page.AppSession;

import org.apache.http.HttpResponse;

/**
 * handle http response
 *
 * user must implement {@link #onFailure2()}, {@link #onSuccess(Object data)}
 *
 */
public abstract class ResponseHandler {
    private long requestId = -1;
    private int errorCode = -1;
    private Exception exception;
    Object data = null;

    private final Runnable successTask = new SuccessNotifier(this);
    private final Runnable failureTask = new FailureNotifier(this);
    /**
     * when user want to send a UI task in success, override this method
     * @param data
     */
    protected abstract void onSuccess(Object data);

    /**
     * when user want to send a UI task in failure, override this method
     */
    protected abstract void onFailure2();

    /**
     * parse the response to anywhere you want to
     * @param response
     * @return the parsed data, or null if the response could not be used
     */
    public abstract Object parse(HttpResponse response);

    public final void setRequestId(long id) {
        requestId = id;
    }

    public final void setErrorCode(int code) {
        errorCode = code;
    }

    public final void setException(Exception e) {
        exception = e;
    }

    public final void fail(int code) {
        if (AppSession.isInitialized()) {
            setErrorCode(code);
            AppSession.getHandler().post(failureTask);
        }
    }

    public final void succeed(Object res) {
        if (res == null) {
            // no usable result
            fail(16);
        } else if (AppSession.isInitialized()) {
            data = res;
            AppSession.getHandler().post(successTask);
        }
    }

}
