/*
 * Shows boy and girl choices in the info wizard; pressing one plays a scale animation on its
 * image, and when the animation ends the activity's pager moves one page ahead. Each row is tagged
 * with its enum_gender constant, which the touch listener reads to pick the image to animate.
 * isAnimationFinished blocks a new animation while one is running. mCurrentPosition records the
 * pager page at animation start, so the advance is counted from that page.
 */
package ir.ellarix.classplus.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.activity.InfoWizardActivity;
import ir.ellarix.classplus.base.BaseFragment;
import ir.ellarix.classplus.enumeration.enum_gender;
import ir.ellarix.classplus.util.UtilUI;

@SuppressLint("ValidFragment")
public class GenderFragment extends BaseFragment {
	/**
	 * Starts true so the first press animates; onAnimationStart clears it and onAnimationEnd sets
	 * it again.
	 */
	boolean isAnimationFinished=true;
	InfoWizardActivity mActivity;
	public View boy;// Have To Find By FindViewById
	public View girl;// the girl..
	public int mCurrentPosition;
	
	public GenderFragment()
	{
		
	}
	/**
	 * Casts the context, so a Context that is not an InfoWizardActivity throws ClassCastException.
	 */
	public GenderFragment(Context context)
	{
		super(context);
		mActivity=(InfoWizardActivity)context;
	}
	public GenderFragment(InfoWizardActivity context)
	{
		super(context);
		mActivity=context;
	}
	
	public static GenderFragment newInstance(InfoWizardActivity context )
	{
		return new GenderFragment(context);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_gender, container,false);
		girl = view.findViewById(R.id.rl_student_info_girl); // Find The Views
		boy = view.findViewById(R.id.rl_student_info_boy);
		final ImageView girlimg = (ImageView) view.findViewById(R.id.img_girl_gender);
		final ImageView boyimg = (ImageView) view.findViewById(R.id.img_boy_gender);
		girl.setTag(enum_gender.girl);
		boy.setTag(enum_gender.boy);
		Animation.AnimationListener animationlistener= new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				isAnimationFinished= false;
				// Recorded when the animation starts, so the next page is one after the page shown
				// at the press, for example page 0 leads to page 1.
				mCurrentPosition = mActivity.mViewPager.getCurrentItem();
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimationFinished = true;
				mActivity.mViewPager.setCurrentItem(mCurrentPosition+1);
							}
		};
		UtilUI.setListener(mActivity,boy, girl);
		// One Animation serves both images, and the isAnimationFinished check keeps a second press
		// from restarting it mid-run.
		final Animation anim =AnimationUtils.loadAnimation(mContext, R.anim.scale_up);
		anim.setAnimationListener(animationlistener);
		View.OnTouchListener listener =new   View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN:
		           enum_gender mtag = (enum_gender)v.getTag();
		           if(mtag==enum_gender.girl) {
		        	   if(isAnimationFinished)
		        		   girlimg.startAnimation(anim);
		           } else if(mtag==enum_gender.boy) {
		        	   if(isAnimationFinished)
				           boyimg.startAnimation(anim);
		           }
		           }
		        // Passing the event on to the view's own onTouchEvent keeps its normal touch and
		        // click handling working.
		        return v.onTouchEvent(event);
		    }
		};
		girl.setOnTouchListener(listener);
		boy.setOnTouchListener(listener);
		return view;
	}
}
