/*
 * Simulates push messages the way the GCM service would deliver them. A broadcast reaches the
 * app's receiver, the service intent it starts is captured, and that service is run synchronously.
 * The tests then check the notifications posted, the Feedback and Announce records stored, and the
 * delivery report file. The first test goes on to open the contact screen from a notification's
 * pending intent and checks its list. The second test checks that a push whose id is not a number
 * is dropped and that the wake lock is released.
 */
package ir.ellarix.classplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import ir.ellarix.classplus.activity.FeedbackActivity;
import ir.ellarix.feedback.Announce;
import ir.ellarix.feedback.Feedback;

public class PushTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** A push as the GCM service delivers it: the broadcast reaches the receiver, which starts the service. */
	private void push(String json) {
		// The category must be the app's package for the receiver to match, and the JSON payload
		// travels in the "text" extra.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("text", json));
		idle();
		// The receiver only asks for the service, so the started intent is taken from the shadow
		// and checked to target GCMIntentService. Nothing has run the service yet at this point.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());
		// Runs the service's handling on this thread, so everything the push causes is stored
		// before push returns.
		Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent();
	}

	@Test
	public void pushNotifiesStoresAndReportsDelivery() throws Exception {
		// The delivery report deliveries.json is read back from this directory at the end of the
		// test.
		File server = new File(app.getFilesDir(), "ellarix-server");
		server.mkdirs();

		push("{\"id\": \"7\", \"text\": \"پاسخ سازنده\", \"create_time\": 1700000000, \"type\": \"message\"}");
		// Id 9 must appear nowhere afterwards: not among the notification texts, in storage, or in
		// deliveries.json.
		push("{\"id\": \"9\", \"text\": \"بی زمان\"}"); // malformed: nothing shown or stored
		push("{\"id\": \"8\", \"text\": \"خبر تازه\", \"create_time\": 1700000100, \"type\": \"announce\"}");

		// Texts are compared as a set, so the order in which notifications were posted does not
		// matter.
		List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		Set<String> texts = new HashSet<String>();
		for (Notification n : shown)
			texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(new HashSet<String>(Arrays.asList("پاسخ سازنده", "خبر تازه")), texts);

		List<Feedback> messages = Feedback.load(app);
		assertEquals(1, messages.size());
		assertEquals(7, messages.get(0).getId());
		// A push whose type is "message" is stored as a Feedback of type 2, while the "announce"
		// push goes to Announce instead.
		assertEquals(2, messages.get(0).getType());
		assertEquals(8, Announce.load(app).get(0).getId());
		// Delivered ids are reported as JSON strings in arrival order, and the malformed id 9 is
		// absent.
		assertEquals("[\"7\",\"8\"]",
				new String(Files.readAllBytes(new File(server, "deliveries.json").toPath()), StandardCharsets.UTF_8));

		// The notification opens the contact screen, which lists both, newest first.
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		// The class is read from the pending intent's saved intent, and the activity is started
		// with that same intent so its extras reach the screen.
		FeedbackActivity contact = start(
				Class.forName(open.getComponent().getClassName()).asSubclass(FeedbackActivity.class), open);
		ListView list = contact.findViewById(R.id.activity_feedback_list);
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 holds the announce with create_time 1700000100, which is later than the message's
		// 1700000000, so newest first puts its text on top.
		TextView top = list.getAdapter().getView(0, null, list).findViewById(R.id.layout_row_conversation_classpluss_text);
		assertEquals("خبر تازه", top.getText().toString());
	}

	@Test
	public void aPushWithANonNumericIdIsDroppedAndTheWakeLockReleased() throws Exception {
		push("{\"id\": \"x\", \"text\": \"بی شماره\", \"create_time\": 1700000000, \"type\": \"message\"}");
		// The wake lock taken while handling the push must be released even though parsing the id
		// fails.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(Feedback.load(app).isEmpty());
	}
}
