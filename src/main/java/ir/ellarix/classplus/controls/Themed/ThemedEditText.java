/*
 * An edit text that adds the current app theme to its drawable state each time Android builds it.
 * setStyle triggers that rebuild and a redraw, so after a theme change in AppThemeManager the
 * field picks up the matching drawables.
 */
package ir.ellarix.classplus.controls.Themed;

import android.content.Context;
import android.util.AttributeSet;

import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.controls.BaseEditText;
import ir.ellarix.classplus.state.AppStateSet;

public class ThemedEditText extends BaseEditText implements Themeable {

    /**
     * None of the constructors assign this field, so it stays null.
     */
    Context context;

    public ThemedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThemedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemedEditText(Context context) {
        super(context);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The spare slot holds the theme state merged below.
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
        this.invalidate();
    }

    @Override
    public void setStyle() {
        // Call this after the theme changes; otherwise the themed state updates only when Android
        // next refreshes drawable state.
        this.refreshDrawableState();
    }
}
