package de.veldalin.bosch.common.application;

import com.webtrends.mobile.android.WebtrendsApplication;

/**
 * Application class of the framework.<br/>
 *
 * Act as a (wrapped) subclass of {@link WebtrendsApplication}
 *
 * @see {@link WebtrendsApplication}
 * 
 */
public class BoschWebtrendsApplication extends WebtrendsApplication {

}
