/*
 * Receives each SubtitleError that notifyErrorOccurred reports when given this listener.
 */
package com.baidu.cyberplayer.subtitle.error;

public interface SubtitleErrorListener {
    void onSubtitleError(SubtitleError subtitleError);
}
