/*
 * Handles push intents passed on by GcmBroadcastReceiver by parsing the JSON held in the "text"
 * extra, showing a notification that opens FeedbackActivity and reporting delivery for the payload
 * id. It then stores the payload on the device as a Feedback when its type is "message" and as an
 * Announce for any other type. The wakeful intent is completed at the end whether or not parsing
 * succeeded.
 */
package ir.ellarix.classplus;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import ir.ellarix.classplus.activity.FeedbackActivity;
import ir.ellarix.classplus.persian.PersianCalendar;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.util.NotificationHelper;
import ir.ellarix.feedback.Announce;
import ir.ellarix.feedback.Feedback;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMIntentService extends IntentService{
	
	public GCMIntentService(){
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		// An intent with no extras skips all parsing and storing but still reaches the completion
		// call below.
		if (!extras.isEmpty()) {
			try {
				JSONObject pushMsg = new JSONObject(extras.getString("text"));
				String id = pushMsg.getString("id");
				String text = pushMsg.getString("text");
				long timestamp = pushMsg.getLong("create_time");
				String type = pushMsg.getString("type");
				PersianCalendar pc = new PersianCalendar();
				// create_time arrives in seconds, so it is scaled to milliseconds; for example,
				// 1400000000 becomes 1400000000000.
				pc.setTimeInMillis(timestamp * 1000);
				String persianDate = new StringBuilder().append(pc.getTime().getHours()).append(":").append(pc.getTime().getMinutes()).toString();
				showNotif(text, persianDate);
				// The notification and the delivery report both happen before the local insert, so
				// an insert failure does not undo either one.
				reportDelivery(id);
				if (type.equals("message")) {
					Feedback pushedFeedback = new Feedback();
					pushedFeedback.setId(Integer.valueOf(id));
					pushedFeedback.setText(text);
					pushedFeedback.setTimestamp(timestamp);
					pushedFeedback.setType(2);
					Feedback.insert(this, pushedFeedback);
				}else{
					Announce pushedAnnounce = new Announce();
					pushedAnnounce.setId(Integer.valueOf(id));
					pushedAnnounce.setText(text);
					pushedAnnounce.setTimestamp(timestamp);
					Announce.insert(this, pushedAnnounce);
				}
			} catch (JSONException | RuntimeException e) {
				// A missing text extra or a non-numeric id is dropped like a malformed payload.
				Logg.printStackTrace(e);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// This sits outside the try, so it runs after an empty bundle and after every caught JSON,
		// runtime or IO failure, telling the receiver that the work is finished.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
	
	private void reportDelivery(String announceId){
		Announce.reportPushDelivery(this, announceId);
	}
	
	private void showNotif(String text, String time) {
		Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
		NotificationHelper fNotificationHelper = new NotificationHelper(this,-1);
		fNotificationHelper.setIntent(intent);
		fNotificationHelper.setContentText(text);
		fNotificationHelper.setSmallIcon(R.drawable.ic_launcher);
		fNotificationHelper.setAutoCancel(true);
		fNotificationHelper.Notify();
	}
}
