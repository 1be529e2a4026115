package com.jalbevia.phone.result;

import android.content.Intent;

import com.jalbevia.phone.exchangerate.AnimatedPage;

public abstract class ResultDelegateBaseFragment extends AnimatedPage
		implements ResultDelegateOwner
{
	private ActivityResultDelegate resultDelegate;

	@Override
	public void a(int requestCode, int resultCode, Intent data)
	{
		if (!getResultDelegate().handleActivityResult(requestCode, resultCode, data))
			super.a(requestCode, resultCode, data);
	}

	@Override
	public void a(Intent intent, int requestCode)
	{
		if (!getResultDelegate().startDelegatedActivity(intent, requestCode))
			super.a(intent, requestCode);
	}

	@Override
	public synchronized ActivityResultDelegate getResultDelegate()
	{
		if (resultDelegate == null)
			resultDelegate = new ActivityResultDelegate(this);
		return resultDelegate;
	}
}
