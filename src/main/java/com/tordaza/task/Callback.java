package com.tordaza.task;

interface Callback {
	public void onDone();
}
