/*
 * Decodes the chosen photo paths into bitmaps on a worker thread. It resumes from the shared
 * BitmapSampler counter and asks the adapter's handler to redraw after each decoded image.
 */
package com.zalrelia.wisdomschool;

import android.graphics.Bitmap;
import android.os.Message;

import com.zalrelia.wisdomschool.utils.BitmapSampler;

import java.io.IOException;

final class PublishedThumbnailLoader implements Runnable {

	// 宿主
	public final PublishedActivity.PublishPhotoAdapter adapter;
	
	/**
	 * 小构造方法参数赋值并去初始化
	 * @param photoAdapter
	 */
	PublishedThumbnailLoader(PublishedActivity.PublishPhotoAdapter photoAdapter){
		this.adapter = photoAdapter;
	}

	@Override
	public final void run()
	{
		// counter holds how many paths are done, so a rerun skips earlier ones; with 3 paths and
		// counter 1, only paths 1 and 2 are processed.
		while (BitmapSampler.counter < BitmapSampler.paths.size())
		{
			try
			{
				String path = BitmapSampler.paths.get(BitmapSampler.counter);
				Bitmap bitmap = BitmapSampler.revitionImageSize(adapter.activity, path);
				BitmapSampler.bitmaps.add(bitmap);
				BitmapSampler.counter = BitmapSampler.counter + 1;
				Message msg = new Message();
				msg.what = 1;
				adapter.loadHandler.sendMessage(msg);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				// 读不了的图片也算处理过，否则循环不会结束
				BitmapSampler.counter = BitmapSampler.counter + 1;
			}
		}
		// A last redraw is sent even when no path was left, so each run refreshes the grid at
		// least once.
		Message msg = new Message();
		msg.what = 1;
		adapter.loadHandler.sendMessage(msg);
	}

}
