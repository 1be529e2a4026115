/*
 * A base class that sends activity launches and results through a lazily created
 * ActivityResultDelegate. If the delegate declines, it falls back to the superclass. Launches go
 * through a parent that implements ResultDelegateOwner. Results are handed to the child that made
 * the request.
 */
package com.jalbevia.phone.result;

import android.content.Intent;

import com.tordaza.task.ListenerTask;

public abstract class ResultDelegateSupportFragment extends ListenerTask
		implements ResultDelegateOwner
{
	private ActivityResultDelegate resultDelegate;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// false means no recorded child request matched, so the superclass handles the result.
		if (!getResultDelegate().handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		// false means no owner parent exists, so this fragment launches the activity itself.
		if (!getResultDelegate().startDelegatedActivity(intent, requestCode))
			super.startActivityForResult(intent, requestCode);
	}

	@Override
	public synchronized ActivityResultDelegate getResultDelegate()
	{
		if (resultDelegate == null)
			resultDelegate = new ActivityResultDelegate(this);
		return resultDelegate;
	}
}
