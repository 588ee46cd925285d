/*
 * Handles the error and close messages that SubtitleController posts, on the thread that created
 * the controller. A parse error stops the controller before reporting. A player error is reported
 * and then falls through into the same stop that a successful close performs.
 */
package com.baidu.cyberplayer.subtitle;

import android.os.Handler;
import android.os.Message;

import com.baidu.cyberplayer.subtitle.error.SubtitleError;

final class SubtitleEventHandler extends Handler {
    final SubtitleController controller;

    SubtitleEventHandler(SubtitleController controller) {
        this.controller = controller;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case SubtitleError.PARSE_ERROR /*2001*/:
                // Stopping clears running so the timing methods ignore calls, drops queued worker
                // messages and quits the worker looper; a later start then makes a new thread.
                this.controller.running = false;
                this.controller.handler.removeCallbacksAndMessages(null);
                this.controller.thread.quit();
                SubtitleError parseError = (SubtitleError) msg.obj;
                SubtitleError.notifyErrorOccurred(this.controller.context, this.controller.subtitleUri, this.controller.errorListener, parseError.code, parseError.message);
                return;
            case SubtitleError.CLOSE_WITH_PLAYER_ERROR /*2002*/:
                SubtitleError error = (SubtitleError) msg.obj;
                SubtitleError.notifyErrorOccurred(this.controller.context, this.controller.subtitleUri, this.controller.errorListener, error.code, error.message);
                // falls through: the subtitle is closed after the error is reported
            case SubtitleError.CLOSE_WITH_SUCCESS /*2003*/:
                this.controller.running = false;
                this.controller.handler.removeCallbacksAndMessages(null);
                this.controller.thread.quit();
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
