package ir.ellarix.classplus.state;

import ir.ellarix.classplus.R;

/**
 * Drawable states for the app themes, merged into the drawable state of the Themed views so that
 * selectors can match app:state_theme_boy or app:state_theme_girl.
 */
public class AppStateSet {

    /**
     * These are one-attribute arrays, the form mergeDrawableStates takes. onCreateDrawableState
     * must reserve one extra slot for each.
     */
    public static final int[] THEME_BOY_STATE = { R.attr.state_theme_boy };
    public static final int[] THEME_GIRL_STATE = { R.attr.state_theme_girl };
}
