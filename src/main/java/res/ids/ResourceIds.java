/*
 * Holds one fixed integer resource constant, resId.
 */
package res.ids;

public final class ResourceIds {
    public static final int resId = 2131165291;
}
