/*
 * Callback through which EditCustomToolsDialog hands back its result Bundle.
 */
package com.jalbevia.phone.exchangerate;

import android.os.Bundle;

public interface ToolsListener {
	public abstract void onResult(Bundle p);
}
