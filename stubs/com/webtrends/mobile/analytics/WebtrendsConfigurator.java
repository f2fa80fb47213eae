// Stand-in for the Webtrends analytics library, which no registry serves: configures nothing.
package com.webtrends.mobile.analytics;

import android.content.Context;

public class WebtrendsConfigurator {

	public static void ConfigureDC(Context context) {
	}
}
