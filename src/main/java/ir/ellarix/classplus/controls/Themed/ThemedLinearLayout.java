package ir.ellarix.classplus.controls.Themed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.state.AppStateSet;

/**
 * Linear layout whose background selector can react to the boy or girl theme state.
 */
public class ThemedLinearLayout extends LinearLayout implements Themeable {

    public ThemedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThemedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemedLinearLayout(Context context) {
        super(context);
    }

    /**
     * The theme is read only when the drawable state is rebuilt, so a new theme shows only after
     * setStyle or another state change.
     */
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the theme state, so only one of the two may be merged.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (AppThemeManager.isBoy())
            mergeDrawableStates(drawableState, AppStateSet.THEME_BOY_STATE);

        if (AppThemeManager.isGirl())
            mergeDrawableStates(drawableState, AppStateSet.THEME_GIRL_STATE);

        return drawableState;
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        // Redraws so drawables that follow the theme state show the new theme at once.
        this.invalidate();
    }

    /**
     * Applies a changed theme by rebuilding the drawable state, which makes onCreateDrawableState
     * ask AppThemeManager again.
     */
    @Override
    public void setStyle() {
        this.refreshDrawableState();
    }
}
