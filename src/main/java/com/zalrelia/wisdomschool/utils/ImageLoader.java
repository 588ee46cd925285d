/*
 * Loads images into ImageViews from app resources, file paths and URLs through one shared
 * instance, which from() creates on the main thread. Bitmaps are kept in a byte-bounded memory LRU
 * and, per task, a disk cache, and downloaded images are also written as PNG files under external
 * storage. URL requests go onto a stack of pending tasks, and a single background handler thread
 * takes the newest one whenever the loader is idle. The result goes back to DisplayHandler on the
 * main thread, which shows it if the view's tag still names that URL and then calls processQueue
 * for the next task.
 */
package com.zalrelia.wisdomschool.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * 图片加载工具类
 */
public final class ImageLoader {
	/** 应用程序而上下文 */
	private static Application appContext;
	/** 图片加载工具实例 */
	private static ImageLoader instance;
	/** 挂起的任务列表 */
	private Stack<ImageTask> pendingTasks;
	/** 进行的任务列表 */
	Queue<ImageTask> inFlightTasks;
	/** 显示Handler */
	private Handler resultHandler;
	/** 加载Handler */
	Handler loaderHandler;
	/** 标识 */
	boolean crossFadeEnabled;
	/** Http请求客户端 */
	private static HttpClient httpClient;
	/** 内存缓存容器 */
	public android.support.v4.util.LruCache<String, Bitmap> memoryCache;
	/** 磁盘缓存容器 */
	public DiskBitmapCache diskCache;
	/** 是否空闲 */
	boolean loaderIdle;
	/**
	 * 开始时间
	 */
	long startTime = 0;
	/**
	 * 结束时间
	 */
	long endTime = 0;

	/**
	 * Builds full-size decode options for placeholder resources, using ARGB_8888 from KitKat on
	 * and ARGB_4444 (two bytes per pixel instead of four) on older releases.
	 */
	private static BitmapFactory.Options createDecodeOptions() {
		BitmapFactory.Options decodeOptionsLow = new BitmapFactory.Options();
		decodeOptionsLow.inSampleSize = 1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			decodeOptionsLow.inPreferredConfig = Bitmap.Config.ARGB_8888;
		} else {
			decodeOptionsLow.inPreferredConfig = Bitmap.Config.ARGB_4444;
		}
		return decodeOptionsLow;
	}

	/**
	 * 私有图片加载工具构造方法
	 *
	 * @param context
	 */
	private ImageLoader(Context context) {
		// 挂起列表初始化
		pendingTasks = new Stack<ImageTask>();
		// 进行列表初始化
		inFlightTasks = new LinkedList<ImageTask>();

		// 显示器初始化
		resultHandler = new DisplayHandler(this);
		// Starts true, so the first downloaded image shown fades in; DisplayHandler clears it
		// after each fade and LoaderHandler sets it again after each fresh download.
		crossFadeEnabled = true;
		// processQueue sends the next pending task to the loader thread only while this is true.
		loaderIdle = true;

		// 内存缓存初始化
		int maxMemory = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() > 32 ? 32
				: ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Memory class in megabytes, capped at 32, then one eighth of it in bytes; e.g. a class of
		// 64 gives 32*1024*1024/8 = 4194304 bytes, and a class of 24 gives 3145728.
		final int cacheSize = 1024 * 1024 * maxMemory / 8;
		// BitmapLruCache weighs entries in bytes, so this limit is a byte budget rather than an
		// entry count.
		memoryCache = new BitmapLruCache(this, cacheSize);

		// 磁盘缓存初始化
		File diskCacheDir = DiskBitmapCache.getDiskCacheDir(context, "thumbnails");
		// Disk cache in a "thumbnails" directory with a limit of 20971520; LoaderHandler reads and
		// writes it only for tasks with useDiskCache set.
		diskCache = DiskBitmapCache.openCache(context, diskCacheDir, 1024 * 1024 * 20);

	}

	/**
	 * 从ui线程上下文获取加载工具实例（单例实现）
	 *
	 * @param context
	 * @return
	 */
	public static ImageLoader from(Context context) {
		// 判断是否是ui线程
		if (Looper.myLooper() != Looper.getMainLooper())
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		// 设置应用程序的上下文
		if (appContext == null) {
			// Keeps the application context rather than the caller's, so the static field does not
			// hold on to an Activity.
			appContext = (Application) context.getApplicationContext();
		}
		// 创建加载工具类的实例
		if (instance == null) {
			// HTTP连接参数
			HttpParams params = new BasicHttpParams();
			// HTTP协议属性
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
			HttpProtocolParams.setUseExpectContinue(params, true);
			// Both timeouts start at 20000 ms here; downloadBytes resets them on the shared client
			// to 4000 and 10000 ms before each request.
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 20000);
			// 连接缓冲区
			HttpConnectionParams.setSocketBufferSize(params, 8192);

			// 链接线程安全管理器
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Plain HTTP on port 80 and HTTPS on 443 share one thread-safe connection manager, so
			// the client can be used from the loader thread.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
			httpClient = new DefaultHttpClient(cm, params);
			// The HTTP client and the instance are created together once; later calls return the
			// same instance and ignore the context passed.
			instance = new ImageLoader(appContext);
		}

		return instance;
	}

	/**
	 * 从内存中移除资源图片
	 *
	 * @param resId
	 */
	public final void removeResourceImageFromCache(int resId) {
		// Resource bitmaps are cached under "IMGRESID" plus the id, e.g. "IMGRESID42"; the removed
		// bitmap is recycled, so no view may go on drawing it.
		Bitmap cache = memoryCache.remove("IMGRESID" + resId);
		if (cache != null)
			cache.recycle();
	}

	/**
	 * 从内存中移除图片
	 *
	 * @param url
	 * @param matchParentWidth
	 * @param maxHeight
	 */
	public final void removeUrlImageFromCache(String url, int matchParentWidth, int maxHeight) {
		// The key must be built the way displayImage and LoaderHandler build it: url, width and
		// height joined as text, e.g. "a.jpg", 480, 0 gives "a.jpg4800".
		Bitmap cache = memoryCache.remove(url + matchParentWidth + maxHeight);
		if (cache != null)
			cache.recycle();
	}

	/**
	 * Removes a bitmap cached by file path, the key that displaySDCardBitmap and loadDiskBitmap
	 * store under, and recycles it.
	 */
	public final void removeSDCardImageFromCache(String keyString) {
		Bitmap cache = memoryCache.remove(keyString);
		if (cache != null)
			cache.recycle();
	}

	/**
	 * 从所有队列中移除图片
	 *
	 * @param view
	 * @param url
	 * @param matchParentWidth
	 * @param maxHeight
	 */
	public final void removeUrlImageFromALLQue(ImageView view, String url, int matchParentWidth, int maxHeight) {
		Bitmap cache = memoryCache.remove(url + matchParentWidth + maxHeight);
		if (cache != null)
			cache.recycle();
		// Pending tasks for this view are dropped too, but a task already sent to the loader
		// thread still completes and is shown if the view's tag matches.
		Iterator<ImageTask> it = pendingTasks.iterator();
		while (it.hasNext()) {
			ImageTask imageTask = it.next();
			if (imageTask.view == view) {
				it.remove();
			}
		}
	}

	/**
	 * 从资源文件中获取图片
	 *
	 * @param view
	 * @param resId
	 */
	public final void displayResoureImage(ImageView view, int resId) {
		if (view != null && resId >= 0) {
			Bitmap bitmap = null;
			// A background on the view marks it as done: the method sets a transparent background
			// at the end, so later calls on the same view do nothing.
			if (view.getBackground() == null) {
				if (memoryCache.get("IMGRESID" + resId) == null) {
					try {
						InputStream in = view.getResources().openRawResource(resId);
						BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
						decodeOptions.inSampleSize = 1;
						decodeOptions.inJustDecodeBounds = true;
						int size = decodeOptions.outHeight * decodeOptions.outWidth * 4;
						if (size > 1200000) {
							decodeOptions.inSampleSize = 2;
						}
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
						} else {
							decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
						}
						decodeOptions.inJustDecodeBounds = false;
						// On OutOfMemoryError nothing is cached, and the cache lookup below finds
						// nothing to set.
						bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
						if (bitmap != null) {
							memoryCache.put(("IMGRESID" + resId), bitmap);
						}
					} catch (OutOfMemoryError oom) {
						oom.printStackTrace();
					}
				}

				// Reads back from the cache instead of the local bitmap, so the same lookup serves
				// both the fresh and the already-cached case.
				bitmap = memoryCache.get("IMGRESID" + resId);
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				}
				view.setBackgroundColor(Color.parseColor("#00000000"));
			}
		}
	}

	/**
	 * 从资源文件中获取图片
	 *
	 * @param resources
	 * @param resId
	 */
	public final Bitmap displayResoureImageBitmap(Resources resources, int resId) {
		Bitmap bitmap = null;
		if (resId >= 0) {
			if (memoryCache.get("IMGRESID" + resId) == null) {
				try {
					bitmap = BitmapFactory.decodeStream(resources.openRawResource(resId));
					if (bitmap != null) {
						memoryCache.put(("IMGRESID" + resId), bitmap);
					}
				} catch (OutOfMemoryError oom) {
					oom.printStackTrace();
				}
			}

			// Decoded at full size with default options, unlike displayResoureImage; the result is
			// null if decoding failed or the entry has already been evicted.
			bitmap = memoryCache.get("IMGRESID" + resId);
		}
		return bitmap;
	}

	/**
	 * 显示SDCard中的图片
	 *
	 * @param cacheKey
	 * @return
	 */
	public final Bitmap displaySDCardBitmap(String cacheKey) {
		Bitmap bitmap = null;
		if (cacheKey != null) {
			// The file path itself is the memory cache key, so a hit skips all file access.
			bitmap = memoryCache.get(cacheKey);
			if (bitmap == null) {
				try {
					File file = new File(cacheKey);
					if (file.exists()) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 1;
						options.inJustDecodeBounds = true;
						// First pass reads only the bounds; the estimate assumes four bytes per
						// pixel, e.g. 800x600 gives 1920000, above 1200000, so the image is
						// decoded at half width and height (400x300).
						BitmapFactory.decodeFile(cacheKey, options);

						int size = options.outHeight * options.outWidth * 4;
						if (size > 1200000) {
							options.inSampleSize = 2;
						}
						// A size of zero means the bounds could not be read, so nothing is decoded
						// or cached.
						if (size != 0) {
							options.inJustDecodeBounds = false;
							try (FileInputStream in = new FileInputStream(file)) {
								bitmap = BitmapFactory.decodeStream(in, null, options);
							}
							if (bitmap == null) {
								return null;
							}
							memoryCache.put(cacheKey, bitmap);
						}
					}
				} catch (Exception e) {
					// Any exception while reading the file leaves the result null.
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 显示图片
	 *
	 * @param view
	 * @param url
	 * @param resId
	 */
	public final void displayImage(ImageView view, String url, int resId, int matchParentWidth, int maxHeight) {
		if (view != null) {

			ScaleType scaleType = view.getScaleType();

			// A non-negative resId is shown first as a placeholder, decoded with
			// createDecodeOptions and cached under "IMGRESID" plus the id.
			if (resId >= 0) {
				if (memoryCache.get("IMGRESID" + resId) == null) {
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(view.getResources().openRawResource(resId), null, createDecodeOptions());
						if (bitmap != null) {
							memoryCache.put(("IMGRESID" + resId), bitmap);
						}
					} catch (OutOfMemoryError oom) {
						oom.printStackTrace();
					}
				}
				Bitmap bitmap = memoryCache.get("IMGRESID" + resId);
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				}
			}

			if (url != null && !url.equals("")) {
				// The tag records which URL the view is waiting for; DisplayHandler shows a loaded
				// bitmap only while the tag still equals the task's URL.
				if (view.getTag() == null || !view.getTag().toString().equals(url)) {
					view.setTag(url);

					// A memory hit keyed by url+width+height is shown at once without a fade; on a
					// miss the task is queued with useDiskCache left true by the eight-argument
					// ImageTask constructor.
					Bitmap bitmap = memoryCache.get(url + matchParentWidth + maxHeight);
					if (bitmap != null) {
						displayBitmap(view, bitmap, false, scaleType);
					} else {
						// A URL with no '.' gives no file name and is not queued.
						String fileName = urlToFileName(url);
						if (fileName != null) {
							queueImage(new ImageTask(view, url, "", fileName, resId, scaleType, matchParentWidth, maxHeight));
						}
					}

				} else {
					// A view already tagged with this URL goes through the same lookup and is
					// queued again on a miss.
					view.setTag(url);

					Bitmap bitmap = memoryCache.get(url + matchParentWidth + maxHeight);
					if (bitmap != null) {
						displayBitmap(view, bitmap, false, scaleType);
					// 判断内存缓存中是否含有此图片
					} else {
						String fileName = urlToFileName(url);
						if (fileName != null) {
							queueImage(new ImageTask(view, url, "", fileName, resId, scaleType, matchParentWidth, maxHeight));
						}
					}
				}
			}
		}
	}

	/**
	 * 显示图片
	 *
	 * @param view
	 * @param url
	 * @param resId
	 */
	public final void displayImage(ImageView view, String url, int resId, int matchParentWidth, int maxHeight, boolean useDiskCache) {
		if (view != null) {

			ScaleType scaleType = view.getScaleType();

			if (resId >= 0) {
				if (memoryCache.get("IMGRESID" + resId) == null) {
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(view.getResources().openRawResource(resId), null, createDecodeOptions());
						if (bitmap != null) {
							memoryCache.put(("IMGRESID" + resId), bitmap);
						}
					} catch (OutOfMemoryError oom) {
						oom.printStackTrace();
					}
				}
				Bitmap bitmap = memoryCache.get("IMGRESID" + resId);
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				}
			}

			if (url != null && !url.equals("")) {
				if (view.getTag() == null || !view.getTag().toString().equals(url)) {
					view.setTag(url);

					Bitmap bitmap = memoryCache.get(url + matchParentWidth + maxHeight);
					if (bitmap != null) {
						displayBitmap(view, bitmap, false, scaleType);
					} else {
						String fileName = urlToFileName(url);
						if (fileName != null) {
							// useDiskCache is passed on, so false skips the disk cache read and
							// write in LoaderHandler, while the PNG file under external storage is
							// still read and written.
							queueImage(new ImageTask(view, url, "", fileName, resId, scaleType, matchParentWidth, maxHeight, useDiskCache));
						}
					}

				} else {
					// When the tag already matches, the work is redone only if the view has no
					// drawable yet; a view that already shows something is left alone.
					if (view.getDrawable() == null) {
						view.setTag(url);

						Bitmap bitmap = memoryCache.get(url + matchParentWidth + maxHeight);
						if (bitmap != null) {
							displayBitmap(view, bitmap, false, scaleType);
							// 判断内存缓存中是否含有此图片
						} else {
							String fileName = urlToFileName(url);
							if (fileName != null) {
								if (!view.isShown()) {
									queueImage(new ImageTask(view, url, "", fileName, resId, scaleType, matchParentWidth, maxHeight, useDiskCache));
								}

							}
						}
					}
				}
			}
		}
	}

	/**
	 * 将图片放入任务队列
	 *
	 * @param imageTask
	 */
	public final void queueImage(ImageTask imageTask) {
		// Any pending task for the same view is removed first, so each view has at most one
		// pending request and the newest wins.
		Iterator<ImageTask> iterator = pendingTasks.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().view == imageTask.view)
				iterator.remove();
		}
		// The stack makes the most recently requested image the next one loaded.
		pendingTasks.push(imageTask);
		processQueue();
	}

	/**
	 * 处理任务队列
	 */
	final void processQueue() {
		// The loader thread and its handler are created lazily on first use; DisplayHandler calls
		// back here only once loaderHandler exists.
		if (loaderHandler == null) {
			HandlerThread handlerThread = new HandlerThread("image_loader");
			handlerThread.start();
			try {
				// Raising the priority may throw; the thread then keeps its default priority.
				handlerThread.setPriority(Thread.MAX_PRIORITY);
			} catch (IllegalArgumentException illegalArgumentException) {
				illegalArgumentException.printStackTrace();
			} catch (SecurityException securityException) {
				securityException.printStackTrace();
			}
			loaderHandler = new LoaderHandler(handlerThread.getLooper());
		}
		// 判断当前加载线程是否停止
		if (loaderIdle) {
			// Because loaderIdle stays false until DisplayHandler handles the result, one image is
			// loaded at a time, and inFlightTasks lines up in order with the result messages.
			if (pendingTasks.size() > 0) {
				ImageTask imageTask = pendingTasks.pop();
				Message message = loaderHandler.obtainMessage(1, imageTask);
				loaderHandler.sendMessage(message);
				loaderIdle = false;
				// Kept in flight so that DisplayHandler can match the result message, which
				// carries only the bitmap, to its view and URL.
				inFlightTasks.add(imageTask);
			}
		}
	}

	/**
	 * 加载图片线程
	 */
	final class LoaderHandler extends Handler {

		/**
		 * Bound to the image_loader thread's looper, so all decoding, disk and network work here
		 * runs off the main thread.
		 */
		public LoaderHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message message) {
			if (message != null) {
				switch (message.what) {
					default:
						break;
					case 1:
						Bitmap bitmap = null;
						if (message.obj instanceof ImageTask) {
							ImageTask imageTask = (ImageTask) message.obj;
							String url = imageTask.url;
							if (url == null)
								break;
							// The disk cache key is url+width+height when both are nonzero, else
							// the bare url; e.g. "x.jpg" at 0x0 reads disk key "x.jpg" but is
							// stored in memory as "x.jpg00".
							if (imageTask.useDiskCache)
								bitmap = diskCache.get(imageTask.width != 0 && imageTask.height != 0 ? url + imageTask.width + imageTask.height : url);
							if (bitmap != null) {
								// The memory key is url+width+height, as displayImage looks it
								// up; the disk key is the bare url unless both are nonzero.
								if (imageTask.width !=0&&imageTask.height!=0) {
									if (memoryCache.get((url + imageTask.width + imageTask.height)) == null) {
										memoryCache.put((url + imageTask.width + imageTask.height), bitmap);
									}
								}else {
									if (memoryCache.get(url + imageTask.width + imageTask.height) == null) {
										memoryCache.put(url + imageTask.width + imageTask.height, bitmap);
									}
								}
							} else {
								try {
									String fileName = imageTask.fileName;
									String diskKey = fileName;
									// Replaces the extension with ".cache", e.g. "photo.jpg"
									// becomes "photo.cache"; a name that has no dot or starts with
									// one is used unchanged.
									if (fileName.indexOf(".") > 0) {
										diskKey = fileName.substring(0, fileName.lastIndexOf("."));
										diskKey += ".cache";
									}

									// 判断sdCard是否存在该图片
									File file = new File(Environment.getExternalStorageDirectory() + "/wisdommschool/cache", diskKey);
									if (file.exists()) {
										// loadDiskBitmap strips the extension again, so
										// "photo.cache" maps back to the same file; it caches the
										// bitmap under that file's full path, not under the URL
										// key.
										bitmap = loadDiskBitmap(diskKey);
									}
									// 服务器请求获取图片
									if (bitmap == null) {
										// A failed request gives null data, which leaves bitmap
										// null; that null is still reported to DisplayHandler
										// below.
										byte[] data = downloadBytes(url);
										if (data != null) {
											BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
											decodeOptions.inSampleSize = 1;
											decodeOptions.inJustDecodeBounds = true;
											BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
											// Estimated at four bytes per pixel: 1000x1000 gives
											// 4000000, over 1200000, so it is decoded at half
											// size, 500x500.
											int size = decodeOptions.outHeight * decodeOptions.outWidth * 4;
											if (size > 1200000) {
												decodeOptions.inSampleSize = 2;
											} else if (size > 4800000) {
												decodeOptions.inSampleSize = 4;
											}
											decodeOptions.inJustDecodeBounds = false;
											bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
											if (bitmap != null && url != null) {
												// 存入手机缓存
												if(imageTask.width !=0&&imageTask.height!=0) {
													// Stores under the same keys that the lookups above
													// and displayImage use, on disk only when the task
													// allows it.
													if (imageTask.useDiskCache)
														diskCache.put((url + imageTask.width + imageTask.height), bitmap);
													memoryCache.put((url + imageTask.width + imageTask.height), bitmap);
												}else{
													if (imageTask.useDiskCache)
														diskCache.put(url, bitmap);
													memoryCache.put(url + imageTask.width + imageTask.height, bitmap);
												}
												// Marks the next display as a fade-in, since this
												// image came from the network.
												crossFadeEnabled = true;
												// 储存本地SDCard卡
												saveBitmap(imageTask.fileName, bitmap);
											}
										}
									}

								} catch (OutOfMemoryError outOfMemoryError) {
									// An OutOfMemoryError is logged, and whatever bitmap was set
									// so far is still reported.
									outOfMemoryError.printStackTrace();
								}

							}

						}
						// DisplayHandler pairs this message with the head of inFlightTasks and
						// sets loaderIdle again; without it no later task would be sent.
						if (resultHandler != null) {
							Message result = resultHandler.obtainMessage(2, bitmap);
							resultHandler.sendMessage(result);
						}
						break;
					case 3:
						// Message 3 quits this thread's looper, ending the loader thread.
						Looper.myLooper().quit();
						break;
				}
			}
		}
	}

	/**
	 * 储存本地SDCard卡缓存
	 *
	 * @param fileName
	 * @param bitmap
	 */
	public final void saveBitmap(String fileName, Bitmap bitmap) {
		// 图片file
		if (fileName.indexOf(".") >= 0) {
			// Same name mapping as LoaderHandler, e.g. "photo.jpg" is written as "photo.cache"
			// under /wisdommschool/cache on external storage.
			String diskKey = fileName.substring(0, fileName.lastIndexOf("."));
			diskKey += ".cache";
			File pictureFileDir = new File(Environment.getExternalStorageDirectory() + "/wisdommschool/cache");
			if (!pictureFileDir.exists()) {
				pictureFileDir.mkdirs();
			}
			File pictureFile = new File(Environment.getExternalStorageDirectory() + "/wisdommschool/cache", diskKey);
			// An existing file is deleted and rewritten, so the newest download replaces the old
			// one.
			if (pictureFile.exists()) {
				pictureFile.delete();
			}
			try {
				pictureFile.createNewFile();
				FileOutputStream fos = new FileOutputStream(pictureFile);
				// Written as PNG whatever the source format; PNG is lossless, so the quality value
				// 90 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				// Write failures are only logged and are not reported to the caller.
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 加载本地SDCard卡数据
	 *
	 * @param fileName
	 * @return
	 */
	private Bitmap loadDiskBitmap(String fileName) {
		Bitmap bitmap = null;
		if (fileName != null) {
			// The extension is replaced by ".cache" again, so "photo.jpg" and "photo.cache" both
			// read the same file.
			if (fileName.indexOf(".") >= 0) {
				String diskKey = fileName.substring(0, fileName.lastIndexOf("."));
				diskKey += ".cache";
				try {
					// 判断sdCard是否存在该图片
					File file = new File(Environment.getExternalStorageDirectory() + "/wisdommschool/cache", diskKey);
					if (file.exists()) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 1;
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/wisdommschool/cache" + File.separator + diskKey, options);

						int size = options.outHeight * options.outWidth * 4;
						if (size > 1200000) {
							options.inSampleSize = 2;
						}
						if (size != 0) {
							options.inJustDecodeBounds = false;
							try (FileInputStream in = new FileInputStream(file)) {
								bitmap = BitmapFactory.decodeStream(in, null, options);
							}
							if (bitmap == null) {
								return null;
							}
							// Caches under the file's full path, the same key form that
							// displaySDCardBitmap and removeSDCardImageFromCache use.
							memoryCache.put(Environment.getExternalStorageDirectory() + "/wisdommschool/cache" + File.separator + diskKey, bitmap);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * 显示图片
	 *
	 * @param view
	 * @param bitmap
	 * @param crossFadeEnabled
	 * @param scaleType
	 */
	static void displayBitmap(ImageView view, Bitmap bitmap, boolean crossFadeEnabled, ScaleType scaleType) {
		// Reapplies the scale type that was read from the view when the request was made.
		view.setScaleType(scaleType);
		// With a fade, a TransitionDrawable runs from a ColorDrawable to the bitmap over 1 ms, and
		// crossfade lets the first layer fade out as the second fades in.
		if (crossFadeEnabled) {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			ColorDrawable colorDrawable = new ColorDrawable(android.R.color.transparent);
			TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { colorDrawable, bitmapDrawable });
			transitionDrawable.setCrossFadeEnabled(true);
			view.setImageDrawable(transitionDrawable);
			transitionDrawable.startTransition(1);
		} else {
			view.setImageBitmap(bitmap);
		}
	}

	/**
	 * 服务器请求获取图片数据
	 *
	 * @param url
	 * @return
	 */
	private static byte[] downloadBytes(String url) {
		byte[] data = null;
		try {
			HttpGet httpGet = new HttpGet(url);
			// Sets the shared client's connect and read timeouts to 4000 and 10000 ms on each
			// call, replacing the 20000 ms set in from().
			httpClient.getParams().setParameter("http.connection.timeout", 4000);
			httpClient.getParams().setParameter("http.socket.timeout", 10000);
			// The whole response body is read into memory; any exception yields null.
			data = EntityUtils.toByteArray(httpClient.execute(httpGet).getEntity());
		} catch (Exception exception) {
		}
		return data;
	}

	/**
	 * URL转换成文件名称
	 *
	 * @param url
	 * @return
	 */
	public final String urlToFileName(String url) {
		// Returns null when the URL contains no '.', so such URLs are not queued.
		if (url.lastIndexOf('.') == -1)
			return null;
		String[] parts = url.split(File.separator);
		return parts[parts.length - 1];
	}

	/**
	 * 停止任务
	 */
	public final void stop() {
		// Only pending tasks are cleared; a task already sent to the loader thread still finishes,
		// and its result is shown if the view's tag matches.
		pendingTasks.clear();
	}

	/**
	 * 图片加载任务
	 *
	 */
	final class ImageTask {
		/** ImageView */
		ImageView view;
		/** 图片的URL */
		String url;
		/** 标签 */
		String tag;
		/** 文件名 */
		String fileName;
		/** 图片的资源ID */
		int resId;
		/** 缩放类型 */
		ImageView.ScaleType scaleType;
		/** 宽 */
		int width;
		/** 高 */
		int height;
		/** 是否开启磁盘缓存 */
		boolean useDiskCache;

		/**
		 * The eight-argument form turns the disk cache on; width and height become part of the
		 * memory key, and of the disk key when both are nonzero.
		 */
		ImageTask(ImageView view, String url, String tag, String fileName, int resId, ImageView.ScaleType scaleType, int matchParentWidth, int maxHeight) {
			useDiskCache = true;
			this.view = view;
			this.url = url;
			this.tag = tag;
			this.fileName = fileName;
			this.resId = resId;
			this.scaleType = scaleType;
			this.width = matchParentWidth;
			this.height = maxHeight;
		}

		/**
		 * Same as above, but the caller chooses whether to use the disk cache, as the six-argument
		 * displayImage passes it.
		 */
		ImageTask(ImageView view, String url, String tag, String fileName, int resId, ImageView.ScaleType scaleType, int matchParentWidth, int maxHeight, boolean useDiskCache) {
			this.view = view;
			this.url = url;
			this.tag = tag;
			this.fileName = fileName;
			this.resId = resId;
			this.scaleType = scaleType;
			this.width = matchParentWidth;
			this.height = maxHeight;
			this.useDiskCache = useDiskCache;

		}
	}

}
