/*
 * Closes the binding-success screen when its button is clicked.
 */
package com.zalrelia.wisdomschool;

import android.view.View;

final class BindSucessCloseListener implements View.OnClickListener {
    final BindSucess activity;

    BindSucessCloseListener(BindSucess activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();

    }
}
