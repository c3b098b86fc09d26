/*
 * Stand-in for Google Analytics v3's ExceptionParser (com.google.analytics.tracking.android), which
 * no registry here serves: the interface the app's AnalyticsExceptionParser implements to describe
 * an uncaught exception.
 */
package com.google.analytics.tracking.android;

public interface ExceptionParser {

	/** The description of the exception thrown on the named thread. */
	String getDescription(String threadName, Throwable throwable);
}
