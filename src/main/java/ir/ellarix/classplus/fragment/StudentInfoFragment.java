/*
 * Wizard step that shows the student's stored degree and collects a place name and a city before
 * leaving the setup flow. The city label is filled either by a device location lookup, which shows
 * a progress dialog while it runs, or by a city picker dialog. Both paths set isCityFill, which
 * isValidate requires. The ready button validates, writes three preferences, starts MainActivity
 * and finishes the hosting wizard activity.
 */
package ir.ellarix.classplus.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.activity.InfoWizardActivity;
import ir.ellarix.classplus.activity.MainActivity;
import ir.ellarix.classplus.base.BaseFragment;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.classes.Validate;
import ir.ellarix.classplus.controls.Themed.ThemedLinearLayout;
import ir.ellarix.classplus.controls.Themed.ThemedTextView;
import ir.ellarix.classplus.dialogs.CityPickerDialog;
import ir.ellarix.classplus.dialogs.ProgressDialog;
import ir.ellarix.classplus.enumeration.enum_degree;
import ir.ellarix.classplus.listener.OnCityDismissListener;
import ir.ellarix.classplus.listener.OnProgressDismissListener;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.util.UtilLocation;
import ir.ellarix.classplus.util.UtilUI;
import ir.ellarix.classplus.widget.ToastView;

@SuppressLint({ "ValidFragment", "ValidFragment" })
public class StudentInfoFragment extends BaseFragment implements View.OnClickListener {
	ThemedTextView txv_degree;
	ThemedLinearLayout btn_ready;
	ImageView img_location;
	TextView txv_location;
	EditText edtxt_place;
	// Raised by the progress dialog's dismiss listener and cleared in onStart, so only a
	// cancellation during the current lookup blocks its result.
	Boolean isDismissOnLocaton=false;
	// Set to true by either city path and never cleared here; isValidate refuses to pass until it
	// is set.
	Boolean isCityFill=false;
	InfoWizardActivity mActivity;
	
	public StudentInfoFragment() {
		
	}
	
	// Only this constructor sets mActivity; the no-arg one leaves it null, so toasts and the ready
	// button depend on creation via newInstance.
	public StudentInfoFragment(InfoWizardActivity context) {
		super(context);
		mActivity=context;
	}

	public static StudentInfoFragment  newInstance(InfoWizardActivity context) {
		return new StudentInfoFragment(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_student_info,container, false);

		txv_degree = (ThemedTextView) view.findViewById(R.id.txv_student_info_degree);
		btn_ready = (ThemedLinearLayout) view.findViewById(R.id.btn_studentinfo_ready);
		img_location = (ImageView) view.findViewById(R.id.img_student_info_location);
		txv_location = (TextView) view.findViewById(R.id.txv_student_info_location);
		edtxt_place = (EditText) view.findViewById(R.id.edtxt_student_info_place);
		
		
		UtilUI.setListener(this, img_location,btn_ready,txv_location);
		// Must follow the findViewById calls, since update writes to txv_degree, which is null
		// before then.
		update();
		return view;
	}

	// Reads the stored degree number, maps it with enum_degree.forInt and shows that value's text
	// in the degree label.
	public void update() {
		int degree_val=Settings.getPref(mContext).getInt("student_degree");
		enum_degree degree=enum_degree.forInt(degree_val);
		txv_degree.setText(degree.toString());
	}
	
	// Returns true only when edtxt_place passes Validate.isValidEmpty and a city has been chosen.
	// The city alert is shown only once the place field passes, so an empty place never raises it.
	public boolean isValidate() {
		boolean result =false;
		Validate.showerror = (true);
		if (Validate.isValidEmpty(edtxt_place)) {
			if (!isCityFill){ToastView.makeText(mActivity, "لطفا یک شهر را انتخاب کنید.", ToastView.STYLE_ALERT).Show();}
			else{
				result =true;
			}
		}
		return result;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_student_info_location:
			Logg.v("location");
			// The listener runs when the back key closes the dialog: it raises isDismissOnLocaton,
			// and onFinish then ignores the found city, reporting an error instead.
			final ProgressDialog pdialog=new ProgressDialog(mContext);
			pdialog.setOnDismissListener(new OnProgressDismissListener() {

				
				@Override
				public void onDismiss(Boolean dismissed) {
					isDismissOnLocaton=true;
				}
			});
			final UtilLocation utillication=new UtilLocation(mContext);
			utillication.getLocation(new UtilLocation.OnLocationListener() {
				
				@Override
				public void onStart() {
					isDismissOnLocaton=false;
					ToastView.makeText(mActivity, "در حال جستجوی شهر", ToastView.STYLE_INFO).Show();
					pdialog.show();
				}
				
				@Override
				public void onFinish(Location location) {
					// dismiss() does not run the listener above; only the back key sets
					// isDismissOnLocaton.
					pdialog.dismiss();
					// A result is accepted only if the lookup was not cancelled; otherwise the
					// same error toast as onError appears and isCityFill keeps its old value.
					String cityname=utillication.findCityName(location);
					if (cityname!="" && !isDismissOnLocaton){
						txv_location.setText(cityname);
						isCityFill=true;
					}else {
						ToastView.makeText(mActivity, "خطا در جستجوی شهر", ToastView.STYLE_ALERT).Show();
					}
				}
				
				@Override
				public void onError() {
					ToastView.makeText(mActivity, "خطا در جستجوی شهر", ToastView.STYLE_ALERT).Show();
				}
			});
			break;
		case R.id.txv_student_info_location:
			CityPickerDialog dialog=new CityPickerDialog(mContext);
			dialog.setOnDismissListener(new OnCityDismissListener() {
				
				@Override
				public void onDismiss(String pCityName) {
					// The picker's name replaces any city found by location, and the city counts
					// as chosen from then on.
					txv_location.setText(pCityName);
					isCityFill=true;
				}
			});
			dialog.show();
			break;
		case R.id.btn_studentinfo_ready:
			if (isValidate()) {
				// firstViewed is written along with the place text and the city label's current
				// text, so the saved city is whichever path filled the label last.
				Settings.getPref(mActivity).setBoolean("firstViewed", true);
				Settings.getPref(mActivity).setString("student_place_name", edtxt_place.getText().toString());
				Settings.getPref(mActivity).setString("student_city", txv_location.getText().toString());
				
				Intent i = new Intent(mContext, MainActivity.class);
				startActivity(i);
				// Finishing the wizard activity after starting MainActivity keeps back navigation
				// from returning to this step.
				mActivity.finish();
			}

			break;
		default:
			break;
		}
	}
}
