/*
 * Callback receiving a success flag and a result string.
 */
package com.baidu.cyberplayer.subtitle.error;

public interface OnDownFinishedListener {
    void onDownFinished(boolean success, String result);
}
