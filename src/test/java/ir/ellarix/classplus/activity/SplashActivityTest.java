/*
 * Checks that, on a first launch, the splash screen hands over to the info wizard and then
 * finishes itself.
 */
package ir.ellarix.classplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import ir.ellarix.classplus.AppTestBase;

public class SplashActivityTest extends AppTestBase {

	@Test
	public void freshInstallShowsInfoWizardAfterSplash() throws Exception {
		SplashActivity splash = start(SplashActivity.class);
		// Lets 1.5 seconds pass on the test clock before the next started activity is read.
		idleFor(1500);

		Activity next = follow(splash);
		assertEquals(InfoWizardActivity.class, next.getClass());
		assertTrue(splash.isFinishing());
	}
}
