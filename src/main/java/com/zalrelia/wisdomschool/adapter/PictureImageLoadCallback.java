package com.zalrelia.wisdomschool.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.utils.BitmapCache;

/**
 * Shows a loaded bitmap only if the view's tag still equals the requested path in args[0]; a
 * stale one is dropped. A missing bitmap clears the image.
 */
final class PictureImageLoadCallback implements BitmapCache.ImageLoadListener {

    final PictureAdapter adapter;

    PictureImageLoadCallback(PictureAdapter adapter) {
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
            // The tag changed while loading because the cell now shows another picture, so the
            // stale bitmap is dropped and the cell keeps what its current load shows.
            return;
        }
        imageView.setImageBitmap(null);
    }
}
