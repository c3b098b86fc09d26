package ir.ellarix.classplus.listener;

/**
 * Told the city picked in CityPickerDialog.
 */
public interface OnCityDismissListener {
	void onDismiss(String cityName);
}
