/*
 * Collects statistics for upload. addRecord timestamps a caller's JSON record and appends it
 * through StatisticConfig to the pending file, and flushRecords writes the in-memory list to that
 * same file. The poster later reads the committed record file together with the report built by
 * buildReportJson. The static identity strings are filled by the poster's setters and read when
 * the report is built. One process-wide instance, holding the application context, is shared by
 * every caller.
 */
package com.baidu.cyberplayer.stats;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticData
{
    private static final String TAG = StatisticData.class.getSimpleName();

    /**
     * These identity values are copied into the report and stay empty until a setter receives a
     * non-empty value.
     */
    public static String appKey = "";
    public static String channelId = "";
    public static String clientType = "";
    public static String clientVersion = "";
    private Context context = null;
    private StatisticConfig settings = null;
    /**
     * This list is written to the pending file and then emptied by flushRecords, and clearRecords
     * empties it as well.
     */
    private List<JSONObject> pendingRecords = new ArrayList<JSONObject>();

    private static volatile StatisticData instance = null;

    private StatisticData(Context ctx)
    {
        // The application context is kept so that the long-lived singleton holds no reference to a
        // shorter-lived component.
        context = ctx.getApplicationContext();
        if (context == null)
        {
            Log.e(TAG, "Error occurs with mContext");
        }
        settings = StatisticConfig.getInstance(ctx);
    }

    /**
     * Creates the instance lazily on the first call; later calls ignore ctx and return the same
     * object.
     */
    public static StatisticData getInstance(Context ctx)
    {
        if (instance == null) {
            instance = new StatisticData(ctx);
        }
        return instance;
    }

    /**
     * An empty string is ignored so it never overwrites a value already set; null is not filtered.
     * A non-empty key is also passed on to StatisticConfig.
     */
    public static void setAppKey(String value)
    {
        if (!"".equals(value))
        {
            appKey = value;
            StatisticConfig.setAppKey(value);
        }
    }

    public static void setChannelId(String value)
    {
        if (!"".equals(value)) {
            channelId = value;
        }
    }

    public static void setClientType(String value)
    {
        if (!"".equals(value)) {
            clientType = value;
        }
    }

    public static void setClientVersion(String value)
    {
        if (!"".equals(value)) {
            clientVersion = value;
        }
    }

    /**
     * A record with no fields is dropped. Otherwise key 02 of the caller's object is overwritten
     * with the current time in milliseconds, and a put failure drops the record.
     */
    public static void addRecord(Context ctx, JSONObject record)
    {
        if (record.length() > 0)
        {
            try
            {
                record.put("02", System.currentTimeMillis());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return;
            }
            getInstance(ctx).cacheRecord(record);
        }
    }

    /**
     * Appends the record at once, as a one-element list, to the pending file instead of buffering
     * it in pendingRecords. Nothing is written when recording is disabled or the record is null.
     */
    public final void cacheRecord(JSONObject record)
    {
        if ((record != null) && (settings.isRecordEnabled(context)))
        {
            List<JSONObject> list = new ArrayList<JSONObject>();
            list.add(record);
            
            settings.appendRecords(StatisticConfig.PENDING_FILE, list);
        }
    }

    /**
     * Synchronized so the save and the clear form one step with respect to clearRecords. PostTask
     * calls this and then commits when the record file is empty.
     */
    public final synchronized void flushRecords()
    {
        settings.saveRecords(StatisticConfig.PENDING_FILE, this.pendingRecords);
        this.pendingRecords.clear();
    }

    public final String loadCachedRecords()
    {
        return this.settings.readRecords(StatisticConfig.RECORD_FILE);
    }

    /**
     * Builds the task, application, userdata and network objects under keys 01 to 04 and returns
     * their string form. If a put or the package lookup throws, the remaining sections are skipped
     * and whatever was added so far is returned.
     */
    public final String buildReportJson()
    {
        JSONObject report = new JSONObject();
        JSONObject task = new JSONObject();
        JSONObject application = new JSONObject();
        JSONObject userdata = new JSONObject();
        JSONObject network = new JSONObject();

        try
        {
            task.put("01", "Android");
            task.put("02", Build.MANUFACTURER);
            task.put("03", Build.MODEL);
            task.put("04", UuidUtils.getUuid(context));
            task.put("05", null);
            task.put("06", DeviceUtils.getPlatformInfo());
            task.put("07", DeviceUtils.getDisplayInfo(context)[0]);
            task.put("08", DeviceUtils.getDisplayInfo(context)[1]);
            task.put("09", DeviceUtils.getHardwareInfo());
            task.put("10", DeviceUtils.getSystemInfo());
            task.put("11", DeviceUtils.getDisplayInfo(context)[2]);
            report.put("01", task);

            PackageManager p = context.getPackageManager();
            PackageInfo pi = p.getPackageInfo(context.getPackageName(), 0);
            application.put("01", pi.packageName);
            application.put("02", pi.versionName);
            application.put("03", clientType);
            application.put("04", pi.versionCode);
            application.put("05", pi.versionName);
            application.put("06", clientVersion);
            application.put("07", null);
            application.put("08", null);
            application.put("09", null);
            application.put("10", channelId);
            application.put("11", Build.VERSION.RELEASE);
            report.put("02", application);

            userdata.put("01", null);
            userdata.put("02", null);
            userdata.put("03", null);
            userdata.put("04", null);
            userdata.put("05", pi.packageName);
            userdata.put("06", null);
            userdata.put("07", null);
            userdata.put("08", appKey);
            userdata.put("09", System.currentTimeMillis());
            report.put("03", userdata);

            TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null)
            {
                network.put("01", tm.getNetworkType());
                network.put("02", tm.getNetworkOperatorName());
            }
            network.put("03", NetworkUtils.getConnectionType(context));
            String operator = tm.getNetworkOperator();
            // The first three characters and the rest of the operator string are parsed as
            // separate integers, so 46001 gives 460 and 1. Values that are shorter or non-numeric
            // yield -1 for both.
            if ((operator != "") && (operator != null) && (operator.length() >= 4))
            {
                try
                {
                    network.put("04", Integer.parseInt(operator.substring(0, 3)));
                    network.put("05", Integer.parseInt(operator.substring(3)));
                }
                catch (NumberFormatException e)
                {
                    network.put("04", -1);
                    network.put("05", -1);
                }
            }
            else
            {
                network.put("04", -1);
                network.put("05", -1);
            }
            network.put("06", NetworkUtils.getNetworkDetail(context));

            report.put("04", network);
        }
        catch (JSONException e) {}catch (PackageManager.NameNotFoundException e) {}

        return report.toString();
    }

    public final synchronized void clearRecords()
    {
        this.pendingRecords.clear();
    }
}
