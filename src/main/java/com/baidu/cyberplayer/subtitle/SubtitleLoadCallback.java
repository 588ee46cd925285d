/*
 * Receives the result of a subtitle download started by SubtitleManager. Failures are reported to
 * the error listener and the finish listener. Success loads the saved file as an ONLINE subtitle,
 * applies the requested start offset and reports the local path.
 */
package com.baidu.cyberplayer.subtitle;

import com.baidu.cyberplayer.internal.SubtitleDownloader;
import com.baidu.cyberplayer.subtitle.error.OnDownFinishedListener;
import com.baidu.cyberplayer.subtitle.error.Result;
import com.baidu.cyberplayer.subtitle.error.SubtitleError;

final class SubtitleLoadCallback implements SubtitleDownloader.DownloadCallback {
    
	SubtitleManager owner;
	final int startPosition;
	final OnDownFinishedListener callback;
	final String path;

    /**
     * path is the subtitle URL as passed by downloadSubtitle, so errors are reported against the
     * URL; startPosition is the offset to apply once the file is loaded.
     */
    SubtitleLoadCallback(SubtitleManager owner, String path, OnDownFinishedListener listener, int startPosition) {
    	this.owner = owner;
        this.path = path;
        callback = listener;
        this.startPosition = startPosition;
    }

    @Override
    public final void onSubtitleLoaded(Result<String> result) {
        if (result.error != null) {
            SubtitleError.notifyErrorOccurred(owner.context,
            		path, owner.errorListener, result.error.code,
                    result.error.message);
            if (callback != null) {
                callback.onDownFinished(false, result.error.message);
            }
        } else {
            // 下载字幕成功，加载字幕
        	owner.subtitlePath = result.value;
        	owner.loadSubtitle(owner.subtitlePath, SubtitleManager.SubtitleSource.ONLINE);
        	// No engine could be made: loadSubtitle has reported error 3001, and the listener is told false.
        	if (owner.subtitleEngine == null) {
        		if (callback != null) {
        			callback.onDownFinished(false, "subtitle init failed");
        		}
        		return;
        	}
            // This must come after loadSubtitle, which resets startPosition to 0; a value of 0
            // leaves the engine's offset untouched.
            if (startPosition != 0) {
            	owner.startPosition = startPosition;
                owner.subtitleEngine.setOffset(startPosition);
            }
            if (callback != null) {
                callback.onDownFinished(true, result.value);
            }
        }
    }
}
