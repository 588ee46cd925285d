/*
 * Controls one subtitle track for a BVideoView. A local file goes from startSubtitle straight to
 * loadSubtitle. An online file is first checked for network, directory and name, then downloaded
 * by SubtitleDownloader and loaded as ONLINE by SubtitleLoadCallback. loadSubtitle builds the
 * SubtitleController, connects item changes to the SubtitleView and attaches the shared
 * SubtitleSettings. releaseSubtitle drops the engine but keeps subtitlePath, startPosition and
 * syncOffset, which seekTo uses to rebuild it.
 */
package com.baidu.cyberplayer.subtitle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.internal.LogUtils;
import com.baidu.cyberplayer.internal.NetworkUtils;
import com.baidu.cyberplayer.stats.StatisticData;
import com.baidu.cyberplayer.internal.SubtitleDownloader;
import com.baidu.cyberplayer.subtitle.error.OnDownFinishedListener;
import com.baidu.cyberplayer.subtitle.error.SubtitleError;
import com.baidu.cyberplayer.subtitle.error.SubtitleErrorListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubtitleManager {
	
	enum SubtitleSource {
		ONLINE, LOCAL
	}
	
	Context context;
	/**
	 * Null until loadSubtitle succeeds, and null again after releaseSubtitle; seekTo treats null
	 * as the signal to rebuild.
	 */
	SubtitleController subtitleEngine;
	SubtitleView subtitleView;
	SubtitleErrorListener errorListener;
	
	private volatile boolean showSubtitle;
	private SubtitleSettings settings;
	private BVideoView videoView;
	/**
	 * Last path given to loadSubtitle (for a download, the saved local file); release keeps it so
	 * that seekTo can reload it.
	 */
	String subtitlePath;
	private String onlineUrl;
	/**
	 * Offset from the last download request; loadSubtitle resets it, so callers restore it
	 * afterwards.
	 */
	int startPosition;
	/**
	 * Last manual sync value; it is reapplied after a rebuild and reported on release.
	 */
	private int syncOffset;
	/**
	 * Selects the statistics fields on release; it is null before any load, which takes the local
	 * branch.
	 */
	private SubtitleSource source;
	
	public SubtitleManager(Context context, BVideoView videoView, SubtitleView subtitleView, SubtitleErrorListener errorListener) {
		this.context = context;
        this.videoView = videoView;
        this.subtitleView = subtitleView;
        this.errorListener = errorListener;
    }
	
	public final void startSubtitle(String subtitlePath) {
		if (TextUtils.isEmpty(subtitlePath)) {
			SubtitleError.notifyErrorOccurred(context, "", errorListener, SubtitleError.PLAYER_SUBTITLE_ERROR, "subtitlePath must not empty.");
            return;
        }
		
        // The check ignores case, so "Movie.SRT" is accepted.
        String lowerPath = subtitlePath.toLowerCase();
        boolean match = lowerPath.endsWith(".srt")
                || lowerPath.endsWith(".ass")
                || lowerPath.endsWith(".ssa");
        if (match) {
            loadSubtitle(subtitlePath, SubtitleSource.LOCAL);
        } else {
            SubtitleError.notifyErrorOccurred(context,
                    subtitlePath, errorListener,
                    SubtitleError.PLAYER_SUBTITLE_ERROR,
                    "subtitlePath must be end with subtitle type");
        }
	}
		
	/**
	 * Shared by local and downloaded subtitles. An existing engine is reused and simply restarted
	 * on the new path, so visibility, listener and settings are wired only when a new engine is
	 * made. If creation returns null, error 3001 is reported.
	 */
	final void loadSubtitle(String subtitlePath, SubtitleSource source) {
		this.subtitlePath = subtitlePath;
		this.source = source;
        startPosition = 0;
        if (subtitleEngine != null) {
            LogUtils.debug("SubtitlePlayManager", "subtitle has already inited");
        } else {
        	subtitleEngine = SubtitleController.create(context, videoView, subtitleView, errorListener);
            if (subtitleEngine != null) {
                setIsShowSubtitle(true);
                subtitleEngine.setListener(new SubtitleListener(this));
                subtitleView.attach(getSubtitleSettings());
            }
        }
        if (subtitleEngine == null) {
            LogUtils.debug("SubtitlePlayManager", "init subtitle failed");
            SubtitleError.notifyErrorOccurred(context, this.subtitlePath, errorListener, 3001,
                    "subtitle init failed");
        } else {
            subtitleEngine.start(subtitlePath);
        }
	}
	
	/**
	 * Joins dirPath and fileName into the save path. The checks run in order (network, empty
	 * parameters, directory, file name), and each failure ends the call.
	 */
	public final void startSubtitle(String subtitleUrl, String dirPath, String fileName, int startIndex, OnDownFinishedListener finishedListener) {
		if (!NetworkUtils.isNetworkConnected(context)) {
			SubtitleError.notifyErrorOccurred(context, subtitleUrl, errorListener, 3006,
                    "network not connected!");
            if (finishedListener != null) {
                finishedListener.onDownFinished(false, "network not connected!");
            }
            return;
        }

        if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
        	SubtitleError.notifyErrorOccurred(context, "", errorListener, SubtitleError.PLAYER_SUBTITLE_ERROR,
                    "params must not be empty!");
            if (finishedListener != null) {
                finishedListener.onDownFinished(false, "params must not be empty!");
            }
            return;
        }

        String tmpPath = null;
        // isDirWritable runs first and creates missing directories even if the name then fails.
        // Each helper reports its own error, so the branch below only tells the listener. For
        // example, "/sdcard/subs" and "a.srt" give "/sdcard/subs/a.srt".
        if (isDirWritable(dirPath) && isSubtitleFileName(fileName)) {
            if (!dirPath.endsWith("/")) {
                dirPath = dirPath + "/";
            }
            tmpPath = dirPath + fileName;
        }
        if (tmpPath == null) {
            // 返回错误
        	if (finishedListener != null) {
                finishedListener.onDownFinished(false, "dir or fileName illegal!");
            }
            return;
        }
        downloadSubtitle(subtitleUrl, tmpPath, startIndex, finishedListener);
	}
	
	
	/**
	 * The URL is handed to SubtitleLoadCallback as its path, so download errors are reported
	 * against the URL; onlineUrl is kept for the release statistics.
	 */
	private void downloadSubtitle(String subtitleUrl, final String path, final int startPosition, OnDownFinishedListener finishedListener) {
        onlineUrl = subtitleUrl;
        SubtitleDownloader downLoader = new SubtitleDownloader(
                new SubtitleLoadCallback(this, subtitleUrl, finishedListener, startPosition));
        downLoader.download(subtitleUrl, path);
    }
	
	public final void startSubtitle(String subtitleUrl, String savePath, final int startOffset, OnDownFinishedListener finishedListener) {
		if (!NetworkUtils.isNetworkConnected(context)) {
			SubtitleError.notifyErrorOccurred(context, "", errorListener, 3006,
                    "network not connected!");
            if (finishedListener != null) {
                finishedListener.onDownFinished(false, "network not connected!");
            }
            return;
        }
		
		if (TextUtils.isEmpty(savePath)) {
			SubtitleError.notifyErrorOccurred(context, "", errorListener, SubtitleError.PLAYER_SUBTITLE_ERROR,
                    "fullPath must not be empty!");
            if (finishedListener != null) {
                finishedListener.onDownFinished(false, "fullPath must not be empty!");
            }
			return;
		}
		
		File saveFile = new File(savePath);
		String dirPath = saveFile.getParent();
        // getParent is null for a bare name such as "a.srt", and that case reaches only the finish
        // listener, with no SubtitleError report.
        if (dirPath == null || !isDirWritable(dirPath) || !isSubtitleFileName(savePath)) {
            if (finishedListener != null) {
                finishedListener.onDownFinished(false, "fullPath not writable or illegal!");
            }
            return;
        }

        downloadSubtitle(subtitleUrl, savePath, startOffset, finishedListener);
	}
	
	/**
	 * Records one statistics entry, then clears the view, frees the engine and drops the settings
	 * listeners; subtitlePath, startPosition and syncOffset stay in place for seekTo.
	 */
	public final void releaseSubtitle() {
		JSONObject json = new JSONObject();
		try {
        	// An online load records the download URL and any other load records the loaded path,
        	// each together with the manual sync offset.
        	if (source == SubtitleSource.ONLINE) {
    		 	json.put("01", "030102");
    		 	json.put("04", onlineUrl);
        	} else {
        		 json.put("01", "030101");
        		 json.put("04", subtitlePath);
        	}
    		json.put("05", syncOffset);
    		StatisticData.addRecord(context, json);
    	} catch (JSONException e) {
    		LogUtils.error("SubtitlePlayManager", "add statistic data fail", e);
    	}
		
		if (subtitleEngine != null) {
			subtitleView.setCurrentItem(null);
			subtitleEngine.release();
			subtitleEngine = null;
		}
		
        if (settings != null) {
            settings.clearListeners();
        }
	}
	
	public final void setIsShowSubtitle(boolean showSubtitle) {
		this.showSubtitle = showSubtitle;
        if(!showSubtitle) {
            subtitleView.setVisibility(View.INVISIBLE);
        } else{
            subtitleView.setVisibility(View.VISIBLE);
        }
	}
	
	public final boolean isShowSubtitle() {
		return showSubtitle;
	}
	
	/**
	 * Has effect only while an engine exists. Non-negative values go to speedUp; negative ones go
	 * to slowDown still negative, so -500 calls slowDown(-500).
	 */
	public final void manualSyncSubtitle(int milliseconds) {
		if (subtitleEngine != null) {
        	syncOffset = milliseconds;
            if (milliseconds >= 0) {
            	subtitleEngine.speedUp(milliseconds);
            } else {
            	subtitleEngine.slowDown(milliseconds);
            }
		}
	}
	
	/**
	 * With no engine but a remembered path, rebuilds the engine through the local startSubtitle,
	 * so a downloaded file is reloaded with source LOCAL; it then restores the offset and manual
	 * sync before applying the seek.
	 */
	public final void seekTo(int position) {
        if (subtitleEngine == null) {
            if (subtitlePath == null) {
                // 外挂字幕未加载
                return;
            }
            // loadSubtitle resets startPosition, so the download's offset is kept across the rebuild
            int offset = startPosition;
            startSubtitle(subtitlePath);
            // No engine could be made; loadSubtitle has reported error 3001.
            if (subtitleEngine == null) {
                return;
            }
            startPosition = offset;
            if (startPosition != 0) {
            	subtitleEngine.setOffset(startPosition);
            }
            // 重新加载后恢复用户设置的偏移量
            manualSyncSubtitle(syncOffset);
        }
        subtitleEngine.adjustDelay(position);
    }
	
	/**
	 * Created lazily, one per manager; the same instance is attached to the view and kept across
	 * releases.
	 */
	public final SubtitleSettings getSubtitleSettings() {
        if (settings == null) {
            settings = new SubtitleSettings(context, errorListener);
        }
        return settings;
    }
	
	/**
	 * Takes the text after the last dot: "a.srt" gives "srt" and passes, while "a." or "srt" give
	 * an empty suffix and fail. Each failure is reported together with the name.
	 */
	private boolean isSubtitleFileName(String fileName) {
        String suffix = "";
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex != -1 && dotIndex != fileName.length() - 1) {
            suffix = fileName.substring(dotIndex + 1);
        }
        
        boolean isSubTitle = suffix.equalsIgnoreCase("srt")
                || suffix.equalsIgnoreCase("ass")
                || suffix.equalsIgnoreCase("ssa");

        if (!isSubTitle) {
        	SubtitleError.notifyErrorOccurred(context, "", errorListener, SubtitleError.PLAYER_SUBTITLE_ERROR,
                    "file Name must end with subtitle type, fileName: " + fileName);
        }
        return isSubTitle;
    }
	
	private boolean isDirWritable(String dirPath) {
        File dir = new File(dirPath);
        // mkdirs returns true only when it created the directory, so an existing path must also be
        // a writable directory; failure is reported as 3013.
        boolean isWritable = dir.mkdirs() || (dir.isDirectory() && dir.canWrite());
        if (!isWritable) {
        	SubtitleError.notifyErrorOccurred(context, "", errorListener, 3013,
                    "down dir not writable, dirPath: " + dirPath);
        }
        return isWritable;
    }
}
