/*
 * Fragment base class holding one optional callback, which subclasses fire when their task
 * completes.
 */
package com.tordaza.task;

import com.tordaza.page.BaseFragment;

public abstract class ListenerTask extends BaseFragment {

	private Callback listener = null;

	public final void setCallback(Callback listener)
	{
		this.listener = listener;
	}

	protected final void notifyCallback()
	{
		if (listener != null)
			listener.onDone();
	}
}
