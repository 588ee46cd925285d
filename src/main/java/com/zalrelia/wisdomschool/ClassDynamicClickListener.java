/*
 * Click handler that starts the ClassDynamic activity from the MyClass activity it was built with;
 * which view was clicked does not matter.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

final class ClassDynamicClickListener implements View.OnClickListener {

    final MyClass myClass;

    ClassDynamicClickListener(MyClass mc) {
        myClass = mc;
    }

    @Override
    public final void onClick(View v) {
        myClass.startActivity(new Intent(myClass, ClassDynamic.class));
    }
}
