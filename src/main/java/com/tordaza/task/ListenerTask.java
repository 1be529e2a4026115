package com.tordaza.task;

import com.tordaza.page.BaseFragment;

public abstract class ListenerTask extends BaseFragment {

	private Callback listener = null;

	protected final void notifyCallback()
	{
		if (listener != null)
			listener.onDone();
	}
}
