/*
 * Pairs a string tag with an integer xmlId and an isExtra flag, all set once by the constructor.
 */
package pl.garlator.cashsalepos.models;

public class CspTheme {
    public String tag;
    public int xmlId;
    public boolean isExtra;

    public CspTheme(String tag, int xmlId, boolean isExtra) {
        this.tag = tag;
        this.xmlId = xmlId;
        this.isExtra = isExtra;

    }

}
