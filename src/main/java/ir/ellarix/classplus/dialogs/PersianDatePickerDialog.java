/*
 * Lets the user pick a Persian date in a dialog using three number pickers for day, month and
 * year. onCreate inflates the layout, fixes the year and month ranges, and hooks the month and
 * year pickers to onValueChange. When no date has been supplied, it seeds SelectedPersianDate from
 * the clock. Every month or year change goes through updateDayValues, which resizes the day range.
 * The done button copies the picker values into SelectedPersianDate, hands that same object to the
 * listener, then dismisses.
 */
package ir.ellarix.classplus.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.controls.BaseButton;
import ir.ellarix.classplus.listener.OnPesianDateDismissListener;
import ir.ellarix.classplus.persian.PersianCalendar;
import ir.ellarix.classplus.persian.PersianCalendarConstants;

import net.simonvt.numberpicker.NumberPicker;

public class PersianDatePickerDialog extends Dialog implements
		View.OnClickListener, NumberPicker.OnValueChangeListener {

	/**
	 * Each constructor stores the activity and keeps a self reference in mDialog; no views are
	 * looked up until onCreate.
	 */
	public PersianDatePickerDialog(Activity activity) {
		super(activity);
		mActivity = activity;
		mDialog = this;
	}

	public PersianDatePickerDialog(Activity activity, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(activity, cancelable, cancelListener);
		mActivity = activity;
		mDialog = this;
	}

	public PersianDatePickerDialog(Activity activity, int theme) {
		super(activity, theme);
		mActivity = activity;
		mDialog = this;
	}

	Activity mActivity;
	Dialog mDialog;
	/**
	 * All three are null until initViews runs from onCreate.
	 */
	private NumberPicker mNumPDay, mNumPMonth, mNumPYear;

	private BaseButton mBtnSubmit;
	
	private OnPesianDateDismissListener mOnPesianDateDismissListener;
	/**
	 * The date being edited, either given to setDate or created in onCreate. Submit writes into
	 * this same object and passes it to the listener, so a date handed to setDate is changed in
	 * place.
	 */
	PersianCalendar SelectedPersianDate;

	private void initViews() {
		mNumPDay = (NumberPicker) findViewById(R.id.dialog_persian_date_picker_np_day);
		mNumPMonth = (NumberPicker) findViewById(R.id.dialog_persian_date_picker_np_month);
		mNumPYear = (NumberPicker) findViewById(R.id.dialog_persian_date_picker_np_year);
		mBtnSubmit = (BaseButton) findViewById(R.id.dialog_persian_date_picker_done_button);

		setYearValues();
		setMonthValues();

		mBtnSubmit.setOnClickListener(this);

		// Only month and year report changes, because the day range depends on them and not on the
		// day itself.
		mNumPMonth.setOnValueChangedListener(this);
		mNumPYear.setOnValueChangedListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_persian_date_picker);
		
		setCanceledOnTouchOutside(true);
		
		initViews();
		// Skipped when a date is already held, so a date set earlier is not overwritten by the
		// current time.
		if(SelectedPersianDate == null) { initField(); SetCurrentTime(); }
	}

	private void initField() {
        SelectedPersianDate=new PersianCalendar();
	}

	@Override
	public void onClick(View aView) {
		switch (aView.getId()) {
		case R.id.dialog_persian_date_picker_done_button:
			sendBackEnteredDate();
			dismiss();
			break;

		default:
			break;
		}

	}

	public void SetCurrentTime(){
	    SelectedPersianDate.setTimeInMillis(System.currentTimeMillis());
		
	    mNumPYear.setValue(SelectedPersianDate.getPersianYear());
		mNumPMonth.setValue(SelectedPersianDate.getPersianMonth());
		// The day range is set before the day value so that a day of 31 or 30 is checked against
		// the right month limit.
		updateDayValues();
		mNumPDay.setValue(SelectedPersianDate.getPersianDay());
	}
	
	private void sendBackEnteredDate() {
		// Picker month values run 1 to 12, as set in setMonthValues, and are passed straight to
		// setPersianDate.
		SelectedPersianDate.setPersianDate(mNumPYear.getValue(), mNumPMonth.getValue(), mNumPDay.getValue());
        if (mOnPesianDateDismissListener != null)
        		mOnPesianDateDismissListener.onDismiss(SelectedPersianDate);
	}

	private void setYearValues() {
		// Fixed window of 101 years, 1357 through 1457 inclusive.
		mNumPYear.setMinValue(1357);
		mNumPYear.setMaxValue(1457);
	}

	private void setMonthValues() {
		mNumPMonth.setMinValue(1);
		mNumPMonth.setMaxValue(12);
		// The picker values stay 1 to 12; the name array only changes what is shown, so it needs
		// one entry per month.
		mNumPMonth.setDisplayedValues(getMonthNameArray());
	}

	private String[] getMonthNameArray() {
		return PersianCalendarConstants.persianMonthNames;
	}

	// Months 1-6 have 31 days, 7-11 have 30, and the last month 29 or 30 depending on leap year
	private void updateDayValues() {
		mNumPDay.setMinValue(1);
		if (mNumPMonth.getValue() < 7)
			mNumPDay.setMaxValue(31);
		else if (mNumPMonth.getValue() == 12)
			updateLastMonthValue();
		else
			mNumPDay.setMaxValue(30);
	}

	private void updateLastMonthValue() {
		// Builds a throwaway calendar from the current picker values only to ask whether the
		// chosen year is leap; the day is passed only because setPersianDate takes all three.
		PersianCalendar pc = new PersianCalendar();
		pc.setPersianDate(mNumPYear.getValue(), mNumPMonth.getValue(), mNumPDay.getValue());
		if (pc.isPersianLeapYear())
			mNumPDay.setMaxValue(30);
		else
			mNumPDay.setMaxValue(29);
	}

	public void setOnPesianDateDismissListener(
			OnPesianDateDismissListener aOnPesianDateDismissListener) {
		mOnPesianDateDismissListener = aOnPesianDateDismissListener;

	}


	@Override
	public void onValueChange(NumberPicker aPicker, int aOld, int aNew) {
		// Both pickers share this handler. For example, moving the month from 6 to 7 drops the day
		// maximum from 31 to 30.
		updateDayValues();
		
	}

	/**
	 * Relies on the pickers found in onCreate, so call it once the dialog has been created. The
	 * given object is kept and later modified on submit.
	 */
	public void setDate(PersianCalendar date) {
		SelectedPersianDate=date;
		mNumPYear.setValue(SelectedPersianDate.getPersianYear());
		mNumPMonth.setValue(SelectedPersianDate.getPersianMonth());
		updateDayValues();
		mNumPDay.setValue(SelectedPersianDate.getPersianDay());
		
	}

}
