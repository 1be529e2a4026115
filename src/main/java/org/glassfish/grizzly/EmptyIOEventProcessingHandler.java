/*
 * Implements every IOEventProcessingHandler callback with an empty body; because the class is not
 * final, a subclass can override only the callbacks it needs and inherit no-ops for the rest.
 */
package org.glassfish.grizzly;

/**
 * Empty {@link IOEventProcessingHandler} implementation, which does nothing.
 */
public class EmptyIOEventProcessingHandler implements IOEventProcessingHandler {
	@Override
	public void onContextSuspend(Context context) {
	}

	@Override
	public void onContextResume(Context context) {
	}

	@Override
	public void onContextManualIOEventControl(Context context) {
	}

	@Override
	public void onNotRun(Context context) {
	}

	@Override
	public void onRerun(Context context, Context newContext) {
	}

	/**
	 * Both the context and the description are ignored, so reported errors have no effect here.
	 */
	@Override
	public void onError(Context context, Object description) {
	}

	@Override
	public void onTerminate(Context context) {
	}

	@Override
	public void onReregister(Context context) {
	}

	@Override
	public void onComplete(Context context, Object data) {
	}

	@Override
	public void onLeave(Context context) {
	}
}
