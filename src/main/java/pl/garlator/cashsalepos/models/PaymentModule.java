/*
 * Describes a payment module by id, name and description, all set once by the constructor.
 */
package pl.garlator.cashsalepos.models;

public class PaymentModule {
    public String module_id;
    public String module_name;
    public String module_desc;

    public PaymentModule(String module_id, String module_name, String module_desc) {
        this.module_id = module_id;
        this.module_name = module_name;
        this.module_desc = module_desc;
    }
}
