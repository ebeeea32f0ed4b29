/*
 * Records one action taken with a payment module: its own id, the module's id and name, a double
 * value, a result string and extra information.
 */
package pl.garlator.cashsalepos.models;

public class PaymentModuleAction {
    public String pma_id;
    public String module_id;
    public String module_name;
    /**
     * Stored as given. This class does no rounding or sign check.
     */
    public double value;
    public String result;
    public String extra_info;

    public PaymentModuleAction(String pma_id, String module_id, String module_name, double value, String result, String extra_info) {
        this.pma_id = pma_id;
        this.module_id = module_id;
        this.module_name = module_name;
        this.value = value;
        this.result = result;
        this.extra_info = extra_info;
    }
}
