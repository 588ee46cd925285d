/*
 * Click handler that opens the ClassTopic activity from the MyClass activity it holds, regardless
 * of which view fired.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

final class ClassTopicClickListener implements View.OnClickListener {

    final MyClass myClass;

    ClassTopicClickListener(MyClass mc) {
        myClass = mc;
    }

    @Override
    public final void onClick(View v) {
        myClass.startActivity(new Intent(myClass, ClassTopic.class));
    }
}
