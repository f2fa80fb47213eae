// Stand-in for the Webtrends analytics library, which no registry serves: logs screen views, sends nothing.
package com.webtrends.mobile.analytics;

import android.util.Log;

import java.util.Map;

public class WebtrendsDataCollector {

	private static final WebtrendsDataCollector INSTANCE = new WebtrendsDataCollector();

	public static WebtrendsDataCollector getInstance() {
		return INSTANCE;
	}

	public void onScreenView(String path, String description, String type, Map<String, String> params, String contentGroup)
			throws IllegalWebtrendsParameterValueException {
		Log.d("Webtrends", "screen view " + path);
	}
}
