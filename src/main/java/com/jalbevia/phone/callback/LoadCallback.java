package com.jalbevia.phone.callback;

public abstract interface LoadCallback
{
	public abstract void onDataChanged();

	public abstract void onLoadFinish();
}
