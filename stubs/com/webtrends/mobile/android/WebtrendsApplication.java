// Stand-in for the Webtrends analytics library, which no registry serves: a plain Application.
package com.webtrends.mobile.android;

import android.app.Application;

public class WebtrendsApplication extends Application {
}
