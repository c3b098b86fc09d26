package ir.ellarix.classplus.controls.Themed;

import android.content.Context;
import android.util.AttributeSet;

import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.controls.BaseTextView;
import ir.ellarix.classplus.state.AppStateSet;

/**
 * Text view whose drawable state carries the boy or girl theme state, so selectors (background,
 * text colour) can follow the theme.
 */
public class ThemedTextView extends BaseTextView implements Themeable {

    /**
     * The constructors go through BaseTextView, so this view gets the app font too.
     */
    public ThemedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ThemedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemedTextView(Context context) {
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
     * Applies a changed theme by rebuilding the drawable state, so AppThemeManager is asked again.
     */
    @Override
    public void setStyle() {
        this.refreshDrawableState();
    }
}
