/*
 * Runs a setup wizard in a pager: gender first, then degree, then student info. A page is added to
 * the shared fragment list only when the choice before it is made. Each choice is saved to
 * preferences and the pager moves one page forward. Choosing a gender also sets the app theme, and
 * picking again on a revisit calls update on the page that already exists instead of adding it
 * again. Back steps one page back until the first page, where it falls through to the default
 * behaviour.
 */
package ir.ellarix.classplus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.controls.BaseViewPager;
import ir.ellarix.classplus.enumeration.enum_gender;
import ir.ellarix.classplus.fragment.DegreeFragment;
import ir.ellarix.classplus.fragment.GenderFragment;
import ir.ellarix.classplus.fragment.StudentInfoFragment;

import java.util.ArrayList;

public class InfoWizardActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
	// The pages are always built anew from the gender page, so the fragments the system saved are
	// not restored: they would lack the activity that newInstance hands them.
	super.onCreate(null);
	setContentView(R.layout.fragment_info_wizard);
	mFragmentManager = getSupportFragmentManager();
	// All three fragments are created up front, each given this activity, even though only the
	// gender page starts in the pager.
	fragment_gender = GenderFragment.newInstance(this);
	fragment_degree = DegreeFragment.newInstance(this);
	fragment_studentinfo = StudentInfoFragment.newInstance(this);
	getLayoutInflater();
	initView();
    }

    private void initView() {
	mViewPager = (BaseViewPager) findViewById(R.id.pager_info_wizard);
	// This list object is shared with the adapter, so adding to it and then calling
	// notifyDataSetChanged adds a page.
	fragmentlist = new ArrayList<Fragment>();
	fragmentlist.add(fragment_gender);

	mAdapter = new InfoWizardFragmentAdaptor(mFragmentManager, fragmentlist);
	mViewPager.setAdapter(mAdapter);

	// pages are only reached by making a choice, not by swiping ahead
	mViewPager.mCanSwipeRight = false;
    }

    public ArrayList<Fragment> fragmentlist;
    public InfoWizardFragmentAdaptor mAdapter;
    public GenderFragment fragment_gender;
    public DegreeFragment fragment_degree;
    public StudentInfoFragment fragment_studentinfo;
    public BaseViewPager mViewPager;
    public FragmentManager mFragmentManager;

    @Override
    protected void onStart() {
	BaseApplication.getEasyTracker().activityStart(this);
	super.onStart();
    }

    @Override
    protected void onStop() {
	BaseApplication.getEasyTracker().activityStop(this);
	super.onStop();
    }

    @Override
    public void onClick(View v) {
	if (v.getId() == R.id.rl_student_info_boy || v.getId() == R.id.rl_student_info_girl) {
	    // The clicked view's tag must hold an enum_gender, or this cast throws.
	    enum_gender gender = ((enum_gender) v.getTag());
	    Settings.getPref(this).setInt("student_gender", gender.toValue());
	    // A boy chooses AppTheme_Boy; any other value chooses AppTheme_Girl.
	    int gendertheme = gender == enum_gender.boy ? R.style.AppTheme_Boy : R.style.AppTheme_Girl;
	    AppThemeManager.setCurrentTheme(gendertheme);
	    // The first gender choice appends the degree page. A later choice refreshes the existing
	    // page instead, so the list never holds it twice.
	    if (!fragmentlist.contains(fragment_degree)) {
		fragmentlist.add(fragment_degree);
		mAdapter.notifyDataSetChanged();

	    } else {
		fragment_degree.update();
	    }
	    // Advances by one from the current page; for example, from page 0 (gender) to page 1
	    // (degree).
	    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
	} else if (v.getId() == R.id.rl_degree_primary || v.getId() == R.id.rl_degree_highschool || v.getId() == R.id.rl_degree_univercity) {
	    // Degree views carry an Integer tag, which is stored as-is under "student_degree".
	    int degreevalue = (Integer) v.getTag();
	    Settings.getPref(this).setInt("student_degree", degreevalue);
	    if (!fragmentlist.contains(fragment_studentinfo)) {
		fragmentlist.add(fragment_studentinfo);
		mAdapter.notifyDataSetChanged();
		// Both branches advance one page. Only the first visit appends the info page; a later
		// visit refreshes it.
		mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
	    } else {
		fragment_studentinfo.update();
		mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
	    }
	}

    }

    @Override
    public void onBackPressed() {
	// Back steps one page back; only on page 0 does the default handling close the activity.
	if (mViewPager.getCurrentItem() != 0) {
	    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
	} else {
	    super.onBackPressed();
	}
    }

    /**
     * FragmentPagerAdapter keeps the fragments it created in the manager and calls getItem only
     * for positions it has no fragment for. The list must therefore keep its order and only grow
     * at the end.
     */
    public class InfoWizardFragmentAdaptor extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragmentlist;

	public InfoWizardFragmentAdaptor(FragmentManager pFragmentManager, ArrayList<Fragment> pFragmentlist) {
	    super(pFragmentManager);
	    fragmentlist = pFragmentlist;
	}

	@Override
	public Fragment getItem(int pPosition) {
	    return fragmentlist.get(pPosition);
	}

	@Override
	public int getCount() {
	    // The count goes from 1 to 3 as choices add pages.
	    return fragmentlist.size();
	}

    }
}
