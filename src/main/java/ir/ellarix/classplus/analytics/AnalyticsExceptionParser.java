/*
 * Describes an exception for the analytics tracker as the thread name plus the full stack trace.
 * The trace is printed through a PrintWriter into an in-memory StringWriter, and the resulting
 * text is returned.
 */
package ir.ellarix.classplus.analytics;

import com.google.analytics.tracking.android.ExceptionParser;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class AnalyticsExceptionParser  implements ExceptionParser {

	@Override
	public String getDescription(String thread, Throwable throwable) {
          return "Thread: " + thread
                        + ", Exception: " + stackTraceToString(throwable);
    }
    /**
     * Returns the same multi-line text that printStackTrace would write to the console, including
     * any nested "Caused by" sections.
     */
    private String stackTraceToString(Throwable throwable) {
        Writer sw= new StringWriter();
        PrintWriter pw= new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
	}

}
