/*
 * Callback interface that receives a single result as an Android Bundle.
 */
package com.jalbevia.phone.exchangerate;

import android.os.Bundle;

public interface AddrListener {
	public abstract void onResult(Bundle p);
}
