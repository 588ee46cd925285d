/*
 * Installs itself as the process-wide handler for uncaught exceptions; init must run first,
 * because the crash path reads the stored Context. On a crash it gathers the package version and
 * every static field of Build into deviceInfo, appends a timestamped report with the stack trace
 * and cause chain to a log file on external storage, then passes the exception to the handler that
 * was installed before it. Only when there was none does it wait three seconds and end the process
 * itself.
 */
package com.zalrelia.wisdomschool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements UncaughtExceptionHandler {
	/**
	 * Created eagerly; the private constructor leaves getInstance as the only way to reach this
	 * object.
	 */
	private static CrashHandler instance = new CrashHandler();
	private Context context; 
	private UncaughtExceptionHandler defaultHandler; 
	/**
	 * Kept across calls, so values from an earlier collection stay unless the same key is written
	 * again.
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context ctx) {
		// The handler that was default before this one is kept so crashes are still passed on to
		// it after logging.
		context = ctx;
		// get default handler
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// setDefaultHandler
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		if (ex != null) {
			// collect device info
			collectDeviceInfo(context);
			//save error log
			saveErrorLog(ex);
		}
		// Handing on to the earlier handler lets the platform's usual crash handling run after the
		// log is written.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} 
		else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			//exit program
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	
	public void collectDeviceInfo(Context ctx) {
		try {
			// get package info
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info", e);
		}
		// get device info
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// field.get(null) reads a static field; a non-static field or a null value throws
				// here and is only logged, so that key is skipped.
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler", "an error occured when collect crash info",
						e);
			}
		}
	}
	//save log
	private String saveErrorLog(Throwable ex) {
		String fileName = null;
		StringBuffer sb = new StringBuffer();
		Calendar cal=Calendar.getInstance();
		int year=cal.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1; parts are not zero-padded, so 9:05:03 is
		// written as 9:5:3.
		int month=cal.get(Calendar.MONTH)+1;
		int day=cal.get(Calendar.DAY_OF_MONTH);
		int hour=cal.get(Calendar.HOUR_OF_DAY);
		int minute=cal.get(Calendar.MINUTE);
		int second=cal.get(Calendar.SECOND);
		sb.append(year+"-"+month+"-"+day+" "+hour+":"+minute+":"+second+"\r\n");
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// Each cause in the chain is additionally printed as a full trace of its own after the
		// top-level trace.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		try {	
			fileName = "errorLog.txt";
			// When external storage is not mounted nothing is written, yet errorLog.txt is still
			// returned as the file name.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory()
						+ "/wisdommschool/log";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(path +File.separator+ fileName);
				if(!file.exists()){
					file.createNewFile();
				}
				// Opened in append mode, so every crash adds one more report to the same file.
				FileWriter fileWriter = new FileWriter(file,true);
				fileWriter.write(sb.toString());
				fileWriter.close();
			}
		} catch (Exception e) {
			// Any failure while writing gives null; uncaughtException ignores the returned name.
			fileName = null;
		}
		return fileName;
	}
}
