/*
 * Names a shift by item_id and name, with start and end kept as unparsed Strings.
 */
package pl.garlator.cashsalepos.models;

public class Shift
{
    public String item_id;
    public String name;
    public String start;
    public String end;

    public Shift(String item_id, String name, String start, String end)
    {
        this.item_id = item_id;
        this.name = name;
        this.start = start;
        this.end = end;
    }
}
