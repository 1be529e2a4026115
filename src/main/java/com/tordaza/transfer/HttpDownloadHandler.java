/*
 * Adapts an HTTP response handler into a file download. parse hands the response to an
 * HttpStreamCopier, which copies it into an output stream opened for fileName and reports back
 * through this class's StreamCallback methods. Stats and file name are set through chained setters
 * before the response arrives.
 */
package com.tordaza.transfer;

import android.content.Context;

import com.tordaza.http.ResponseHandler;
import com.tordaza.util.IoUtils;

import org.apache.http.HttpResponse;

import java.io.OutputStream;

public abstract class HttpDownloadHandler extends ResponseHandler implements StreamCallback {

	private Context context = null;
	private String fileName = null;
	private final HttpStreamCopier copier = new HttpStreamCopier();
	
	public final HttpDownloadHandler setStats(TransferStats stats) {
		copier.setStats(stats);
		return this;
	}

	public final HttpDownloadHandler setFileName(String path) {
		
		this.fileName = path;
		return this;
	}

	@Override
	public Object parse(HttpResponse httpResponse) {
		return handleResponse(httpResponse);
	}

	/**
	 * The listener is registered before copy so the copier's callbacks reach this handler; the
	 * returned null carries no result, which onSuccess then passes on to onResult.
	 */
	public Boolean handleResponse(HttpResponse response) {
		copier.setListener(this);
		OutputStream output = IoUtils.openOutputStream(context, fileName);
		copier.copy(response, output);
		return null;		
	}

	@Override
	@Deprecated
	protected void onFailure2() {
		
	}

	@Deprecated
	protected void onResult(Boolean result)	
	{
		
	}
	
	@Override
	protected void onSuccess(Object result) {
		onResult((Boolean)result);
	}

	

}
