/*
 * Pairs a success flag, false by default, with a message that starts empty rather than null.
 */
package pl.garlator.cashsalepos.models;

public class ResultMessage
{
    public boolean success;
    public String message = "";
}
