/*
 * A named from/to range whose bounds are Strings assigned directly.
 */
package pl.garlator.cashsalepos.models;

public class TimeRange
{
    public String from;
    public String to;
    public String name;
}
