/*
 * Drives subtitle timing for a BVideoView on its own HandlerThread. start picks a parser from the
 * file extension and queues a parse; after that the worker polls the video position every 40 ms
 * and tells the item listener which item, or null, to show. Callers post messages for adjust,
 * speed-up, slow-down and offset, which the worker applies to its own state, so the item list and
 * index are touched only on the worker. Errors return through postError to a SubtitleEventHandler
 * on the creating thread, which reports them and stops the worker. The timing methods do nothing
 * while running is false, so start must come first.
 */
package com.baidu.cyberplayer.subtitle;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.internal.LogUtils;
import com.baidu.cyberplayer.internal.SubtitleItem;
import com.baidu.cyberplayer.internal.SubtitleParser;
import com.baidu.cyberplayer.internal.SubtitleParserFactory;
import com.baidu.cyberplayer.internal.SubtitlePlayer;
import com.baidu.cyberplayer.subtitle.error.SubtitleError;
import com.baidu.cyberplayer.subtitle.error.SubtitleErrorListener;

import java.util.ArrayList;

public final class SubtitleController implements SubtitlePlayer {
    private static final int HANDLER_SUBTITLE_ADJUST = 1003;
    private static final int HANDLER_SUBTITLE_INIT = 1001;
    private static final int HANDLER_SUBTITLE_SHOW_TIME = 1002;
    private static final int HANDLER_SUBTITLE_SLOWDOWN = 1005;
    private static final int HANDLER_SUBTITLE_SPEEDUP = 1004;
    private static final int HANDLER_SUBTITLE_SYNC = 1006;
    Context context;
    /**
     * Built while the controller is constructed, so it binds to the constructing thread's Looper;
     * that thread needs one, and posted errors are handled on it.
     */
    private Handler eventHandler = new SubtitleEventHandler(this);
    SubtitleErrorListener errorListener;
    SubtitleHandler handler;
    private SubtitlePlayer.ItemListener listener;
    private SubtitleParser parser;
    /**
     * Volatile because it is written on the caller's thread and by the event handler, and read on
     * the worker before each listener call.
     */
    volatile boolean running = false;
    /**
     * 0 for .srt and 1 for .ass or .ssa, as chosen in start; a new controller holds 0.
     */
    private int subtitleType;
    String subtitleUri;
    private SubtitleView subtitleView;
    HandlerThread thread;
    private BVideoView videoView;

    /**
     * Worker-thread handler that owns the parsed items and the playback index; its fields are
     * written only from its own handleMessage.
     */
    final class SubtitleHandler extends Handler {
        /**
         * Extra shift in ms from speed-up and slow-down; each message replaces the previous value
         * rather than adding to it.
         */
        private volatile int adjustDelta = 0;
        private ArrayList<SubtitleItem> items;
        private boolean ready = false;
        /**
         * Index of the item the poll last matched; the forward scan starts here.
         */
        private int nextItemIndex = 0;
        private Handler outerHandler;
        /**
         * Subtitle-clock position in ms: video position plus startOffset plus adjustDelta, never
         * below 0.
         */
        private long position = 0;
        private volatile int startOffset = 0;

        public SubtitleHandler(Looper looper, Handler outer) {
            super(looper);
            this.outerHandler = outer;
        }

        /**
         * Narrows to an item whose predecessor ends at or before showTime and which itself ends at
         * or after it, and stores it in nextItemIndex. A hit in the left half restarts from 0.
         * Reaching index 0, the last index or a one-element range stops there. Example with ends
         * 1000, 2000, 3000, 4000, 5000 and showTime 3500 over 0..4: middle 2 fails both checks,
         * start becomes 3, and middle 3 meets 3000 <= 3500 <= 4000, giving index 3.
         */
        private void binarySearch(int showTime, int startPosition, int endPosition) {
            int middle;
            while (true) {
                middle = (startPosition + endPosition) / 2;
                if (startPosition != endPosition && middle != 0 && middle != this.items.size() - 1) {
                    SubtitleItem middleItem = this.items.get(middle);
                    if (showTime < this.items.get(middle - 1).getEndTime()) {
                        startPosition = 0;
                        endPosition = middle;
                    } else if (showTime <= middleItem.getEndTime()) {
                        break;
                    } else {
                        startPosition = middle + 1;
                    }
                } else {
                    this.nextItemIndex = middle;
                    return;
                }
            }
            this.nextItemIndex = middle;
        }

        /**
         * Walks back from nextItemIndex while items end at or before position; it needs a
         * non-empty list, so it runs only after the ready check.
         */
        private void rewindIndex() {
            int index = this.nextItemIndex;
            while (index >= 0) {
                SubtitleItem item = this.items.get(index);
                if (this.position < item.getEndTime()) {
                    this.nextItemIndex = index;
                    break;
                }
                index--;
            }
            // the show-time pass scans forward again from the first item
            this.nextItemIndex = 0;
        }

        /**
         * Reads the video clock and applies both shifts, and a throw from the position read
         * reaches the callers, which report it. Example: video 5000, startOffset -200, adjustDelta
         * 300 gives 5100; a sum of -50 becomes 0.
         */
        private void updatePosition() {
            this.position = SubtitleController.this.videoView.getCurrentPositionInMsec() + this.startOffset + this.adjustDelta;
            if (this.position < 0) {
                this.position = 0;
            }
        }

        @Override
        public final void handleMessage(Message msg) {
            // Set only when the parse yields at least one item.
            boolean hasItems = false;
            switch (msg.what) {
                // Clears all timing state before parsing, so a restart never pairs an old index
                // with a new list.
                case HANDLER_SUBTITLE_INIT:
                    if (this.items != null) {
                        this.items.clear();
                    }
                    this.ready = false;
                    this.adjustDelta = 0;
                    this.position = 0;
                    this.nextItemIndex = 0;
                    this.startOffset = 0;
                    // When no parser is set, one is built from the current subtitleType. It is read
                    // once, as release() on the caller's thread may null the field meanwhile.
                    SubtitleParser parser = SubtitleController.this.parser;
                    if (parser == null) {
                        parser = SubtitleController.this.parser = SubtitleParserFactory.getInstance().createParser(SubtitleController.this.subtitleType);
                    }
                    this.items = parser.parse(SubtitleController.this.subtitleUri);
                    // A null or empty result counts as a parse failure. ready stays false, so
                    // polls and adjusts never index the list.
                    if (!(this.items == null || this.items.size() == 0)) {
                        hasItems = true;
                    }
                    if (hasItems) {
                        this.ready = true;
                        LogUtils.debug("Subtitle", "subtitle success");
                        // The poll loop starts only after a good parse; a failed parse queues no
                        // poll.
                        sendEmptyMessage(HANDLER_SUBTITLE_SHOW_TIME);
                        return;
                    }
                    // PARSE_ERROR makes the event handler stop this thread and then report the
                    // failure.
                    SubtitleController.postError(this.outerHandler, SubtitleError.PARSE_ERROR, SubtitleError.PLAYER_SUB_PARSE_ERROR, SubtitleError.ERROR_MSG_PARSE_TXT);
                    LogUtils.debug("Subtitle", "subtitle fail");
                    return;
                case HANDLER_SUBTITLE_SHOW_TIME:
                    // While not ready, or while the video is paused, the loop keeps ticking but
                    // reads and shows nothing.
                    if (this.ready && SubtitleController.this.videoView.isPlaying()) {
                        try {
                            updatePosition();
                        } catch (Exception e) {
                            LogUtils.warn("Subtitle", "BVideoView getCurrent position err ", e);
                            // PLAYER_ERROR equals CLOSE_WITH_PLAYER_ERROR, so the event handler
                            // reports the error and then closes the subtitle, clearing queued
                            // polls.
                            SubtitleController.postError(this.outerHandler, SubtitleError.PLAYER_ERROR, SubtitleError.PLAYER_SUB_PANLAYER_ERROR, SubtitleError.ERROR_MSG_PLAYER_POSITION);
                            sendEmptyMessageDelayed(HANDLER_SUBTITLE_SHOW_TIME, 40);
                            return;
                        }
                        // Moves forward to the first item that ends after position. If every
                        // remaining item has ended, the index stays put, so the get below stays in
                        // range. Example: ends 1000, 2000, 3000, index 0, position 2500 gives
                        // index 2.
                        for (int i = this.nextItemIndex; i < this.items.size(); i++) {
                            SubtitleItem item = this.items.get(i);
                            if (this.position < item.getEndTime()) {
                                this.nextItemIndex = i;
                                break;
                            }
                        }
                        SubtitleItem item = this.items.get(this.nextItemIndex);
                        // Before the item starts, the display is cleared. Strictly inside it, the
                        // item is shown. At the exact start the listener is not called. Once the
                        // last item has ended, the display is cleared.
                        if (SubtitleController.this.running && item.getStartTime() > this.position) {
                            if (SubtitleController.this.listener != null) {
                                SubtitleController.this.listener.onItemChanged(null);
                            }
                        } else if (SubtitleController.this.running && item.getStartTime() < this.position && item.getEndTime() > this.position && SubtitleController.this.listener != null) {
                            SubtitleController.this.listener.onItemChanged(item);
                        } else if (SubtitleController.this.running && item.getEndTime() <= this.position && SubtitleController.this.listener != null) {
                            SubtitleController.this.listener.onItemChanged(null);
                        }
                    }
                    // The poll re-arms itself on every pass; only removeMessages or
                    // removeCallbacksAndMessages ends the loop.
                    sendEmptyMessageDelayed(HANDLER_SUBTITLE_SHOW_TIME, 40);
                    return;
                case HANDLER_SUBTITLE_ADJUST:
                    if (this.ready) {
                        // arg1 is the value given to adjustDelay, shifted by both offsets and
                        // clamped at 0.
                        int showTime = this.startOffset + this.adjustDelta + msg.arg1;
                        if (showTime < 0) {
                            showTime = 0;
                        }
                        SubtitleItem nextItem = this.items.get(this.nextItemIndex);
                        // Searches to the right when showTime is past the current item's end and
                        // to the left when before it; an exact match keeps the index. With
                        // nextItemIndex 0 the left range is 0..-1, whose middle truncates to 0.
                        if (showTime > nextItem.getEndTime()) {
                            binarySearch(showTime, this.nextItemIndex, this.items.size() - 1);
                        } else if (showTime < nextItem.getEndTime()) {
                            binarySearch(showTime, 0, this.nextItemIndex - 1);
                        }
                        sendEmptyMessage(HANDLER_SUBTITLE_SHOW_TIME);
                        return;
                    }
                    // While a parse is still queued, the adjust is queued again behind it instead
                    // of being lost. After a failed parse it is dropped.
                    if (hasMessages(HANDLER_SUBTITLE_INIT)) {
                        Message newMessage = obtainMessage(HANDLER_SUBTITLE_ADJUST);
                        newMessage.arg1 = msg.arg1;
                        sendMessage(newMessage);
                    }
                    return;
                case HANDLER_SUBTITLE_SPEEDUP:
                    // Unlike slow-down, the index is kept and the forward scan resumes from it;
                    // ready is not checked here because the poll checks it.
                    this.adjustDelta = msg.arg1;
                    LogUtils.debug("Subtitle", "subtitle speed up, mAdjustDelta: " + this.adjustDelta);
                    sendEmptyMessage(HANDLER_SUBTITLE_SHOW_TIME);
                    return;
                case HANDLER_SUBTITLE_SLOWDOWN:
                    this.adjustDelta = msg.arg1;
                    // Before a parse has succeeded there is no list to rewind, so only the delta
                    // is kept and the poll restarted.
                    if (!this.ready) {
                        sendEmptyMessageDelayed(HANDLER_SUBTITLE_SHOW_TIME, 40);
                        return;
                    }
                    try {
                        updatePosition();
                    } catch (Exception e) {
                        LogUtils.warn("Subtitle", "BVideoView getCurrent position err ", e);
                        SubtitleController.postError(this.outerHandler, SubtitleError.PLAYER_ERROR, SubtitleError.PLAYER_SUB_PANLAYER_ERROR, SubtitleError.ERROR_MSG_PLAYER_POSITION);
                        return;
                    }
                    // The forward-only scan cannot reach an item before the current index, so the
                    // index is reset before the next poll in case position moved back.
                    rewindIndex();
                    LogUtils.debug("Subtitle", "subtitle slow down, mAdjustDelta: " + this.adjustDelta + " mNextItemPosition: " + this.nextItemIndex);
                    sendEmptyMessage(HANDLER_SUBTITLE_SHOW_TIME);
                    return;
                case HANDLER_SUBTITLE_SYNC:
                    // Only the offset is stored and queued polls are left in place, so the next
                    // regular poll uses it.
                    this.startOffset = msg.arg1;
                    return;
                default:
                    super.handleMessage(msg);
                    return;
            }
        }
    }

    private SubtitleController(Context context, BVideoView videoView, SubtitleView subtitleView, SubtitleErrorListener listener) {
        this.context = context;
        this.videoView = videoView;
        this.subtitleView = subtitleView;
        this.errorListener = listener;
    }

    /**
     * Rejects a null video or subtitle view by reporting ERROR_MSG_INIT with an empty url and
     * returning null; the error listener may be null.
     */
    static SubtitleController create(Context context, BVideoView videoView, SubtitleView subtitleView, SubtitleErrorListener listener) {
        if (videoView != null && subtitleView != null) {
            return new SubtitleController(context, videoView, subtitleView, listener);
        }
        SubtitleError.notifyErrorOccurred(context, "", listener, SubtitleError.PLAYER_SUBTITLE_ERROR, SubtitleError.ERROR_MSG_INIT);
        return null;
    }

    /**
     * Wraps code and message in a SubtitleError and posts it with what as the category, so
     * reporting happens on the target handler's thread.
     */
    private static void postError(Handler handler, int what, int code, String msg) {
        SubtitleError error = new SubtitleError(code, msg);
        Message newMessage = handler.obtainMessage();
        newMessage.what = what;
        newMessage.obj = error;
        handler.sendMessage(newMessage);
    }

    /**
     * Ignored unless running and value is at least 0. It clears the display at once and drops
     * queued polls, so the adjust is handled before the next poll; the adjust then restarts
     * polling.
     */
    public final void adjustDelay(int value) {
        if (this.running && value >= 0) {
            if (this.listener != null) {
                this.listener.onItemChanged(null);
            }
            if (this.handler != null) {
                this.handler.removeMessages(HANDLER_SUBTITLE_SHOW_TIME);
                Message msg = this.handler.obtainMessage(HANDLER_SUBTITLE_ADJUST);
                msg.arg1 = value;
                this.handler.sendMessage(msg);
            }
        }
    }

    public final int getSubtitleType() {
        return this.subtitleType;
    }

    /**
     * Stops polling and quits the worker; handler and thread keep their references, but with
     * running false the next start builds a new thread.
     */
    public final void release() {
        this.running = false;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.thread.quit();
        }
        this.subtitleUri = null;
        this.parser = null;
        LogUtils.debug("Subtitle", "The Subtitle  released.");
    }

    public final void setListener(SubtitlePlayer.ItemListener renderer) {
        this.listener = renderer;
    }

    /**
     * A restart while running reuses the worker after dropping its queue; otherwise a new thread
     * and handler are made. The extension check ignores case, so Movie.SRT selects type 0.
     */
    public final void start(String subtitle) {
        if (TextUtils.isEmpty(subtitle)) {
            SubtitleError.notifyErrorOccurred(this.context, "", this.errorListener, SubtitleError.PLAYER_SUBTITLE_ERROR, SubtitleError.ERROR_MSG_URL_EMPTY);
            return;
        }
        if (this.running) {
            this.handler.removeCallbacksAndMessages(null);
            if (this.listener != null) {
                this.listener.onItemChanged(null);
            }
            this.subtitleUri = null;
            this.parser = null;
        } else {
            this.thread = new HandlerThread("subtitle Thread");
            this.thread.start();
            this.handler = new SubtitleHandler(this.thread.getLooper(), this.eventHandler);
        }
        this.subtitleUri = subtitle;
        String tempUri = subtitle.toLowerCase();
        // An extension matching neither keeps subtitleType from before.
        if (tempUri.endsWith(".ass") || tempUri.endsWith(".ssa")) {
            this.subtitleType = 1;
        } else if (tempUri.endsWith(".srt")) {
            this.subtitleType = 0;
        }
        if (this.subtitleType == 1 || this.subtitleType == 0) {
            this.parser = SubtitleParserFactory.getInstance().createParser(this.subtitleType);
        } else {
            LogUtils.error("Subtitle", "Unknown type of the file");
            postError(this.eventHandler, SubtitleError.PARSE_ERROR, SubtitleError.PLAYER_SUB_PARSE_ERROR, SubtitleError.ERROR_MSG_PARSE);
        }
        SubtitleDrawer drawer = null;
        // Only type 0 gets a SubtitleDrawer; type 1 installs a null renderer, so the view draws
        // nothing.
        switch (getSubtitleType()) {
            case 0:
                drawer = new SubtitleDrawer();
                break;
        }
        this.subtitleView.setRenderer(drawer);
        this.handler.sendEmptyMessage(HANDLER_SUBTITLE_INIT);
        // Set after the parse is queued; until then the poll skips the listener and the timing
        // methods ignore calls.
        this.running = true;
    }

    /**
     * Drops queued polls and posts the new delta; ignored while running is false.
     */
    final void speedUp(int value) {
        if (this.running && this.handler != null) {
            this.handler.removeMessages(HANDLER_SUBTITLE_SHOW_TIME);
            Message msg = this.handler.obtainMessage();
            msg.what = HANDLER_SUBTITLE_SPEEDUP;
            msg.arg1 = value;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Same as speedUp, but the worker also resets the index before polling again.
     */
    final void slowDown(int value) {
        if (this.running && this.handler != null) {
            this.handler.removeMessages(HANDLER_SUBTITLE_SHOW_TIME);
            Message msg = this.handler.obtainMessage();
            msg.what = HANDLER_SUBTITLE_SLOWDOWN;
            msg.arg1 = value;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Posts a new start offset without dropping queued polls; ignored while running is false.
     */
    final void setOffset(int value) {
        if (this.running && this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = HANDLER_SUBTITLE_SYNC;
            msg.arg1 = value;
            this.handler.sendMessage(msg);
        }
    }
}
