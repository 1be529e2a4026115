/*
 * Drags the floating price window: every event copies the raw screen point into the service,
 * ACTION_DOWN records the grab offset, and move and up events make the service reposition the
 * window.
 */
package com.jalbevia.phone.service;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class FloatTouchListener implements View.OnTouchListener {
	final PriceFloatService service;

	FloatTouchListener(PriceFloatService service) {
		this.service = service;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		service.rawX = event.getRawX();
		service.rawY = event.getRawY();
		switch (event.getAction()) {
		default:
			consumed = true;
			break;
		case MotionEvent.ACTION_DOWN:
			service.touchOffsetX = event.getX();
			// Adding half the view height makes the window sit that much above the finger during
			// the drag.
			service.touchOffsetY = (event.getY() + service.floatView.getHeight() / 2);
			break;
		case MotionEvent.ACTION_MOVE:
			service.updatePosition();
			break;
		case MotionEvent.ACTION_UP:
			service.updatePosition();
			service.touchOffsetY = 0;
			service.touchOffsetX = 0;
		}
		return consumed;
	}
}
