/*
 * Holds a JSON payload string and a status string for a query result.
 */
package pl.garlator.cashsalepos.models;

public class ExtrasQueryResult {
    public String payload_json;
    public String query_result_status;
}
