package com.zalrelia.wisdomschool.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.utils.BitmapCache;

/**
 * Shows a loaded bitmap only if the view's tag still equals the requested path in args[0]; a
 * stale one is dropped. A missing bitmap clears the image.
 */
final class FolderImageLoadCallback implements BitmapCache.ImageLoadListener {

    final FolderAdapter adapter;

    FolderImageLoadCallback(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(ImageView imageView,
                    Bitmap bitmap,
                    Object... args) {
        if ((imageView != null) && (bitmap != null)) {
            // 仅当视图的标签仍与请求一致时才显示，避免复用视图显示错图
            String expectedTag = (String) args[0];
            if ((expectedTag != null) && (expectedTag.equals((String) imageView.getTag()))) {
                imageView.setImageBitmap(bitmap);
                return;
            }
            // The tag no longer matches, meaning the view was rebound to another item while
            // loading, so the stale bitmap is dropped and the view keeps what its current load shows.
            return;
        }
        imageView.setImageBitmap(null);
    }
}
