/*
 * Shows the degree choices of the info wizard as three tagged rows and applies theme styles to its
 * views. onCreateView inflates the layout, tags each row with its enum_degree code, and passes the
 * rows with the owning activity to UtilUI.setListener. It then calls update, which walks the view
 * tree under root and calls setStyle on each view of a recognised themed type. update therefore
 * depends on root, which only onCreateView assigns.
 */
package ir.ellarix.classplus.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.activity.InfoWizardActivity;
import ir.ellarix.classplus.base.BaseFragment;
import ir.ellarix.classplus.controls.Themed.ThemedImageView;
import ir.ellarix.classplus.controls.Themed.ThemedRelativeLayout;
import ir.ellarix.classplus.controls.Themed.ThemedTextView;
import ir.ellarix.classplus.controls.Themed.ThemedView;
import ir.ellarix.classplus.enumeration.enum_degree;
import ir.ellarix.classplus.util.UtilUI;
import ir.ellarix.classplus.util.viewhierarchy.LayoutTraverser;

/**
 * Lint is suppressed because of the constructor that takes the activity. The no-argument
 * constructor sets no mActivity, which onCreateView passes to UtilUI.setListener.
 */
@SuppressLint("ValidFragment")
public class DegreeFragment extends BaseFragment {
	View Parent;
	TextView txt_primary ;// راهنمایی
	TextView txt_highSchool ;// دبیرستان
	TextView txt_univercity ;// دانشگاه
	ImageView img_primary ;
	ImageView img_highSchool ;
	public ThemedImageView img_univercity;
	View primary;
	View highSchool;
	View univercity;
	View sep_1;
	View sep_2;
	View view;
	InfoWizardActivity mActivity;
	ViewGroup root;

	public DegreeFragment(InfoWizardActivity context) {
		super(context);
		mActivity = context;
	}

	public DegreeFragment() {
	}

	public static DegreeFragment newInstance(InfoWizardActivity context) {
		return new DegreeFragment(context);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		view = inflater.inflate(R.layout.fragment_degree, container, false);
		// Get components
		root = (ViewGroup) view.findViewById(R.id.root);
		primary = view.findViewById(R.id.rl_degree_primary);
		highSchool = view.findViewById(R.id.rl_degree_highschool);
		univercity = view.findViewById(R.id.rl_degree_univercity);
		// The tags hold the int codes 1, 2 and 3, not the enum constants, so turning a tag back
		// into a level goes through enum_degree.forInt or getFromValue.
		primary.setTag(enum_degree.primary.toValue());
		highSchool.setTag(enum_degree.highschool.toValue());
		univercity.setTag(enum_degree.univercity.toValue());
		UtilUI.setListener(mActivity,primary, highSchool , univercity);
		update();
		return view;

	}

	public void update()
	{
		LayoutTraverser.build(
				new LayoutTraverser.Processor() {

					@Override
					public void process(View view) {
						// Only the first matching type in this order is styled; views of any other
						// type are left as they are.
						if(view instanceof ThemedImageView)
							((ThemedImageView) view).setStyle();
						else if(view instanceof ThemedView)
							((ThemedView) view).setStyle();
						else if(view instanceof ThemedTextView)
							((ThemedTextView) view).setStyle();
						else if(view instanceof ThemedRelativeLayout)
							((ThemedRelativeLayout) view).setStyle();
							
					}
				})
				.traverse(root);
	}
}
