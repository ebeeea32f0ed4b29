/*
 * Holds one API token string in a public field that callers assign directly.
 */
package pl.garlator.cashsalepos.models;

public class AccessTrans {
    public String api_token;
}
