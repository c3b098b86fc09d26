package ir.ellarix.classplus.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import ir.ellarix.classplus.util.UtilFont;

/**
 * Button in the app font.
 */
public class BaseButton extends Button {

    /**
     * Every constructor ends in init, after super has applied the layout's attributes, so the app
     * font replaces any typeface set there.
     */
    public BaseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseButton(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The layout editor has no app assets, so the font is set only at run time.
        if (!isInEditMode())
            setTypeface(UtilFont.getfont(context, UtilFont.DefaultFonts));
    }
}
