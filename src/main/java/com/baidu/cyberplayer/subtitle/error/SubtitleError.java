/*
 * Carries an error code and message and reports each error to an optional listener, then as a
 * statistics record. Codes 2001 to 2003 are message types for the event handler, and 3002 to 3004
 * are the codes a listener receives.
 */
package com.baidu.cyberplayer.subtitle.error;

import android.content.Context;

import com.baidu.cyberplayer.internal.LogUtils;
import com.baidu.cyberplayer.stats.StatisticData;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubtitleError {
    public static final int CLOSE_WITH_PLAYER_ERROR = 2002;
    public static final int CLOSE_WITH_SUCCESS = 2003;
    private static final String DES_NAME = "SubtitleError";
    public static final String ERROR_MSG_INIT = "videoView or subtitleView is null";
    public static final String ERROR_MSG_PARSE = "Unknown type of the file";
    public static final String ERROR_MSG_PARSE_TXT = "parse subtitle failed";
    public static final String ERROR_MSG_PLAYER_POSITION = "BVideoView getCurrent position err ";
    public static final String ERROR_MSG_URL_EMPTY = "start subtitle uriString is null!";
    public static final int PARSE_ERROR = 2001;
    /**
     * Same value as CLOSE_WITH_PLAYER_ERROR, so a posted player error is reported and then closes
     * the subtitle.
     */
    public static final int PLAYER_ERROR = 2002;
    public static final int PLAYER_SUBTITLE_ERROR = 3002;
    public static final int PLAYER_SUB_PANLAYER_ERROR = 3004;
    public static final int PLAYER_SUB_PARSE_ERROR = 3003;
    public int code;
    public String message;

    public SubtitleError(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    /**
     * Any listener is called first, and the statistics record is built in every case; a
     * JSONException is only logged. A null url leaves its key out, since JSONObject.put removes a
     * key given null.
     */
    public static void notifyErrorOccurred(Context context, String url, SubtitleErrorListener listener, int code, String message) {
        if (listener != null) {
            listener.onSubtitleError(new SubtitleError(code, message));
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("01", "030201");
            obj.put("04", url);
            obj.put("05", code);
            obj.put("06", message);
            StatisticData.addRecord(context, obj);
        } catch (JSONException e) {
            LogUtils.debug(DES_NAME, "add statistic data fail", e);
        }
    }
}
