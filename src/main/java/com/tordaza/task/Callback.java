/*
 * Hook that a task invokes when its work is done.
 */
package com.tordaza.task;

public interface Callback {
	public void onDone();
}
