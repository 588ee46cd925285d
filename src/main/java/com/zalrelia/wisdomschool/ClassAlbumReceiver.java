/*
 * Handles broadcasts for the album screen: after an upload or album creation it clears the list
 * and reloads page one on a new thread, and on app exit or a successful delete it closes the
 * screen.
 */
package com.zalrelia.wisdomschool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClassAlbumReceiver extends BroadcastReceiver {
    final CLassAlbum activity;

    ClassAlbumReceiver(CLassAlbum activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Comparing from the literal side keeps a null action from throwing; it just matches
        // nothing.
        if ("upload_image_finish_action".equals(intent.getAction())
                || "create_album_finish_action".equals(intent.getAction())) {
            // 从第一页重新加载，去掉旧的底部视图
            activity.page = 1;
            activity.footerAdded = false;
            activity.albumList.removeFooterView(activity.footView);
            activity.albums.clear();
            // The adapter may not exist yet, so the null check skips notifying it.
            if (activity.adapter != null)
                activity.adapter.notifyDataSetChanged();
            activity.loadingDialog.show();
            // Loading runs off the main thread.
            new Thread(activity.loadRunnable).start();
        } else if ("exit_app_action".equals(intent.getAction())) {
            activity.finish();
        }
        // 删除相册
        else if ("delete_success".equals(intent.getAction())) {
            activity.finish();

        }
    }
}
