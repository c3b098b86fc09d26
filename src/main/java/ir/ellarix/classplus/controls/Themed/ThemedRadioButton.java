/*
 * A radio button that merges the boy or girl theme state, as AppThemeManager reports it, into its
 * drawable state. The theme is read each time the state is built, and setStyle starts that rebuild
 * and then a redraw, so drawables follow the current theme.
 */
package ir.ellarix.classplus.controls.Themed;

import android.content.Context;
import android.util.AttributeSet;

import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.controls.BaseRadioButton;
import ir.ellarix.classplus.state.AppStateSet;

public class ThemedRadioButton extends BaseRadioButton implements Themeable {
    /**
     * Each constructor stores the context passed to it here.
     */
    Context context;

    public ThemedRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ThemedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ThemedRadioButton(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asking the parent for one more slot than requested leaves room for the theme state.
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
        // Without this redraw the view could keep showing drawables for the old state.
        this.invalidate();
    }

    @Override
    public void setStyle() {
        this.refreshDrawableState();
    }
}
