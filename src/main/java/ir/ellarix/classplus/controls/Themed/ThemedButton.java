/*
 * A button whose drawable state carries the app's theme, so state-list drawables can pick boy or
 * girl variants. setStyle asks Android to rebuild that state, which calls onCreateDrawableState
 * again and reads the theme anew from AppThemeManager.
 */
package ir.ellarix.classplus.controls.Themed;

import android.content.Context;
import android.util.AttributeSet;

import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.controls.BaseButton;
import ir.ellarix.classplus.state.AppStateSet;

public class ThemedButton extends BaseButton implements Themeable {

    public ThemedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThemedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemedButton(Context context) {
        super(context);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the merged theme state fits in the array.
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
        // Invalidating forces a redraw, so the new state shows at once.
        this.invalidate();
    }

    @Override
    public void setStyle() {
        this.refreshDrawableState();
    }
}
