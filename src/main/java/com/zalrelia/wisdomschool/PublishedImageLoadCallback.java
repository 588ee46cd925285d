package com.zalrelia.wisdomschool;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.zalrelia.wisdomschool.utils.BitmapCache;

/**
 * Sets a loaded bitmap only if the view still shows the url it was loaded for; a stale one is
 * dropped. A missing bitmap clears the view.
 */
final class PublishedImageLoadCallback implements BitmapCache.ImageLoadListener {

	// 宿主
	public final PublishedActivity.PublishPhotoAdapter adapter;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param photoAdapter
	 */
	PublishedImageLoadCallback(PublishedActivity.PublishPhotoAdapter photoAdapter){
		this.adapter = photoAdapter;
	}

	@Override
	public final void imageLoad(final ImageView imageView, final Bitmap bitmap, Object... objs)
	{
		if ((imageView != null) && (bitmap != null))
		{
			//当前的图片地址
			String url = (String) objs[0];
			// The view's tag may have changed to another url during loading. A stale bitmap is
			// dropped.
			if ((url != null) && (url.equals((String) imageView.getTag()))) {
				imageView.setImageBitmap(bitmap);
			}
		}
		else
		{
			imageView.setImageBitmap(null);
		}
	}

}
