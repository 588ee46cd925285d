/*
 * Assembles and uploads statistics. sendInBackground starts a PostTask that decides whether to
 * post. postStatistics then claims a posting flag in StatisticConfig, builds a compressed,
 * Base64-encoded payload from StatisticData and hands it to an UploadThread. That thread posts the
 * payload as a form field and applies the server's reply to StatisticConfig. The posting flag
 * keeps uploads from overlapping and is cleared on every exit path of the worker, and the static
 * setters forward identity values to StatisticData.
 */
package com.baidu.cyberplayer.stats;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticPoster
{
    /**
     * UploadThread reads this value to build the query string; while it is empty, no upload is
     * attempted.
     */
    public static String appKey = "";
    Context context = null;
    private StatisticData statData = null;

    private static volatile StatisticPoster instance = null;

    private StatisticPoster(Context context)
    {
        this.context = context.getApplicationContext();
        this.statData = StatisticData.getInstance(context);
    }

    /* Returns a decompressing stream when the response is gzip-encoded, otherwise null */
    static InputStream getGzipContent(HttpEntity entity) throws IOException
    {
        Header contentEncoding = entity.getContentEncoding();
        // The match ignores case and accepts any substring, so an encoding such as x-gzip also
        // qualifies. A null return tells the caller to read the raw content instead.
        if (contentEncoding != null && contentEncoding.getValue().toLowerCase().indexOf("gzip") != -1) {
            return new GZIPInputStream(entity.getContent());
        }
        return null;
    }

    /**
     * Blank values are ignored. A non-empty key is kept here for the upload URL and also passed to
     * StatisticData, which forwards it to StatisticConfig.
     */
    public static void setAppKey(String value)
    {
        if (!"".equals(value)) {
            appKey = value;
            StatisticData.setAppKey(value);
        }
    }

    public static void setChannelId(String value)
    {
        if (!"".equals(value)) {
            StatisticData.setChannelId(value);
        }
    }

    public static void setClientType(String value)
    {
        if (!"".equals(value)) {
            StatisticData.setClientType(value);
        }
    }

    public static void setClientVersion(String value)
    {
        if (!"".equals(value)) {
            StatisticData.setClientVersion(value);
        }
    }

    /**
     * The instance is created lazily, and the context from the first call is the one kept.
     */
    public static StatisticPoster getInstance(Context context)
    {
        if (instance == null) {
            instance = new StatisticPoster(context);
        }
        return instance;
    }

    /**
     * Each section is added only when its switch in StatisticConfig is on: the fixed version
     * string under 01, the parsed buildReportJson output under 02, and the record file parsed as a
     * JSON array under 03. A JSON error stops further sections, but the object built so far is
     * still encoded.
     */
    public final String buildPayload()
    {
        String result = null;
        JSONObject payloadJson = new JSONObject();
        StatisticConfig settings = StatisticConfig.getInstance(context);
        try
        {
            if (settings.isVersionEnabled(context)) {
                payloadJson.put("01", "1.1");
            }
            if (settings.isDeviceInfoEnabled(context))
            {
                String deviceJson = this.statData.buildReportJson();
                if (!TextUtils.isEmpty(deviceJson)) {
                    payloadJson.put("02", new JSONObject(deviceJson));
                }
            }
            if (settings.isRecordEnabled(context))
            {
                String records = this.statData.loadCachedRecords();
                if (!TextUtils.isEmpty(records)) {
                    payloadJson.put("03", new JSONArray(records));
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        byte[] data = null;
        try
        {
            // The first two bytes of the compressed output are replaced with fixed values before
            // Base64 encoding. If compression throws, data stays null and the method returns null.
            data = CompressUtils.compress(payloadJson.toString());
            data[0] = 117;
            data[1] = 123;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        if (data != null) {
            result = Base64.encodeToString(data, Base64.DEFAULT);
        }
        return result;
    }

    /**
     * The decision runs on a new thread so the caller never waits on file or network checks. An
     * OutOfMemoryError while starting that thread is logged, and the check is skipped.
     */
    public final void sendInBackground()
    {
        PostTask task = new PostTask(this);
        try
        {
            Thread t = new Thread(task, "CyberplayerCheckSendS");
            t.start();
        }
        catch (OutOfMemoryError e)
        {
            Log.e("StatisticPoster", "OutOfMemoryError when CyberplayerCheckSendS");
        }
    }

    /**
     * Returns at once while another upload holds the posting flag. The flag set here is cleared by
     * UploadThread when it finishes.
     */
    public final void postStatistics()
    {
        StatisticConfig settings = StatisticConfig.getInstance(context);
        if (settings.isPosting())
        {
            return;
        }
        settings.setPosting(true);

        String records = buildPayload();
        try
        {
            UploadThread thread = new UploadThread("http://stats.example/mediasdk/video?method=androidlog", records);
            thread.start();
        }
        catch (OutOfMemoryError e)
        {
            Log.e("StatisticPoster", "OutOfMemoryError when posting");
        }
    }

    /**
     * Performs one upload and applies the server's reply, reading appKey and context from the
     * enclosing poster at run time.
     */
    private final class UploadThread extends Thread
    {
        private String records = null;
        private final CharSequence postUrl;

        public UploadThread(CharSequence url, String records)
        {
            super("Cp_UpdateWorker");
            this.postUrl = url;
            this.records = records;
        }

        @Override
        public final void run()
        {
            StatisticConfig settings = StatisticConfig.getInstance(context);

            // The posting flag is cleared on each early return so that the next PostTask can try
            // again.
            if (!NetworkUtils.isNetworkAvailable(context))
            {
                settings.setPosting(false);
                return;
            }
            
            String url = null;
            String baseUrl = postUrl.toString();
            // Without an app key no URL is built, and the upload is abandoned.
            if (!"".equals(appKey)) {
                url = baseUrl + "&ak=" + appKey + "&uuid=" + UuidUtils.getUuid(context) + "&platform=Android";
            }
            
            if (url == null) {
                StatisticConfig.getInstance(context).setPosting(false);
                settings.setPosting(false);
                return;
            }

            int statusCode = 0;
            StatHttpClient httpClient = new StatHttpClient(context);
            HttpPost httpPost = new HttpPost(url);
            try
            {
                httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
                UrlEncodedFormEntity requestHttpEntity = buildFormEntity();
                
                httpPost.setEntity(requestHttpEntity);
                // Only a 200 response counts as success. It stores the post time, which PostTask
                // measures its interval from, and the body is then read and decompressed when the
                // response says it is gzip-encoded.
                HttpResponse response = httpClient.execute(httpPost);
                statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200)
                {
                    settings.onPostSuccess();
                    settings.setLastPostTime(context, System.currentTimeMillis());

                    HttpEntity entity = response.getEntity();
                    InputStream is = getGzipContent(entity);
                    if (is == null) {
                        is = entity.getContent();
                    }
                    String statisticParamJson = DeviceUtils.readStream(is);
                    
                    try
                    {
                        JSONObject responseJson = new JSONObject(statisticParamJson);

                        /* 字段说明
                        error     不存在或 error = 200 的时候, 参数才有效
                        master    0代表主控关闭统计功能, 为空时清除统计记录
                        sub       子控开关, 为1时开启相应项; 03为0时清除统计记录
                        timeout   统计数据保存过期时间(天), 超出 7~30 时取 12
                        threshold 阈值, 超出 1~300 时取 3
                        timeup    时间间隔(天), 超出 1~10 时取 1
                        */

                        if ((!responseJson.has("error")) || (responseJson.getInt("error") == 200))
                        {
                            // A missing master field throws JSONException and the reply is
                            // ignored. An empty value clears all records, 0 turns every option off
                            // and clears them, and any other value applies the sub switches and
                            // limits below.
                            String masterString = responseJson.getString("master");
                            if (TextUtils.isEmpty(masterString))
                            {
                                StatisticData.getInstance(context).clearRecords();
                                StatisticConfig.getInstance(context).deleteRecords();
                            }
                            else if (masterString.equals("0"))
                            {
                                StatisticConfig config = StatisticConfig.getInstance(context);
                                config.disableAll();

                                StatisticData.getInstance(context).clearRecords();
                                config.deleteRecords();
                            }
                            else
                            {
                                JSONObject subJson = responseJson.getJSONObject("sub");
                                StatisticConfig config = StatisticConfig.getInstance(context);
                                /* 解析子控配置 */
                                for (String key : StatisticConfig.SUB_KEYS)
                                {
                                    if (!subJson.has(key)) {
                                        continue;
                                    }
                                    // Stores true only for the string 1, so any other value turns
                                    // the switch off. Keys absent from sub keep their stored
                                    // value.
                                    config.putBoolean("ue_sub_" + key, subJson.getString(key).equals("1"));
                                }

                                if ((subJson.has("03")) && (subJson.getString("03").equals("0")))
                                {
                                    StatisticData.getInstance(context).clearRecords();
                                    config.deleteRecords();
                                }

                                // Out-of-range values fall back to a default instead of being
                                // clamped. A timeout of 40 becomes 12 days, which is 12 ×
                                // 86,400,000 = 1,036,800,000 ms, while a timeout of 20 is stored
                                // as 20 days.
                                if (responseJson.has("timeout"))
                                {
                                    double timeout = responseJson.getDouble("timeout");
                                    if ((timeout < 7.0D) || (timeout > 30.0D)) {
                                        timeout = 12.0D;
                                    }
                                    config.setExpireTime((long)(timeout * DateUtils.DAY_IN_MILLIS));
                                }
                                if (responseJson.has("threshold"))
                                {
                                    double threshold = responseJson.getDouble("threshold");
                                    if ((threshold < 1.0D) || (threshold > 300.0D)) {
                                        threshold = 3.0D;
                                    }
                                    config.setThreshold(threshold);
                                }
                                if (responseJson.has("timeup"))
                                {
                                    // A timeup of 0.5 is below the range and becomes 1 day, so a
                                    // reply can never set the send interval that PostTask checks
                                    // to less than a day.
                                    double timeup = responseJson.getDouble("timeup");
                                    if ((timeup < 1.0D) || (timeup > 10.0D)) {
                                        timeup = 1.0D;
                                    }
                                    config.setSendInterval((long)(timeup * DateUtils.DAY_IN_MILLIS));
                                }
                            }
                        }
                    }
                    catch (JSONException jsonException)
                    {
                        jsonException.printStackTrace();
                    }
                }
            }
            catch (ClientProtocolException e) {}catch (IOException e) {}catch (Exception e) {}

            finally
            {
                // This runs on success and on failure alike, so the posting flag is released and
                // the client is released even when the request throws.
                settings.setPosting(false);
                httpClient.release();
            }
        }

        /**
         * Wraps the payload as a single UTF-8 form field named records, and returns null if that
         * encoding is unsupported.
         */
        private UrlEncodedFormEntity buildFormEntity()
        {
            List<BasicNameValuePair> formParams = new ArrayList<BasicNameValuePair>();
            formParams.add(new BasicNameValuePair("records", records));

            UrlEncodedFormEntity requestHttpEntity = null;
            try
            {
                requestHttpEntity = new UrlEncodedFormEntity(formParams, "utf-8");
                requestHttpEntity.setContentType("application/x-www-form-urlencoded");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            return requestHttpEntity;
        }
    }
}
