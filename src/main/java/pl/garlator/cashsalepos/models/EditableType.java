/*
 * Groups a name, a description string and a tag, all set once by the constructor.
 */
package pl.garlator.cashsalepos.models;

public class EditableType {
    public String name;
    public String desc;
    public String tag;

    public EditableType(String name, String desc, String tag) {
        this.name = name;
        this.desc = desc;
        this.tag = tag;
    }
}
