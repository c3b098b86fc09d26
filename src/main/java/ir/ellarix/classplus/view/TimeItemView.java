/*
 * A LinearLayout subclass, horizontal by default, that adds nothing beyond passing the context to
 * its parent.
 */
package ir.ellarix.classplus.view;

import android.content.Context;
import android.widget.LinearLayout;

public class TimeItemView extends LinearLayout
{
    public TimeItemView(Context context)
    {
        super(context);
    }
}
