/*
 * Holds one versions String, unparsed and set directly, since no constructor is declared.
 */
package pl.garlator.cashsalepos.models;

public class VersionCheck
{
    public String versions;

}
