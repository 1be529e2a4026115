/*
 * Copies the owner's input stream into its output stream on whatever thread runs it, writing the
 * byte counters, the cleared streams and the running flag back into the shared StreamCopier
 * fields.
 */
package com.tordaza.transfer;

import com.tordaza.page.AppSession;
import com.tordaza.util.IoUtils;

import java.io.IOException;

final class CopyRunnable implements Runnable {

	final StreamCopier owner;

	
	CopyRunnable(StreamCopier owner) {

		this.owner = owner;
		
	}

	@Override
	public void run() {
	 
		int bufsize = IoUtils.getBufferSize();
		byte[] buf = new byte[bufsize];
		
		// The total is read before copying so that the progress task posted below has a
		// denominator.
		owner.totalBytes = owner.getLength(owner.source);
		owner.copiedBytes = 0;
		
		// Progress reporting starts only when stats exist and a handler is available to post the
		// progress task to.
		if (owner.stats != null && AppSession.getHandler() != null)
		{
			owner.stats.reset();
			owner.stats.setIntervalMs(owner.updateInterval);
			owner.stats.setTotal(owner.totalBytes);
			AppSession.getHandler().post(owner.progressTask);
		}

		try
		{
			int ret = 0;
			while (true)
			{
				ret = owner.input.read(buf, 0, bufsize);
				if (ret == -1)
					break;
				else
				{
					owner.output.write(buf, 0, ret);
					owner.copiedBytes += ret;
				}
			}
			owner.output.close();
			
			owner.notifySuccess();
		} catch (IOException e) {
			// On failure both counters are zeroed, so observers see no partial progress.
			owner.copiedBytes = owner.totalBytes = 0;
			
			owner.notifyFailure();
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(owner.input);
			IoUtils.closeQuietly(owner.output);
		}
		
		// Streams are dropped and running is cleared only after closing, which marks the copier
		// idle.
		owner.input = null;
		owner.output = null;
		owner.running = false;
	}
	

}
