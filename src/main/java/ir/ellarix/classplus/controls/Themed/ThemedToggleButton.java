/*
 * A toggle button that adds the current app theme to its drawable state alongside its checked and
 * other states. onCreateDrawableState checks AppThemeManager on every rebuild, and setStyle forces
 * a rebuild plus a redraw, so calling it after a theme change swaps the drawables.
 */
package ir.ellarix.classplus.controls.Themed;

import android.content.Context;
import android.util.AttributeSet;

import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.controls.BaseToggleButton;
import ir.ellarix.classplus.state.AppStateSet;

public class ThemedToggleButton extends BaseToggleButton implements Themeable {

    /**
     * Filled from the constructor argument in all three constructors.
     */
    Context context;

    public ThemedToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public ThemedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ThemedToggleButton(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot beyond extraSpace is where the theme state gets merged.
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
        // Refreshing runs onCreateDrawableState again, which reads the theme from AppThemeManager.
        this.refreshDrawableState();
    }
}
