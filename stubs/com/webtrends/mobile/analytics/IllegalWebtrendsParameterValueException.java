// Stand-in for the Webtrends analytics library, which no registry serves.
package com.webtrends.mobile.analytics;

public class IllegalWebtrendsParameterValueException extends Exception {
}
