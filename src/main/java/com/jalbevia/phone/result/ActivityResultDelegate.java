/*
 * When a child fragment starts an activity, its parent fragment launches it in the child's place,
 * and the result is routed back to the child. On its first call, startDelegatedActivity looks for
 * a parent that implements ResultDelegateOwner. It records the request code against the child's
 * hashCode in that parent's delegate, then calls the parent's startActivityForResult. When the
 * result reaches the parent, handleActivityResult looks up the recorded child and passes the
 * result to its onActivityResult.
 */
package com.jalbevia.phone.result;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Starts activities through the parent fragment and routes the result back
 * to the child fragment that asked for it.
 */
public class ActivityResultDelegate
{
	private Fragment delegateFragment;
	private boolean delegateReady;
	private Fragment hostFragment;
	/**
	 * Maps a request code to the hashCode of the child that made the request; a second request
	 * with the same code overwrites the first.
	 */
	private final SparseIntArray pendingRequests;
	private ActivityResultDelegate ownerDelegate;

	public ActivityResultDelegate(Fragment fragment)
	{
		pendingRequests = new SparseIntArray();
		hostFragment = fragment;
		delegateReady = false;
	}

	private void initDelegate()
	{
		if (hostFragment != null)
		{
			Fragment delegateOwner = hostFragment.getParentFragment();
			if (ResultDelegateOwner.class.isInstance(delegateOwner))
			{
				delegateFragment = delegateOwner;
				ownerDelegate = ResultDelegateOwner.class.cast(delegateOwner).getResultDelegate();
			}
		}
	}

	private void putPendingRequest(int requestCode, int fragmentId)
	{
		pendingRequests.put(requestCode, fragmentId);
	}

	private boolean dispatchActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (hostFragment != null)
		{
			if (pendingRequests.indexOfKey(requestCode) >= 0)
			{
				int fragmentId = pendingRequests.get(requestCode);
				// The entry is removed before the search, so a result whose child is no longer
				// present is not matched again.
				pendingRequests.delete(requestCode);
				FragmentManager fragmentManager = hostFragment.getChildFragmentManager();
				if (fragmentManager != null)
				{
					List fragments = fragmentManager.getFragments();
					if (fragments != null)
					{
						for (Object item : fragments)
						{
							Fragment fragment = (Fragment) item;
							if (fragment != null)
							{
								// Only direct children of the host are searched, and the first one
								// with a matching hashCode receives the result.
								if (fragment.hashCode() == fragmentId)
								{
									fragment.onActivityResult(requestCode, resultCode, data);
									return true;
								}
							}
						}
						return false;
					}
				}
			}
		}

		return false;
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return dispatchActivityResult(requestCode, resultCode, data);
	}

	public synchronized boolean startDelegatedActivity(Intent intent, int requestCode)
	{
		if (hostFragment != null)
		{
			// The parent lookup runs only once; if no owner was found then, every later call
			// returns false.
			if (!delegateReady)
			{
				delegateReady = true;
				initDelegate();
			}
			if (ownerDelegate != null)
			{
				// The entry goes into the parent's delegate, whose host is the parent, so the
				// parent finds this fragment among its children.
				ownerDelegate.putPendingRequest(requestCode, hostFragment.hashCode());
				delegateFragment.startActivityForResult(intent, requestCode);
				return true;
			}
		}

		return false;
	}
}
