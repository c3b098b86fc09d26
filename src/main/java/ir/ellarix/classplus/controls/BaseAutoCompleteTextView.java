package ir.ellarix.classplus.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import ir.ellarix.classplus.util.UtilFont;

import java.util.ArrayList;

/**
 * Auto-complete text view in the app font; suggestions come from a list of strings.
 */
public class BaseAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Every constructor ends in init, so the app font is set whether the view is inflated from a
     * layout or built in code.
     */
    public BaseAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BaseAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The layout editor has no app assets, so the font is set only at run time.
        if (!isInEditMode())
            setTypeface(UtilFont.getfont(context, UtilFont.DefaultFonts));
    }

    /**
     * Offers the given strings as drop-down suggestions for what is typed.
     */
    public void setAdapter(ArrayList<String> items) {
        // Overloads the inherited setAdapter. The drop-down rows use the platform layout, so
        // suggestions show in the system font, not the app font.
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, items));
    }
}
