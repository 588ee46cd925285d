/*
 * Launches CaptureActivity for a result from MyClass, with request code 4 identifying this scan
 * when the result returns to that activity.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.zxing.activity.CaptureActivity;

final class ScanCodeButtonListener implements View.OnClickListener {

    final MyClass myClass;

    ScanCodeButtonListener(MyClass mc) {
        myClass = mc;
    }

    @Override
    public final void onClick(View view) {
        myClass.startActivityForResult(new Intent(myClass, CaptureActivity.class),
                4);
    }
}
