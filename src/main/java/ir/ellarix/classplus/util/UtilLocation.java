package ir.ellarix.classplus.util;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is, and the name of its city.
 */
public class UtilLocation {

	public interface OnLocationListener {
		/** The search has begun. */
		void onStart();

		/** The device's location was found. */
		void onFinish(Location location);

		/** No location source is switched on, so nothing is searched. */
		void onError();
	}

	private Context mContext;
	private LocationManager mLocationManager;

	public UtilLocation(Context context) {
		mContext = context;
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Asks the best enabled location source for one fix, which comes to the listener on this
	 * thread.
	 */
	public void getLocation(final OnLocationListener listener) {
		// true limits the choice to enabled providers, and an empty Criteria accepts any of them.
		String provider = mLocationManager.getBestProvider(new Criteria(), true);
		if (provider == null) {
			listener.onError();
			return;
		}
		listener.onStart();
		// With a null Looper the fix comes on the calling thread's looper, which that thread must
		// have. This call needs location permission.
		mLocationManager.requestSingleUpdate(provider, new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				listener.onFinish(location);
			}
		}, null);
	}

	/**
	 * The city (locality) at the location, in Persian; "" when none is known.
	 */
	public String findCityName(Location location) {
		try {
			// getFromLocation does network work and blocks, so this belongs off the main thread.
			List<Address> addresses = new Geocoder(mContext, new Locale("fa")).getFromLocation(
					location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
				return addresses.get(0).getLocality();
			}
		} catch (IOException e) {
			// A failed lookup is logged and gives the same "" as no city.
			Logg.printStackTrace(e);
		}
		return "";
	}
}
