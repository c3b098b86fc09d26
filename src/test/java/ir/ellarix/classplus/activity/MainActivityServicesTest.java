/*
 * Tests the work MainActivity starts in the background when it launches: registering the device
 * with the backend, fetching messages that are waiting, and showing an update notice. Each test
 * writes the server's answers as JSON files under ellarix-server in the app's files directory and
 * then starts the activity. waitFor then polls a condition while background threads run and the
 * main looper is idled. Failed registrations are counted from log lines, and the results are read
 * back from shared preferences, stored Feedback and the latest dialog.
 */
package ir.ellarix.classplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;
import ir.ellarix.classplus.util.UpdatePrefrecene;
import ir.ellarix.feedback.Feedback;

public class MainActivityServicesTest extends AppTestBase {

	/**
	 * Shared by the helpers and the assertions; the permission grant and the server files all go
	 * to this one Application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void phoneStateGranted() {
		// Granted at install on a device (targetSdkVersion 19); Setting.getImei needs it.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * The parent folder is created first because a name such as "waiting/1.json" has a subfolder
	 * that may not exist yet. An existing file is overwritten, and UTF-8 keeps the Persian text
	 * intact.
	 */
	private File server(String name, String json) throws Exception {
		File f = new File(app.getFilesDir(), "ellarix-server/" + name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/** Lets background threads work, up to 30 s (a failing DNS lookup may be slow on some machines). */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The deadline is fixed once, before the loop. A condition that is already true returns at
		// once, without sleeping or idling.
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			// The sleep gives background threads time to run, and idle() is called before the
			// condition is checked again.
			idle();
		}
	}

	/**
	 * Counts the log lines tagged ClassPlus that begin with the registration-answer prefix. The
	 * test treats each such line as one failed attempt.
	 */
	private static long backendFailures() {
		return ShadowLog.getLogsForTag("ClassPlus").stream()
				.filter(l -> l.msg.startsWith("GCM REGISTER responce")).count();
	}

	@Test
	public void registrationIsRetriedWhileTheBackendCannotBeReached() throws Exception {
		// The first launch fails once and stores no registration_id in the "GCM" preferences.
		start(MainActivity.class);
		waitFor(() -> backendFailures() == 1);
		assertFalse(app.getSharedPreferences("GCM", 0).contains("registration_id"));

		// A second start has to try again, so the count reaches 2 and still no id is stored: a
		// failed attempt does not stop later attempts.
		start(MainActivity.class);
		waitFor(() -> backendFailures() == 2);
		assertFalse(app.getSharedPreferences("GCM", 0).contains("registration_id"));
	}

	@Test
	public void syncBringsWaitingMessagesOnceTheDeviceIsRegistered() throws Exception {
		// The file is gone once the sync has taken the message, so its deletion is what the wait
		// watches for.
		File waiting = server("waiting/1.json", "[{\"id\": 5, \"text\": \"سلام\", \"create_time\": 1700000000}]");
		start(MainActivity.class);
		waitFor(() -> !waiting.exists());

		// The fetched message is the first stored Feedback, keeping its text and with type 2.
		Feedback stored = Feedback.load(app).get(0);
		assertEquals("سلام", stored.getText());
		assertEquals(2, stored.getType());
	}

	@Test
	public void updateNoticeShowsDialogAndIsStored() throws Exception {
		server("notice.json", "{\"version_code\": 12, \"version_name\": \"2.1\", \"changelogs\": \"رفع خطا\","
				+ " \"download_link\": \"http://example.com/app.apk\", \"system_message\": false}");
		MainActivity main = start(MainActivity.class);

		Dialog notice = ShadowDialog.getLatestDialog();
		// The dialog text is the new-version title, then the version name in brackets, a blank
		// line and the changelog: for example "…(2.1)\n\nرفع خطا".
		assertEquals(main.getString(R.string.manager_notify_new_ver_title) + "(2.1)\n\nرفع خطا",
				((TextView) notice.findViewById(R.id.dialog_alert_tv_text)).getText().toString());
		UpdatePrefrecene pref = new UpdatePrefrecene(app);
		assertEquals(12, pref.getVersionCode());
		assertEquals("2.1", pref.getVersionName());
		assertEquals("رفع خطا", pref.getChangeLog());
		assertEquals("http://example.com/app.apk", pref.getDownloadLink());

		// The send button closes the dialog and starts a chooser whose wrapped intent carries the
		// stored download link as its data.
		notice.findViewById(R.id.dialog_alert_btn_send).performClick();
		assertFalse(notice.isShowing());
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse("http://example.com/app.apk"), view.getData());
	}

	@Test
	public void systemMessageWithoutLinkOrVersionShowsNoDownload() throws Exception {
		// With version_code 0, a null version_name and no download_link, the plain notice title is
		// used with no version suffix. The download button is hidden, and the system_message flag
		// is still stored.
		server("notice.json", "{\"version_code\": 0, \"version_name\": null, \"changelogs\": \"پیام\", \"system_message\": true}");
		MainActivity main = start(MainActivity.class);

		Dialog notice = ShadowDialog.getLatestDialog();
		assertNotNull(notice);
		assertEquals(main.getString(R.string.manager_notify_title) + "\n\nپیام",
				((TextView) notice.findViewById(R.id.dialog_alert_tv_text)).getText().toString());
		assertEquals(View.GONE, notice.findViewById(R.id.dialog_alert_btn_send).getVisibility());
		assertTrue(new UpdatePrefrecene(app).isSystemMessage());
	}
}
