/*
 * A plain view whose drawable state gains a boy or girl theme entry, so its background can follow
 * the app theme. setStyle triggers a rebuild of that state, which calls onCreateDrawableState and
 * rereads AppThemeManager, and then a redraw.
 */
package ir.ellarix.classplus.controls.Themed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.state.AppStateSet;

public class ThemedView extends View implements Themeable {

    public ThemedView(Context context) {
        super(context);
    }

    public ThemedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One slot more than requested makes room for the merged theme state.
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
        // The redraw makes the rebuilt state show at once.
        this.invalidate();
    }

    @Override
    public void setStyle() {
        this.refreshDrawableState();
    }
}
