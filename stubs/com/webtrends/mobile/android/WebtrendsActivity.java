// Stand-in for the Webtrends analytics library, which no registry serves: a plain Activity.
package com.webtrends.mobile.android;

import android.app.Activity;

public class WebtrendsActivity extends Activity {
}
