/*
 * Implemented by fragments that hold an ActivityResultDelegate for their child fragments.
 */
package com.jalbevia.phone.result;

public interface ResultDelegateOwner
{
	public abstract ActivityResultDelegate getResultDelegate();
}
