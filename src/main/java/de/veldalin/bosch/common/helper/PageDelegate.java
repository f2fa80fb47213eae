package de.veldalin.bosch.common.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;

import java.util.Locale;

/**
 * Helper class for obtaining pages and their URLs.
 */
public class PageDelegate {

    /**
     * Same package name that AdvertCondition checks for before showing the advert.
     */
    private static final String MARKET_ID = "de.veldalin.bosch.toolbox2";

    public static String TOOLS = "tools";
    public static String DEALERS = "dealers";
    public static String CONTACT = "contact";
    public static String SERVICE = "service";
    public static String IMPRINT = "imprint";

    private static String URL_BASE = "http://m.tools-portal.example/embedded.html";

    private static String URL_DEVICE = "android";

    private static String MOBILE_WEBPAGE_URL_BASE = "http://m.tools-portal.example";

    public static Uri getPlayStoreUri() {
        // The market scheme is resolved by an installed store app.
        return Uri.parse("market://details?id=" + MARKET_ID);
    }

    /**
     * Returns the URL of the given page for the currently used locale.
     * 
     * @param context
     *            the context
     * @param page
     *            the page that should be retrieved
     * @return the URL of the webpage
     */
    public static String getUrl(final Context context, final String page) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Uses the locale currently in the resource configuration, i.e. the one
        // LocaleDelegate.updateConfiguration set.
        return getUrl(configuration.locale, page);
    }

    /**
     * Returns the URL of the given page for the given locale.
     * 
     * @param locale
     *            the locale for which the webpage should be retrieved
     * @param page
     *            the page that should be retrieved
     * @return the URL of the webpage
     */
    public static String getUrl(final Locale locale, final String page) {
        StringBuffer resultBuffer = new StringBuffer();
        resultBuffer.append(URL_BASE).append('?');
        resultBuffer.append("d=").append(URL_DEVICE).append('&');
        resultBuffer.append("p=").append(page).append('&');
        String localeId = LocaleDelegate.createIdFromLocale(locale);
        resultBuffer.append("l=").append(localeId);
        return resultBuffer.toString();
    }

    /**
     * Returns the URL to mobile webpage.
     * 
     * @param locale
     *            the locale of the webpage
     * @return the URL for the given locale
     */
    public static String getMobileWebpageUrl(final Locale locale) {
        StringBuffer resultBuffer = new StringBuffer();
        resultBuffer.append(MOBILE_WEBPAGE_URL_BASE).append('/');
        resultBuffer.append(locale.getCountry().toLowerCase(Locale.ENGLISH)).append('/');
        resultBuffer.append(locale.getLanguage()).append('/');
        resultBuffer.append("index.html");
        return resultBuffer.toString();
    }
}
