package ir.ellarix.classplus.controls.Themed;

/**
 * Views that redraw to match the app theme when setStyle is called.
 */
public interface Themeable {

    /**
     * Set view color theme based on the current app theme
     */
    public void setStyle();
}
