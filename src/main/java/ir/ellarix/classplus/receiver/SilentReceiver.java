package ir.ellarix.classplus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Fired by SilentAlarm: silent_mode 0 (a lesson starts) silences the ringer, 1 (it ends) turns
 * it back to normal.
 */
public class SilentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// A missing silent_mode reads as 1, so such an intent restores the normal ringer rather
		// than silencing it.
		if (intent.getIntExtra("silent_mode", 1) == 0) {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} else {
			audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		}
	}
}
