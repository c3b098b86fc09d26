/*
 * Holds the app's custom permission string for cloud-to-device push messages.
 */
package ir.ellarix.classplus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ir.ellarix.classplus.permission.C2D_MESSAGE";
    }
}
