/*
 * Lets the base copier read from an HttpResponse: its length is the entity's content length,
 * negative when unknown, and its stream comes from HttpExecutor.
 */
package com.tordaza.transfer;

import com.tordaza.http.HttpExecutor;

import org.apache.http.HttpResponse;

import java.io.InputStream;

public class HttpStreamCopier extends StreamCopier {

	@Override
	protected long getLength(Object source) {
		return ((HttpResponse) source).getEntity().getContentLength();
	}

	@Override
	protected InputStream openStream(Object source) {
		return HttpExecutor.getStream((HttpResponse) source);
	}
}
