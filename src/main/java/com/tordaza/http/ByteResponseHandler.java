/*
 * Response handler whose parse result is the raw body as a byte array, read in full from the
 * response stream, which is then closed.
 */
package com.tordaza.http;

import com.tordaza.util.IoUtils;

import java.io.InputStream;

import org.apache.http.HttpResponse;

public abstract class ByteResponseHandler extends ResponseHandler {


    public byte[] readBytes(HttpResponse response) {
        byte[] bytes = null;
        InputStream stream = HttpExecutor.getStream(response);
        // When there is no stream, null is returned rather than an empty array.
        if (stream != null) {
            bytes = IoUtils.readAll(stream);
            IoUtils.closeQuietly(stream);
        }
        return bytes;
    }

    public Object parse(HttpResponse response) {
        return readBytes(response);
    }
}
