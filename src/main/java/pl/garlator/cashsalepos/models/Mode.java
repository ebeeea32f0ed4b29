/*
 * Groups a name, a description, a tag and an integer image reference, all set once by the
 * constructor.
 */
package pl.garlator.cashsalepos.models;

public class Mode {
    public String name;
    public String description;
    public String tag;
    public int image;

    public Mode(String name, String description, String tag, int image) {
        this.name = name;
        this.description = description;
        this.tag = tag;
        this.image = image;
    }

}
