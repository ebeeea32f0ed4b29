/*
 * Holds one fixed integer resource constant, resValue.
 */
package res.values;

public final class ResourceValues {
    public static final int resValue = 2131362276;
}
