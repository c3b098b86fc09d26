/*
 * Stand-in for Google Analytics v3's MapBuilder (com.google.analytics.tracking.android), which no
 * registry here serves: builds the parameter map of an event hit under the Measurement Protocol's
 * names. Written from the app's caller (AnalyticsUtil); only createEvent and build are here.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> mParams = new HashMap<String, String>();

	private MapBuilder() {
	}

	/** An event hit; a null label or value is left out. */
	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder();
		builder.mParams.put("&t", "event");
		builder.mParams.put("&ec", category);
		builder.mParams.put("&ea", action);
		if (label != null) {
			builder.mParams.put("&el", label);
		}
		if (value != null) {
			builder.mParams.put("&ev", Long.toString(value));
		}
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(mParams);
	}
}
