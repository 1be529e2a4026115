package com.tordaza.http;

import android.util.Log;

import com.tordaza.util.IoUtils;

import java.io.InputStream;

import org.apache.http.HttpResponse;

/**
 * Reads the response body as a string and hands it to {@link #parseBody(String)}.
 */
public abstract class StringResponseHandler extends ResponseHandler {


    /**
     *
     * @param body
     * @return the parsed data
     */
    protected abstract Object parseBody(String body);

    @Override
    public final Object parse(HttpResponse response) {
        Object data = null;
        InputStream stream = HttpExecutor.getStream(response);
        if (stream != null) {
            String str = IoUtils.readString(stream);
            IoUtils.closeQuietly(stream);
            if (str != null) {
                Log.v("http", "receive data: "+ str);
                data = parseBody(str);
            }
        }
        return data;
    }

}
