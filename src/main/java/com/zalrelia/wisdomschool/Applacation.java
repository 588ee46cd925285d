/*
 * Installs the CrashHandler singleton when the process starts, passing the application context
 * rather than an activity.
 */
package com.zalrelia.wisdomschool;

import android.app.Application;

public class Applacation extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}
}
