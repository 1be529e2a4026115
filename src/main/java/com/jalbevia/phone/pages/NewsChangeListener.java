/*
 * Callback that NewsListFragment calls after each list load or load-more finishes, whether it
 * succeeded or failed.
 */
package com.jalbevia.phone.pages;

public interface NewsChangeListener
{
	public abstract void onNewsLoadEnd();
}
