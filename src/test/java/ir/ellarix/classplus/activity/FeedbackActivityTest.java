/*
 * Robolectric tests of the feedback screen, which shows stored feedback and announcements in one
 * list. The first test stores items through Feedback.insert and Announce.insert, then reads the
 * list rows back through the adapter. The other tests stand for the server with files in a folder
 * under the app's files directory. One test sends a message under a category chosen in a dialog
 * and checks the toast, the cleared field, the new row, the written sent.json and the stored
 * feedback. The last test shows the error toasts when that folder is missing or vanishes in
 * mid-send.
 */
package ir.ellarix.classplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;
import ir.ellarix.feedback.Announce;
import ir.ellarix.feedback.Feedback;

public class FeedbackActivityTest extends AppTestBase {

	/** 12:00 UTC, so the Persian date is the same in every time zone within 11 hours of UTC. */
	private static final long NOV_14_2023_NOON = 1699963200L; // 23 Aban 1402

	/**
	 * Builds the path under the app's files directory and always creates the parent folder, even
	 * when json is null. A null json writes nothing and just gives the path, which is how the send
	 * test finds sent.json to read it.
	 */
	private static File server(String name, String json) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ellarix-server/" + name);
		f.getParentFile().mkdirs();
		if (json != null)
			Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * Passes a null convertView, so each call inflates a fresh row from the adapter whether or not
	 * the ListView has laid out its children.
	 */
	private static View row(FeedbackActivity activity, int position) {
		ListView list = activity.findViewById(R.id.activity_feedback_list);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row) {
		return ((TextView) row.findViewById(R.id.layout_row_conversation_classpluss_text)).getText().toString();
	}

	private static String date(View row) {
		return ((TextView) row.findViewById(R.id.layout_row_conversation_classpluss_date)).getText().toString();
	}

	/**
	 * Judges the sender only by text colour: white marks rows from the other side (replies and
	 * announcements in the first test), and any other colour marks the user's own.
	 */
	private static boolean fromMaker(View row) {
		return ((TextView) row.findViewById(R.id.layout_row_conversation_classpluss_text)).getCurrentTextColor() == Color.WHITE;
	}

	/**
	 * Timestamps are in seconds, as the 86400-per-day steps below show; the first test bears out
	 * that type 0 is the user's own message and type 2 a reply.
	 */
	private static Feedback feedback(String text, long time, int type) {
		Feedback f = new Feedback();
		f.setText(text);
		f.setTimestamp(time);
		f.setType(type);
		return f;
	}

	/**
	 * Items are one day apart: "mine" at T, "news" at T+1 day and "reply" at T+2 days, so newest
	 * first gives reply, news, mine, with the announcement placed among the feedback.
	 */
	@Test
	public void listsStoredConversationNewestFirstWithPersianDates() throws Exception {
		android.content.Context ctx = RuntimeEnvironment.getApplication();
		Feedback.insert(ctx, feedback("mine", NOV_14_2023_NOON, 0));
		Feedback.insert(ctx, feedback("reply", NOV_14_2023_NOON + 2 * 86400, 2));
		Announce news = new Announce();
		news.setText("news");
		news.setTimestamp(NOV_14_2023_NOON + 86400);
		Announce.insert(ctx, news);

		FeedbackActivity activity = start(FeedbackActivity.class);

		View first = row(activity, 0), second = row(activity, 1), third = row(activity, 2);
		assertEquals("reply", text(first));
		assertEquals("news", text(second));
		assertEquals("mine", text(third));
		assertTrue(fromMaker(first));
		assertTrue(fromMaker(second));
		assertFalse(fromMaker(third));
		// The full date string puts the weekday name before day, month and year.
		assertEquals("سه شنبه 23 آبان 1402", date(third));
		// The reply is two days later, so the day is 23 + 2 = 25; only the suffix is checked,
		// which leaves out the weekday name.
		assertTrue(date(first), date(first).endsWith(" 25 آبان 1402"));
	}

	@Test
	public void sendsTypedTextUnderChosenCategory() throws Exception {
		// The picker lists the categories in file order, so index 1 below is the second entry.
		server("categories.json", "[\"پیشنهاد\", \"گزارش خطا\"]");
		FeedbackActivity activity = start(FeedbackActivity.class);
		EditText field = activity.findViewById(R.id.activity_feedback_text);
		field.setText("سلام");

		// idle() runs the queued work so the category dialog is showing before it is read.
		activity.findViewById(R.id.activity_feedback_send).performClick();
		idle();
		ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_category_list);
		assertEquals(2, categories.getAdapter().getCount());
		View second = categories.getAdapter().getView(1, null, categories);
		assertEquals("گزارش خطا", ((TextView) second).getText().toString());
		// Position and id are both 1, matching the row built from adapter position 1.
		categories.performItemClick(second, 1, 1);
		idle();

		assertEquals("پیام با موفقیت ارسال شد.", lastToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
		assertEquals("", field.getText().toString());
		assertEquals("سلام", text(row(activity, 0)));
		assertFalse(fromMaker(row(activity, 0)));
		// With a null json, server() only yields the path, so this reads what the send itself
		// wrote.
		String sent = new String(Files.readAllBytes(server("sent.json", null).toPath()), StandardCharsets.UTF_8);
		// The match expects compact JSON with no space after the colon, and it checks the text and
		// the category as separate fields.
		assertTrue(sent, sent.contains("\"text\":\"سلام\"") && sent.contains("\"category\":\"گزارش خطا\""));
		assertEquals("سلام", Feedback.load(activity).get(0).getText());
	}

	@Test
	public void failuresShowMessagesAndKeepTheText() throws Exception {
		FeedbackActivity activity = start(FeedbackActivity.class);
		EditText field = activity.findViewById(R.id.activity_feedback_text);
		field.setText("سلام");

		// No server: the categories can't be had, the picker says so and closes.
		activity.findViewById(R.id.activity_feedback_send).performClick();
		idle();
		// The picker is captured before the toast is checked so that its closed state can be
		// tested afterwards.
		Dialog picker = ShadowDialog.getLatestDialog();
		assertEquals("خطا در دریافت داده ها", lastToast());
		assertFalse(picker.isShowing());

		// The server goes away between listing the categories and sending.
		File categories = server("categories.json", "[\"پیشنهاد\"]");
		activity.findViewById(R.id.activity_feedback_send).performClick();
		idle();
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_category_list);
		// Deleting the file and then its folder after the list is shown but before the item click
		// makes only the send step fail; File.delete removes a folder only when it is empty.
		categories.delete();
		categories.getParentFile().delete();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		idle();

		assertEquals("خطا در ارسال پیام.", lastToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("سلام", field.getText().toString());
		// A failed send adds no row to the conversation list.
		assertEquals(0, ((ListView) activity.findViewById(R.id.activity_feedback_list)).getAdapter().getCount());
	}
}
