/*
 * Base class for single-instance dialogs whose window slides in from the right. Because
 * onDialogCreated is final, subclasses cannot replace this animation setup.
 */
package com.jalbevia.phone.exchangerate;

import android.app.Dialog;

import com.jalbevia.phone.R;

public abstract class AnimatedPage extends SingleInstanceDialog {

    @Override
    protected final void onDialogCreated(Dialog dialog) {
        dialog.getWindow().setWindowAnimations(R.style.anim_right_slide_in);
    }
}
