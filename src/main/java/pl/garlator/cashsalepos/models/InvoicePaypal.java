/*
 * Builds the invoice the PayPal Here app expects: the setters fill the header fields,
 * addItemWithName appends formatted lines, and Converter turns the whole object into one
 * percent-encoded JSON string. Gson names the JSON keys after these public fields, so renaming a
 * field changes the key that is sent.
 */
package pl.garlator.cashsalepos.models;

import android.net.Uri;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Invoice handed to the PayPal Here app: its lines, currency, terms and number, sent as
 * URL-encoded JSON in the takePayment link.
 */
public class InvoicePaypal {

    public String merchantEmail;
    public String payerEmail;
    public String number;
    public String paymentTerms;
    public String currencyCode;
    public String discountPercent;
    public ItemList itemList = new ItemList();

    public static class ItemList {
        public ArrayList<Item> item = new ArrayList<>();
    }

    public static class Item {
        public String name;
        public String description;
        public String taxRate;
        public String unitPrice;
        public String taxName;
        public String quantity;
    }

    public void setCurrencyCode(String currencyCode) { this.currencyCode = currencyCode; }
    public void setDiscountPercentage(String discountPercent) { this.discountPercent = discountPercent; }
    public void setPaymentTerms(String paymentTerms) { this.paymentTerms = paymentTerms; }
    public void setNumber(String number) { this.number = number; }
    public void setPayerEmail(String payerEmail) { this.payerEmail = payerEmail; }
    public void setMerchantEmail(String merchantEmail) { this.merchantEmail = merchantEmail; }

    public void addItemWithName(String name, String description, String taxRate, double unitPrice, String taxName, double quantity) {
        Item i = new Item();
        i.name = name;
        i.description = description;
        i.taxRate = taxRate;
        // Locale.US keeps a point as the decimal mark on any device; 3.456 gives "3.46" and 1234.5
        // gives "1234.50".
        i.unitPrice = String.format(Locale.US, "%.2f", unitPrice);
        i.taxName = taxName;
        // String.valueOf on a double always has a decimal part, so a quantity of 2 is sent as
        // "2.0".
        i.quantity = String.valueOf(quantity);
        itemList.item.add(i);
    }

    public static class Converter {
        public static String serializeToUrlEncodedJSonString(InvoicePaypal invoice) {
            // Uri.encode percent-escapes the braces, quotes and spaces so the JSON can sit inside
            // a link.
            return Uri.encode(new Gson().toJson(invoice));
        }
    }
}
