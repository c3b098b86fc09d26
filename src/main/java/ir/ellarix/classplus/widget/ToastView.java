/*
 * Builds a custom toast in code. The private constructor makes a white, centred, app-font TextView
 * on a rounded GradientDrawable coloured by style, and wraps it in a Toast. The two makeText
 * factories only choose the duration, and Show displays it. A caller picks one factory, then calls
 * Show.
 */
package ir.ellarix.classplus.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import ir.ellarix.classplus.util.UtilFont;

/**
 * A toast in the app font on a rounded background whose colour tells its kind: red for an alert,
 * blue-grey for information, green for a confirmation.
 */
public class ToastView {

    /**
     * Style values index STYLE_COLORS directly, so only 0, 1 and 2 are valid; any other value
     * throws ArrayIndexOutOfBoundsException in the constructor.
     */
    public static final int STYLE_ALERT = 0;
    public static final int STYLE_INFO = 1;
    public static final int STYLE_CONFIRM = 2;

    /**
     * Order must match the STYLE_ constants: alert, info, confirm.
     */
    private static final int[] STYLE_COLORS = { Color.parseColor("#D32F2F"), Color.parseColor("#546E7A"),
            Color.parseColor("#388E3C") };

    private final Toast mToast;

    private ToastView(Activity activity, String text, int durationMs, int style) {
        // Sizes below are given in dp and scaled by this density. For example, at density 1.5 the
        // corner radius is 12 px and the padding is 24 by 15 px.
        float density = activity.getResources().getDisplayMetrics().density;

        GradientDrawable background = new GradientDrawable();
        background.setColor(STYLE_COLORS[style]);
        background.setCornerRadius(8 * density);

        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setTypeface(UtilFont.getfont(activity, UtilFont.DefaultFonts));
        // The int cast truncates, so at density 1.33 the vertical padding is 13 px, not 13.3.
        int padH = (int) (16 * density), padV = (int) (10 * density);
        view.setPadding(padH, padV, padH, padV);
        view.setBackgroundDrawable(background);

        mToast = new Toast(activity);
        mToast.setView(view);
        // A toast has only two lengths: short is 2 s, long 3.5 s.
        mToast.setDuration(durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * Uses 2000 ms, which is not above the 2000 threshold, so these toasts are always short.
     */
    public static ToastView makeText(Activity activity, String text, int style) {
        return new ToastView(activity, text, 2000, style);
    }

    /**
     * Any durationMs up to 2000 gives a short toast and anything larger gives a long one. For
     * example, 2001 and 10000 both show for the long length.
     */
    public static ToastView makeText(Activity activity, String text, int durationMs, int style) {
        return new ToastView(activity, text, durationMs, style);
    }

    public void Show() {
        mToast.show();
    }
}
