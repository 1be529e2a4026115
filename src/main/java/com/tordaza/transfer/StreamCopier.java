/*
 * Base for copying a stream opened from a source into an output stream away from the main thread.
 * copy stores the source and asks the subclass to open it; startCopy then checks the state and
 * passes a CopyRunnable to AppSession.execute. Its package-private fields are shared with the
 * runnables that report progress and outcome. Each outcome is posted to the AppSession handler
 * after any pending progress task is removed.
 */
package com.tordaza.transfer;

import android.os.Handler;

import com.tordaza.page.AppSession;
import com.tordaza.util.IoUtils;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamCopier {

	int updateInterval = 1000;
	long totalBytes = 0;
	InputStream input = null;
	OutputStream output = null;
	long copiedBytes = 0;
	boolean running = false;
	Object source = null;
	StreamCallback listener = null;
	TransferStats stats = null;
	ProgressRunnable progressTask = new ProgressRunnable(this);

	protected abstract long getLength(Object source);

	protected abstract InputStream openStream(Object source);

	final void notifySuccess()
	{
		Handler handler = AppSession.getHandler();
		// Without a handler nothing is posted, so neither the listener nor the stats learn the
		// outcome.
		if (handler == null)
			return;
		
		handler.removeCallbacks(progressTask);
		handler.post(new StartRunnable(this));
		
	}
	
	private void startCopy(InputStream input, OutputStream output)
	{
		// A copy already running or an unopened input closes both streams and reports failure
		// instead of starting.
		if (running || input == null)
		{
			IoUtils.closeQuietly(input);
			IoUtils.closeQuietly(output);
			notifyFailure();
			return;
		}
		
		if (output == null)
		{
			IoUtils.closeQuietly(input);
			notifyFailure();
			return;
		}
		
		// The streams are stored before execution because the copy runnable reads them from this
		// instance.
		running = true;
		this.input = input;
		this.output = output;
		AppSession.execute(new CopyRunnable(this));
	}
	
	final void notifyFailure() {
		Handler handler = AppSession.getHandler();
		if (handler == null)
			return;
		
		handler.removeCallbacks(progressTask);
		handler.post(new FinishRunnable(this));		
	}

	
	public final void setListener(StreamCallback listener) {
		this.listener = listener;
	}

	public final void setStats(TransferStats stats) {
		this.stats = stats;
	}
	
	public void copy(Object source, OutputStream output) {
		this.source = source;
		startCopy(openStream(source), output);
	}
}
