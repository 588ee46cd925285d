/*
 * Opens the new-album screen, passing on the saved class name and this screen's class_my extra.
 * The extra must be present, since toString on a missing one would throw.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;

import com.zalrelia.wisdomschool.utils.PhoneInfoUtils;

final class NewAlbumClickListener implements View.OnClickListener {
    final CLassAlbum activity;

    NewAlbumClickListener(CLassAlbum activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, NewAlbum.class);

        intent.putExtra("class_name", PhoneInfoUtils.getShareData(activity, "class_name"));
        intent.putExtra("class_my", activity.getIntent().getStringExtra("class_my").toString());
        activity.startActivity(intent);
    }
}
