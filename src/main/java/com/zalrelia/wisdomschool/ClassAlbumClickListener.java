/*
 * Opens the CLassAlbum screen from MyClass on click, passing the extra "class_my" so the album
 * screen receives this label.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

final class ClassAlbumClickListener implements View.OnClickListener {

    final MyClass myClass;

    ClassAlbumClickListener(MyClass mc) {
        myClass = mc;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(myClass, CLassAlbum.class);
        intent.putExtra("class_my", "班级相册");
        myClass.startActivity(intent);
    }
}
