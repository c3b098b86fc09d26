/*
 * Shows one app entry as a pager page: a title, a justified description in the default font at
 * 20sp, a logo loaded by Universal Image Loader, and a basket image and label that open the
 * entry's url. onCreate reads the "title", "text", "url" and "image" arguments and initializes the
 * shared image loader, so arguments must be set before the fragment is created. onCreateView then
 * inflates the layout, binds the widgets through initViews, fills them and attaches this fragment
 * as click listener.
 */
package ir.ellarix.classplus.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.controls.JustifiedTextView;
import ir.ellarix.classplus.util.UtilFont;

public class OtherAppFragment extends Fragment implements View.OnClickListener {

	private Context			mContext;
	private ImageView		mImgBasket, mImgLogo;
	private JustifiedTextView		mTvText;
	private TextView		mTvTitle, mTvBasket;
	private View			view;

	/**
	 * If no arguments bundle is set, these empty strings are shown; a bundle missing a key gives
	 * null from getString instead.
	 */
	private String			text	= "", title = "", url = "", image = "";

	/**
	 * One loader instance is shared by the whole process; onCreate configures it before
	 * onCreateView asks it to display the logo.
	 */
	private ImageLoader	imageLoader	= ImageLoader.getInstance();
	private DisplayImageOptions	option;

	public OtherAppFragment() {
		// Memory and disc caching let a page that is recreated show its logo again without a new
		// download.
		option = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle args = getArguments();
		if (args != null) {
			title = args.getString("title");
			text = args.getString("text");
			url = args.getString("url");
			image = args.getString("image");
		}

		// Runs on every onCreate, so each new page fragment passes a default configuration to the
		// shared loader before displayImage is called.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext).build();
		imageLoader.init(config);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_otherapps, null);

		// initViews reads from view, so it must follow the inflate above.
		initViews();

		mTvTitle.setText(title);
		mTvText.setText(text);

		mTvText.setTypeFace(UtilFont.getfont(mContext, UtilFont.DefaultFonts));

		mTvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		imageLoader.displayImage(image, mImgLogo, option);

		mTvBasket.setOnClickListener(this);

		mImgBasket.setOnClickListener(this);

		return view;
	};

	private void initViews() {
		mImgBasket = (ImageView) view.findViewById(R.id.fragment_otherapss_img_basket);
		mImgLogo = (ImageView) view.findViewById(R.id.fragment_otherapss_img_logo);
		mTvText = (JustifiedTextView) view.findViewById(R.id.fragment_otherapss_tv_text);
		mTvTitle = (TextView) view.findViewById(R.id.fragment_otherapss_tv_title);
		mTvBasket = (TextView) view.findViewById(R.id.fragment_otherapss_tv_basket);

	}

	@Override
	public void onClick(View v) {
		// The basket image and the basket label share one action, so both ids fall through to the
		// same case.
		switch (v.getId()) {
			case R.id.fragment_otherapss_img_basket:
			case R.id.fragment_otherapss_tv_basket:

				// The url is parsed as given and handed to a chooser with an empty title, letting
				// the user pick which app views it.
				startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), ""));

				break;
			default:
				break;
		}

	}

}
