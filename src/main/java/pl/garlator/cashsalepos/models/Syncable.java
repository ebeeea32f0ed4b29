/*
 * Names a syncable entry by tag and display name; isItem and isGroup are independent flags, so
 * both may be set.
 */
package pl.garlator.cashsalepos.models;

public class Syncable
{
    public String tag;
    public String name;
    public boolean isItem;
    public boolean isGroup;

    public Syncable(String tag, String name, boolean isItem, boolean isGroup)
    {
        this.tag = tag;
        this.name = name;
        this.isItem = isItem;
        this.isGroup = isGroup;
    }
}
