/*
 * Same action as ScanCodeButtonListener: starts CaptureActivity for a result with request code 4,
 * so both entry points return to MyClass the same way.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.zxing.activity.CaptureActivity;

final class ScanCodeClickListener implements View.OnClickListener {

    final MyClass myClass;

    ScanCodeClickListener(MyClass mc) {
        myClass = mc;
    }

    @Override
    public final void onClick(View view) {
        myClass.startActivityForResult(new Intent(myClass, CaptureActivity.class),
                4);
    }
}
