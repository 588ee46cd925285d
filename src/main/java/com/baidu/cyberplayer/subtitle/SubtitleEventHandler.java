package com.baidu.cyberplayer.subtitle;

import android.os.Handler;
import android.os.Message;

import com.baidu.cyberplayer.subtitle.error.SubtitleError;

/**
 * Runs on the controller's creating thread and turns posted errors into listener calls and
 * shutdown.
 */
final class SubtitleEventHandler extends Handler {
    final SubtitleController manager;

    SubtitleEventHandler(SubtitleController manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message what) {
        switch (what.what) {
            // A parse failure stops the thread before reporting, so no more polls run.
            case SubtitleError.PARSE_ERROR /*2001*/:
                this.manager.running = false;
                this.manager.handler.removeCallbacksAndMessages(null);
                this.manager.thread.quit();
                SubtitleError error2 = (SubtitleError) what.obj;
                SubtitleError.notifyErrorOccurred(this.manager.context, this.manager.subtitleUri, this.manager.errorListener, error2.code, error2.message);
                return;
            // SubtitleError.PLAYER_ERROR equals this code, so a failed position read reports and
            // then closes the subtitle.
            case SubtitleError.CLOSE_WITH_PLAYER_ERROR /*2002*/:
                SubtitleError error = (SubtitleError) what.obj;
                SubtitleError.notifyErrorOccurred(this.manager.context, this.manager.subtitleUri, this.manager.errorListener, error.code, error.message);
                // falls through: the subtitle is closed after the error is reported
            case SubtitleError.CLOSE_WITH_SUCCESS /*2003*/:
                this.manager.running = false;
                this.manager.handler.removeCallbacksAndMessages(null);
                this.manager.thread.quit();
                return;
            default:
                super.handleMessage(what);
                return;
        }
    }
}
