/*
 * Builds the seed data for a fresh install of the point-of-sale app: buyers, taxes, images,
 * categories, products, payment types, roles, operators, settings, sample transactions and the
 * fixed lists behind option pickers. Most create methods stand alone and return a new list on each
 * call. createCategories, createPaymentTypes and createProducts are different: they store the
 * lists they are given in instance fields and then resolve entries by position through categoryId,
 * imageId and taxId. So the image, category and tax lists must be built first and keep their
 * order. Orientation and screen size read from the Context change how many categories and products
 * are made and which layout settings are stored.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.sumup.merchant.reader.api.SumUpPayment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Buyer;
import pl.garlator.cashsalepos.models.Category;
import pl.garlator.cashsalepos.models.CspTheme;
import pl.garlator.cashsalepos.models.Description;
import pl.garlator.cashsalepos.models.Discount;
import pl.garlator.cashsalepos.models.EditableType;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.Image;
import pl.garlator.cashsalepos.models.Label;
import pl.garlator.cashsalepos.models.Operator;
import pl.garlator.cashsalepos.models.PaymentModule;
import pl.garlator.cashsalepos.models.PaymentType;
import pl.garlator.cashsalepos.models.Printer;
import pl.garlator.cashsalepos.models.PrinterAssignment;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Role;
import pl.garlator.cashsalepos.models.Setting;
import pl.garlator.cashsalepos.models.Shift;
import pl.garlator.cashsalepos.models.Syncable;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.Transaction;

import square.SquareCurrency;

public class InitialDataFactory {
    /**
     * Supplies localized strings, resources, preferences and display configuration to the create
     * methods; createPrinterAssignments and createLabels use their own Context argument instead.
     */
    Context context;
    /**
     * Lists from the latest createProducts call, kept so categoryId and taxId can turn a position
     * into an item_id; they stay null until that call assigns them.
     */
    ArrayList<Category> categories;
    ArrayList<Tax> taxes;
    ArrayList<Discount> discounts;
    /**
     * Assigned by createCategories, createPaymentTypes and createProducts, each of which
     * overwrites it; imageId reads it only inside those methods, after the assignment.
     */
    ArrayList<Image> images;
    /**
     * Shared helper for ids, timestamps, colors and preferences; newId and newColor create a fresh
     * AppHelper on each call instead.
     */
    AppHelper helper = new AppHelper();
    /**
     * Fixed epoch-start datetime string given to most seeded records in place of the current time;
     * printers, operators and roles get helper.currentTimestamp() instead.
     */
    String defaultDatetime = "1970-01-01 00:00:00";

    /**
     * Stores the Context only; nothing is built until a create method is called.
     */
    public InitialDataFactory(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the full module list on every call and scans all of it without stopping, so if ids
     * were duplicated the last match would win. Returns null when no module_id equals search,
     * including when search is null, because equals(null) is false.
     */
    public PaymentModule findPaymentModule(String search) {
        ArrayList<PaymentModule> modules = createPaymentModules();
        PaymentModule result = null;
        for(PaymentModule module : modules){
            if (module.module_id.equals(search)){
                result = module;
            }
        }
        return result;
    }

    /**
     * Results follow the order of the search array, one entry per matching id. A repeated id in
     * search adds the same module twice, and an unknown id adds nothing, so {"square","x","sumup"}
     * yields the square module and then the sumup module.
     */
    public ArrayList<PaymentModule> findPaymentModules(String[] search) {
        ArrayList<PaymentModule> modules = createPaymentModules();
        ArrayList<PaymentModule> results = new ArrayList<>();
        for(String s : search){
            for(PaymentModule module : modules){
                if (module.module_id.equals(s)){
                    results.add(module);
                }
            }
        }
        return results;
    }

    /**
     * Three fixed sample buyers, each with a fresh UUID, so repeated calls produce distinct ids
     * for the same names.
     */
    public ArrayList<Buyer> createBuyers() {
        ArrayList<Buyer> buyers = new ArrayList<>();
        buyers.add(new Buyer(helper.generateUuid(), "John", "John Smith", "Nearby Street 5", 0, 0, null, defaultDatetime, ""));
        buyers.add(new Buyer(helper.generateUuid(), "TAX ID: 987654321", "Buying Company", "Local Street 5", 0, 0, null, defaultDatetime, ""));
        buyers.add(new Buyer(helper.generateUuid(), "321654987", "Mr Business Traveler", "Big Tree Avenue 1A", 0, 0, null, defaultDatetime, ""));
        return buyers;
    }

    /**
     * Makes three categories in portrait and five in landscape. createProducts relies on this,
     * because it uses categoryId(3) and categoryId(4) only under the same landscape test. The
     * images argument is stored before any imageId call and needs at least eight entries, since
     * imageId(7) is read.
     */
    public ArrayList<Category> createCategories(ArrayList<Image> images) {
        ArrayList<Category> categories = new ArrayList<>();
        this.images = images;
        boolean landscape = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        // Image indexes follow the createImages order: 2 is Newspaper, 7 is Delivery and 4 is
        // Bear; the first and fourth categories pass null for the image.
        categories.add(new Category(null, defaultDatetime, "", newId(), context.getString(R.string.text_init_cat_food),
                newColor(), 1, null));
        categories.add(new Category(null, defaultDatetime, "", newId(), context.getString(R.string.text_init_cat_news),
                newColor(), 2, imageId(2)));
        categories.add(new Category(null, defaultDatetime, "", newId(), context.getString(R.string.text_init_cat_service),
                newColor(), 3, imageId(7)));
        // This method and createProducts each read orientation themselves; both must see the same
        // orientation for categoryId(3) and categoryId(4) to resolve.
        if(landscape){
            categories.add(new Category(null, defaultDatetime, "", newId(), context.getString(R.string.text_init_cat_other),
                    newColor(), 4, null));
        }
        if(landscape){
            categories.add(new Category(null, defaultDatetime, "", newId(), context.getString(R.string.text_init_cat_toys),
                    newColor(), 5, imageId(4)));
        }
        return categories;
    }

    /**
     * Main printer reached by IP at the loopback address, timestamped with the current time; its
     * item_id is what createPrinterAssignments links each assignment to.
     */
    public Printer createMainPrinter() {
        Printer printer = new Printer(helper.generateUuid(), context.getString(R.string.text_main_printer), "ip",
                "127.0.0.1", null, null, null, helper.currentTimestamp(), "");
        return printer;
    }

    /**
     * Creates one enabled assignment per report type key, in the LinkedHashMap's insertion order,
     * all pointing at printer.item_id; an empty label map gives an empty list. The labels come
     * from the Context argument, not the field.
     */
    public ArrayList<PrinterAssignment> createPrinterAssignments(Context context, Printer printer) {
        ArrayList<PrinterAssignment> assignments = new ArrayList<>();
        LinkedHashMap<String, String> typeLabelsList = helper.getReportTypeLabels(context);
        for (Map.Entry<String, String> typeLabels : typeLabelsList.entrySet()) {
            assignments.add(new PrinterAssignment(helper.generateUuid(), typeLabels.getKey(), printer.item_id, true, null, null, null));
        }

        return assignments;
    }

    /**
     * Seventeen descriptions, each with a fresh UUID and a random color. Thirteen are of type
     * "transaction": six numbered tables, three blank ones, take out, delivery, in house and the
     * device id. The last four are of type "trans_product".
     */
    public ArrayList<Description> createDescriptions() {
        ArrayList<Description> descriptions = new ArrayList<>();

        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_table) + "1", helper.randomColorHex(), 0,
                "transaction", true, null, null, null));
        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_table) + "2", helper.randomColorHex(), 0,
                "transaction", true, null, null, null));
        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_table) + "3", helper.randomColorHex(), 0,
                "transaction", true, null, null, null));
        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_table) + "4", helper.randomColorHex(), 0,
                "transaction", true, null, null, null));
        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_table) + "5", helper.randomColorHex(), 0,
                "transaction", true, null, null, null));
        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_table) + "6", helper.randomColorHex(), 0,
                "transaction", true, null, null, null));
        // The three blank-named descriptions are the only ones created with the boolean false.
        descriptions.add(new Description(helper.generateUuid(), "", helper.randomColorHex(), 0, "transaction", false,
                null, null, null));
        descriptions.add(new Description(helper.generateUuid(), "", helper.randomColorHex(), 0, "transaction", false,
                null, null, null));
        descriptions.add(new Description(helper.generateUuid(), "", helper.randomColorHex(), 0, "transaction", false,
                null, null, null));
        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_take_out), helper.randomColorHex(), 0,
                "transaction", true, null, null, null));
        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_delivery), helper.randomColorHex(), 0,
                "transaction", true, null, null, null));
        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_in_house), helper.randomColorHex(), 0,
                "transaction", true, null, null, null));
        // The name is the device_id preference as read at call time, so its text depends on when
        // seeding runs and is not updated afterwards here.
        descriptions.add(new Description(helper.generateUuid(), helper.getPreference(context, "device_id"),
                helper.randomColorHex(), 0, "transaction", true, null, null, null));
        // From here the type switches to trans_product; the take-out string appears under both
        // types.
        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_no_ice), helper.randomColorHex(), 0,
                "trans_product", true, null, null, null));
        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_cold), helper.randomColorHex(), 0,
                "trans_product", true, null, null, null));
        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_take_out), helper.randomColorHex(), 0,
                "trans_product", true, null, null, null));
        descriptions.add(new Description(helper.generateUuid(), context.getString(R.string.text_pack), helper.randomColorHex(), 0,
                "trans_product", true, null, null, null));

        return descriptions;
    }

    /**
     * Eight discounts, four scoped to the transaction and four to products. Open entries carry an
     * amount of 0, and preset ones carry 10 percent or a value of 5 or 2. Every id is new on each
     * call.
     */
    public ArrayList<Discount> createDiscounts() {
        ArrayList<Discount> discounts = new ArrayList<>();
        discounts.add(new Discount(newId(), "Transaction Open percent", "transaction", "percent", "open", "after", 0, null, defaultDatetime, ""));
        discounts.add(new Discount(newId(), "Transaction Open value", "transaction", "value", "open", "after", 0, null, defaultDatetime, ""));
        discounts.add(new Discount(newId(), "Transaction 10% off", "transaction", "percent", "preset", "after", 10, null, defaultDatetime, ""));
        discounts.add(new Discount(newId(), "Transaction 5.00 off", "transaction", "value", "preset", "after", 5, null, defaultDatetime, ""));
        discounts.add(new Discount(newId(), "Products open percent", "product", "percent", "open", "after", 0, null, defaultDatetime, ""));
        discounts.add(new Discount(newId(), "Products open value", "product", "value", "open", "after", 0, null, defaultDatetime, ""));
        discounts.add(new Discount(newId(), "Products 10% off", "product", "percent", "preset", "after", 10, null, defaultDatetime, ""));
        discounts.add(new Discount(newId(), "Products 2.00 off", "product", "value", "preset", "after", 2, null, defaultDatetime, ""));
        return discounts;
    }

    /**
     * Eleven editable types, each pairing a localized title and description with a fixed key such
     * as "products" or "payment_modules"; the keys are literals and do not change with the locale.
     */
    public ArrayList<EditableType> createEditableTypes() {
        ArrayList<EditableType> editableTypes = new ArrayList<>();

        editableTypes.add(new EditableType(context.getString(R.string.text_products), context.getString(R.string.text_desc_products), "products"));
        editableTypes.add(new EditableType(context.getString(R.string.text_images), context.getString(R.string.text_desc_images), "images"));
        editableTypes.add(new EditableType(context.getString(R.string.text_categories), context.getString(R.string.text_desc_categories), "categories"));
        editableTypes.add(new EditableType(context.getString(R.string.text_payment_types), context.getString(R.string.text_desc_payment_types), "payment_types"));
        editableTypes.add(new EditableType(context.getString(R.string.text_taxes), context.getString(R.string.text_desc_taxes), "taxes"));
        editableTypes.add(new EditableType(context.getString(R.string.text_discounts), context.getString(R.string.text_desc_discounts), "discounts"));
        editableTypes.add(new EditableType(context.getString(R.string.text_operators), context.getString(R.string.text_desc_operators), "operators"));
        editableTypes.add(new EditableType(context.getString(R.string.text_operator_roles), context.getString(R.string.text_desc_operator_roles), "operator_roles"));
        editableTypes.add(new EditableType(context.getString(R.string.text_printers), context.getString(R.string.text_desc_printers), "printers"));
        editableTypes.add(new EditableType(context.getString(R.string.text_buyers), context.getString(R.string.text_desc_buyers), "buyers"));
        editableTypes.add(new EditableType(context.getString(R.string.text_pay_modules), context.getString(R.string.text_desc_pay_modules), "payment_modules"));

        return editableTypes;
    }

    /**
     * Eight images whose order works as an index contract, because imageId(n) elsewhere picks by
     * position: 0 Burger, 1 Hot Dog, 2 Newspaper, 3 Set, 4 Bear, 5 Cash, 6 Credit Card, 7
     * Delivery. Inserting or removing an entry shifts the image of every category, product and
     * payment type that uses a later index.
     */
    public ArrayList<Image> createImages() {
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(null, defaultDatetime, "", newId(), "Burger", "none", "https://static.vendor.example/img/Burger.png", "url", 0));
        images.add(new Image(null, defaultDatetime, "", newId(), "Hot Dog", "none", "https://static.vendor.example/img/Summer-2010-ClipArt7-HotDog.png", "url", 0));
        images.add(new Image(null, defaultDatetime, "", newId(), "Newspaper", "none", "https://static.vendor.example/img/Newspaper-Icon.png", "url", 0));
        images.add(new Image(null, defaultDatetime, "", newId(), "Set", "none", "https://static.vendor.example/img/burger-with-fries.png", "url", 0));
        images.add(new Image(null, defaultDatetime, "", newId(), "Bear", "none", "https://static.vendor.example/img/bear.png", "url", 0));
        images.add(new Image(null, defaultDatetime, "", newId(), "Cash", "none", "https://static.vendor.example/img/cash.png", "url", 0));
        images.add(new Image(null, defaultDatetime, "", newId(), "Credit Card", "none", "https://static.vendor.example/img/cc.png", "url", 0));
        images.add(new Image(null, defaultDatetime, "", newId(), "Delivery", "none", "https://static.vendor.example/img/Delivery.png", "url", 0));
        return images;
    }

    /**
     * When localRoles is non-null it replaces serverRoles. Its values are taken in map order, and
     * each Role's item_id is overwritten with its id, which changes the objects the caller passed
     * in. At least two roles are required, otherwise get throws IndexOutOfBoundsException: index 0
     * goes to Admin1 and index 1 to both cashiers, so with the createRoles order they get Admin
     * and Cashier.
     */
    public ArrayList<Operator> createOperators(ArrayList<Role> serverRoles, LinkedHashMap<String, Role> localRoles){
        ArrayList<Operator> operators = new ArrayList<>();
        ArrayList<Role> roles = serverRoles;
        if (localRoles != null){
            roles = new ArrayList<>();
            for (Role role : localRoles.values()){
                role.item_id = role.id;
                roles.add(role);
            }
        }
        // Each operator's four-digit literal appears twice in its constructor call, once as is and
        // once through helper.decrypt, so changing one code means changing both arguments
        // together.
        Operator admin = new Operator(null, helper.currentTimestamp(), null, helper.generateUuid(), "Admin1", "1234", newColor(), roles.get(0).item_id, "", helper.decrypt("1234"));
        Operator cashier = new Operator(null, helper.currentTimestamp(), null, helper.generateUuid(), "Cashier1", "5678", newColor(), roles.get(1).item_id, "", helper.decrypt("5678"));
        Operator cashier2 = new Operator(null, helper.currentTimestamp(), null, helper.generateUuid(), "Cashier2", "9012", newColor(), roles.get(1).item_id, "", helper.decrypt("9012"));
        operators.add(admin);
        operators.add(cashier);
        operators.add(cashier2);
        return operators;
    }

    /**
     * Five payment modules keyed by fixed module_id strings. createPaymentTypes refers to four of
     * these ids (sumup, paypal_here, molpay, square), and findPaymentModule and findPaymentModules
     * match against them, so an id renamed here no longer matches those references. Every call
     * builds a new list, including every lookup.
     */
    public ArrayList<PaymentModule> createPaymentModules() {
        ArrayList<PaymentModule> paymentModules = new ArrayList<>();

        paymentModules.add(new PaymentModule("sumup", "SumUp", context.getString(R.string.text_init_desc_sumup)));
        paymentModules.add(new PaymentModule("paypal_here", "PayPal Here", context.getString(R.string.text_init_desc_paypal_here)));
        paymentModules.add(new PaymentModule("polish_fiscal_printer", context.getString(R.string.text_init_title_polish_fiscal),
                context.getString(R.string.text_init_desc_polish_fiscal)));
        paymentModules.add(new PaymentModule("molpay", context.getString(R.string.text_init_title_molpay),
                context.getString(R.string.text_init_desc_molpay)));
        paymentModules.add(new PaymentModule("square", context.getString(R.string.text_init_title_square),
                context.getString(R.string.text_init_desc_square)));

        return paymentModules;
    }

    /**
     * Thirteen payment types: eight named methods with amount 0, then five cash denominations (5,
     * 10, 20, 50 and 100) whose amount equals their name and whose boolean is true. The images
     * list is stored first because imageId reads it; indexes 5 and 6 are the Cash and Credit Card
     * images.
     */
    public ArrayList<PaymentType> createPaymentTypes(ArrayList<Image> images) {
        ArrayList<PaymentType> paymentTypes = new ArrayList<>();
        this.images = images;
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), context.getString(R.string.text_init_cash), newColor(), true, 0, "", 6, imageId(5)));
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), context.getString(R.string.text_init_credit_card), newColor(), false, 0, "", 7, imageId(6)));
        // The module string ties a type to a createPaymentModules entry by module_id; an empty
        // string ties it to none.
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), context.getString(R.string.text_init_cc_sumup), newColor(), false, 0, "sumup", 8, imageId(6)));
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), context.getString(R.string.text_init_square), newColor(), false, 0, "square", 9, null));
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), context.getString(R.string.text_init_paypal_here), newColor(), false, 0, "paypal_here", 10, imageId(6)));
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), context.getString(R.string.text_init_cheque), newColor(), false, 0, "", 11, null));
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), "MOLPay", newColor(), false, 0, "molpay", 13, null));
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), context.getString(R.string.text_init_credit), newColor(), false, 0, "", 14, null));
        // The int literal before the image id runs 1 to 5 for the denominations, and 6 to 14 for
        // the named types above, with 12 absent.
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), "5", "#CCCCCC", true, 5, "", 1, imageId(5)));
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), "10", "#FF9999", true, 10, "", 2, imageId(5)));
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), "20", "#99CCFF", true, 20, "", 3, imageId(5)));
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), "50", "#FF9933", true, 50, "", 4, imageId(5)));
        paymentTypes.add(new PaymentType(null, defaultDatetime, "", newId(), "100", "#33CC00", true, 100, "", 5, imageId(5)));

        return paymentTypes;
    }

    /**
     * Stores all four lists in fields, then builds products that look up category, tax and image
     * ids by position. Portrait gives six plain products plus two sets. Landscape adds Hot Dog,
     * Fries, Green tea, Package, Bear toy and Doll, for twelve plus two sets. Needs at least three
     * categories (five in landscape), taxes up to index 3 and images up to index 3.
     */
    public ArrayList<Product> createProducts(ArrayList<Category> categories, ArrayList<Tax> taxes, ArrayList<Discount> discounts,
                                             ArrayList<Image> images) {
        boolean landscape = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        this.categories = categories;
        this.taxes = taxes;
        this.discounts = discounts;
        this.images = images;
        ArrayList<Product> products = new ArrayList<>();
        // Cola, and later Bear toy, get two random alphanumeric characters appended, so their
        // names differ between calls; Cola also passes an empty string where the others pass
        // defaultDatetime.
        products.add(new Product(newId(), "Cola "+helper.randomAlphanumeric(2), "123456789", 10.0, 11.0, categoryId(0),
                "", newColor(), false, true, taxId(1), "", "", 100, 2.0,
                null, false, false, 0, null, "", ""));
        products.add(new Product(newId(), "Sparkling water 0.5", "", 3.45, 5.0, categoryId(0),
                "", newColor(), false, true, taxId(1), "", "", 100, 1.5,
                null, false, false, 0, null, defaultDatetime, ""));
        if(landscape){
            products.add(new Product(newId(), "Hot Dog", "4946", 10.0, 11.0, categoryId(0),
                    "", newColor(), true, true, taxId(3), "", imageId(1), 100, 7.0,
                    null, false, false, 0, null, defaultDatetime, ""));
        }
        if(landscape){
            products.add(new Product(newId(), "Fries", "349713549", 3.4, 3.4, categoryId(0),
                    "", newColor(), false, true, taxId(3), "", "", 100, 2.0,
                    null, false, false, 0, null, defaultDatetime, ""));
        }
        if(landscape) {
            products.add(new Product(newId(), "Green tea", "5900617002006", 3.45, 4.4, categoryId(0),
                    "", newColor(), false, true, taxId(1), "", "", 100, 2.5,
                    null, false, false, 0, null, defaultDatetime, ""));
        }
        products.add(new Product(newId(), "Burger", "7542318461", 7.99, 9.0, categoryId(0),
                "", newColor(), true, true, taxId(1), "", imageId(0), 100, 6.0,
                null, false, false, 0, null, defaultDatetime, ""));
        products.add(new Product(newId(), "Daily News", "6489456", 11.0, 12.99, categoryId(1),
                "", newColor(), true, true, taxId(1), "", imageId(2), 100, 5.0,
                null, false, false, 0, null, defaultDatetime, ""));
        products.add(new Product(newId(), "TV Guide", "", 11.0, 12.0, categoryId(1),
                "", newColor(), true, true, taxId(1), "", "", 100, 6.0,
                null, false, false, 0, null, defaultDatetime, ""));
        if(landscape) {
            // Package is the only product using taxId(0), the tax-free entry, and like Delivery it
            // passes false for the second boolean, where most products pass true.
            products.add(new Product(newId(), "Package", "648642", 2.0, 2.5, categoryId(3),
                    "", newColor(), false, false, taxId(0), "", "", 100, 1.0,
                    null, false, false, 0, null, defaultDatetime, ""));
        }
        if(landscape){
            // categoryId(4) here and categoryId(3) above exist only when createCategories also ran
            // in landscape.
            products.add(new Product(newId(), "Bear toy "+helper.randomAlphanumeric(2), "648654", 17.0, 19.0, categoryId(4),
                "", newColor(), false, true, taxId(1), "", "", 100, 10.0,
                null, false, false, 0, null, defaultDatetime, ""));
        }
        if(landscape) {
            products.add(new Product(newId(), "Doll", "2484684", 15.0, 18.0, categoryId(4),
                    "", newColor(), false, true, taxId(1), "", "", 100, 11.0,
                    null, false, false, 0, null, defaultDatetime, ""));
        }
        // Delivery belongs to categoryId(2), the third category, which exists in both
        // orientations.
        products.add(new Product(newId(), "Delivery", "0", 25.0, 29.0, categoryId(2),
                "", newColor(), false, false, taxId(1), "", "", 100, 5.0,
                null, false, false, 0, null, defaultDatetime, ""));
        Random random = new Random();

        ArrayList<TorraRa> setProducts = new ArrayList<>();
        ArrayList<Product> setProdsFrom = new ArrayList<>();
        // Picks the three set components by their position in products, which depends on
        // orientation. Landscape indexes 5, 3 and 0 are Burger, Fries and Cola; portrait indexes
        // 2, 1 and 0 are Burger, Sparkling water and Cola. Adding or reordering a product above
        // changes which items make up the sets.
        if(landscape) {
            setProdsFrom.add(products.get(5));
            setProdsFrom.add(products.get(3));
            setProdsFrom.add(products.get(0));
        } else {
            setProdsFrom.add(products.get(2));
            setProdsFrom.add(products.get(1));
            setProdsFrom.add(products.get(0));
        }
        for (Product p : setProdsFrom) {
            // nextInt(5) gives 0 to 4 and 0 is raised to 1, so each component quantity is 1 to 4,
            // with 1 twice as likely as each other value.
            int quantity = random.nextInt(5);
            if (quantity == 0) quantity = 1;
            // Each component copies the product's current fields and takes an empty first
            // argument, a fresh UUID and the current timestamp; unlike sample transaction lines,
            // it passes true for the first boolean after the null.
            setProducts.add(new TorraRa("",
                    new AppHelper().generateUuid(),
                    quantity,
                    p.item_id, p.prod_name, p.barcode, p.price_without_tax, p.price_with_tax,
                    p.cat_id, p.cat_name, p.color, p.recommended, p.taxes, p.discounts, p.image_id,
                    p.stock, p.purchase_price, null,
                    true, false, p.deleted_at, new AppHelper().currentTimestamp(), ""));
        }

        // Both set products receive the same setProducts list, 0.0 as the second price and empty
        // tax strings; they differ in name, first price, the first boolean, the image and the 7.0
        // or 10.0 literal.
        Product setProduct = new Product(newId(), "Family Set", "0", 15.0, 0.0, categoryId(0),
                "", newColor(), false, false, "", "", "", 100, 7.0,
                setProducts, true, false, 0, null, defaultDatetime, "");
        products.add(setProduct);
        Product setProduct2 = new Product(newId(), "Set no 2", "0", 20.0, 0.0, categoryId(0),
                "", newColor(), true, false, "", "", imageId(3), 100, 10.0,
                setProducts, true, false, 0, null, defaultDatetime, "");
        products.add(setProduct2);
        return products;
    }

    /**
     * Four theme tags for the recommended-products screen, each tied to a layout resource, and
     * "default" is the only one passed false. getSettingOptions lists these tags, and
     * createSettings stores "default", so that tag has to stay in this list.
     */
    public ArrayList<CspTheme> createRecommendedProductsThemes() {
        ArrayList<CspTheme> themes = new ArrayList<>();

        themes.add(new CspTheme("default", R.layout.recommended_products_default, false));
        themes.add(new CspTheme("light", R.layout.recommended_products_light, true));
        themes.add(new CspTheme("green", R.layout.recommended_products_green, true));
        themes.add(new CspTheme("black", R.layout.recommended_products_black, true));

        return themes;
    }

    /**
     * Four roles sharing one timestamp, in an order that matters, because createOperators takes
     * index 0 as the admin role and index 1 as the cashier role. Admin receives every default
     * permission entry, plain Cashier an empty map, and each of the two extra cashier roles a
     * single permission.
     */
    public ArrayList<Role> createRoles() {
        String timestamp = helper.currentTimestamp();
        ArrayList<Role> roles = new ArrayList<>();
        Role admin = new Role(helper.generateUuid(), "Admin", "", new LinkedHashMap<String, Boolean>(), null, timestamp, "");
        admin.permissions.putAll(helper.getPermissionDefaults());
        Role cashier = new Role(helper.generateUuid(), "Cashier", "", new LinkedHashMap<String, Boolean>(), null, timestamp, "");
        cashier.permissions = new LinkedHashMap<>();
        Role printCheckOnly = new Role(helper.generateUuid(), "Cashier w. Print Check", "", new LinkedHashMap<String, Boolean>(), null, timestamp, "");
        printCheckOnly.permissions.put("print_check", true);
        Role applyDiscount = new Role(helper.generateUuid(), "Cashier w. Discount", "", new LinkedHashMap<String, Boolean>(), null, timestamp, "");
        applyDiscount.permissions.put("apply_discount", true);

        roles.add(admin);
        roles.add(cashier);
        roles.add(printCheckOnly);
        roles.add(applyDiscount);

        return roles;
    }

    /**
     * Builds the default settings in three stages. First it derives layout values from the display
     * size and the screen size class. Next it picks currencies and languages from the default
     * Locale. Last it emits Setting rows in a fixed order. Every value is stored as a string with
     * a type tag such as "int", "boolean" or "option_select", and each option_select key created
     * here has a matching branch in getSettingOptions.
     */
    public ArrayList<Setting> createSettings() {
        String now = helper.currentDatetime();

        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics md = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(md);

        // The metrics describe the current orientation, so in landscape the two values are swapped
        // and width and height then hold the portrait-side dimensions. Example: a landscape
        // 1920x1080 display gives width 1080 and height 1920.
        int height = md.heightPixels;
        int width = md.widthPixels;
        if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = md.widthPixels;
            width = md.heightPixels;
        }

        String print_num_cols = "32";
        int no_cat_columns = 2;
        int no_prod_columns = 3;
        int no_prod_col_lands = 4;
        // Portrait pane widths scale with width and landscape ones with height, truncated by the
        // int cast. With width 1080 and height 1920 the defaults are 270, 288, 324 and 384 pixels.
        int min_width_pane_cat_portrait = (int) (width * 0.25F);
        int min_width_pane_cat_lands = (int) (height * 0.15F);
        int min_width_pane_curr_trans_portrait = (int) (width * 0.30F);
        int min_width_pane_curr_trans_lands = (int) (height * 0.20F);

        // Large screens get wider panes, smaller screens fewer columns
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            // Large and xlarge set the same pane widths: wider for categories and narrower for the
            // current transaction than the defaults (with width 1080, 324 and 216). Xlarge also
            // raises the landscape product columns to 5.
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                min_width_pane_cat_portrait = (int) (width * 0.30F);
                min_width_pane_cat_lands = (int) (height * 0.20F);
                min_width_pane_curr_trans_portrait = (int) (width * 0.20F);
                min_width_pane_curr_trans_lands = (int) (height * 0.15F);
                break;

            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                no_prod_col_lands = 5;
                min_width_pane_cat_portrait = (int) (width * 0.30F);
                min_width_pane_cat_lands = (int) (height * 0.20F);
                min_width_pane_curr_trans_portrait = (int) (width * 0.20F);
                min_width_pane_curr_trans_lands = (int) (height * 0.15F);
                break;

            // Normal, small and undefined size classes keep the default pane fractions but drop to
            // one category column, one product column and three landscape product columns.
            default:
                no_cat_columns = 1;
                no_prod_columns = 1;
                no_prod_col_lands = 3;
                break;
        }

        String originalCurrencyTag;
        // Currency.getInstance throws when the default locale has no supported country, for
        // example a language-only locale, and the catch then falls back to EUR. The resulting code
        // is also stored unchanged as the currency setting.
        try {
            Locale locale = Locale.getDefault();
            Currency currency = Currency.getInstance(locale);
            originalCurrencyTag = currency.getCurrencyCode();
        } catch (Exception e) {
            e.printStackTrace();
            originalCurrencyTag = "EUR";
        }

        // Compares the ISO code with every enum constant name without breaking out of the loop;
        // when none matches, EUR stays. Example: "GBP" selects a constant only if the enum
        // declares one with that exact name.
        SumUpPayment.Currency sumupDefaultCurrency = SumUpPayment.Currency.EUR;
        for (SumUpPayment.Currency currency : SumUpPayment.Currency.values()) {
            if (originalCurrencyTag.equals(currency.name())) {
                sumupDefaultCurrency = currency;
            }
        }

        // Same name match against the Square currency enum, also defaulting to EUR.
        SquareCurrency squareCurrency = SquareCurrency.EUR;
        for (SquareCurrency currency : SquareCurrency.values()) {
            if (originalCurrencyTag.equals(currency.name())) {
                squareCurrency = currency;
            }
        }

        // Encodes the banner drawable as PNG and then as Base64 with the DEFAULT flag, which
        // inserts line breaks, and stores the result as print_header_image. Quality 100 has no
        // effect, because PNG is lossless.
        Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.banner);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);

        String langTag = Locale.getDefault().getLanguage();
        AppLog.log("langTag", langTag);

        // Two separate checks on the device language. regionalCharsPreset takes langTag if it is a
        // key of the code-page map, else "en". Then langTag itself falls back to "en" unless it is
        // in the supported list. Because the preset is computed first, a language present only in
        // the code-page map keeps its code for the print preset but becomes "en" for voice_locale.
        LinkedHashMap<String, ArrayList<String>> languages = helper.getLanguageCodePages();
        ArrayList<String> langExceptions = helper.getSupportedLanguages();
        ArrayList<String> langKeys = new ArrayList<>();
        for (String key : languages.keySet()) {
            langKeys.add(key);
        }

        String regionalCharsPreset = "en";
        for (String code : langKeys) {
            if (code.equals(langTag)) {
                regionalCharsPreset = langTag;
                break;
            }
        }

        boolean langFound = false;
        for (String code : langExceptions) {
            if (code.equals(langTag)) {
                langFound = true;
                break;
            }
        }
        if (!langFound) {
            langTag = "en";
        }

        ArrayList<Setting> settings = new ArrayList<>();
        // The print_num_cols default "32" has to stay one of the values getSettingOptions offers
        // for that key ("32" or "40").
        settings.add(new Setting("print_num_cols", print_num_cols, "option_select", true, defaultDatetime, ""));
        settings.add(new Setting("header", context.getString(R.string.setting_value_header), "multi_line_string", true, defaultDatetime, ""));
        settings.add(new Setting("footer", context.getString(R.string.setting_value_footer), "multi_line_string", true, defaultDatetime, ""));
        settings.add(new Setting("print_order", "false", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("print_summary", "false", "boolean", true, defaultDatetime, ""));
        // Layout numbers from the size-class switch are stored as decimal strings, so a pane width
        // of 270 becomes "270".
        settings.add(new Setting("no_cat_columns", no_cat_columns + "", "int", false, defaultDatetime, ""));
        settings.add(new Setting("no_prod_columns", no_prod_columns + "", "int", false, defaultDatetime, ""));
        settings.add(new Setting("no_prod_col_lands", no_prod_col_lands + "", "int", false, defaultDatetime, ""));
        settings.add(new Setting("min_width_pane_cat_portrait", min_width_pane_cat_portrait + "", "int", false, defaultDatetime, ""));
        settings.add(new Setting("min_width_pane_cat_lands", min_width_pane_cat_lands + "", "int", false, defaultDatetime, ""));
        settings.add(new Setting("min_width_pane_curr_trans_portrait", min_width_pane_curr_trans_portrait + "", "int", false, defaultDatetime, ""));
        settings.add(new Setting("min_width_pane_curr_trans_lands", min_width_pane_curr_trans_lands + "", "int", false, defaultDatetime, ""));
        settings.add(new Setting("show_prices_with_tax", "true", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("show_prices_without_tax", "true", "boolean", true, defaultDatetime, ""));
        // installation_id is "u" plus seven random alphanumerics, eight characters in all, drawn
        // anew on every call.
        settings.add(new Setting("installation_id", "u" + helper.randomAlphanumeric(7), "string", false, defaultDatetime, ""));
        // The counters start at shift 2, invoice 1 and order number "11"; the order number is
        // typed "string", unlike the two int counters.
        settings.add(new Setting("next_shift_num", "2", "int", false, defaultDatetime, ""));
        settings.add(new Setting("next_invoice_num", "1", "int", false, defaultDatetime, ""));
        settings.add(new Setting("company_detail", context.getString(R.string.setting_value_company_detail), "multi_line_string", true, defaultDatetime, ""));
        settings.add(new Setting("invoice_credit_terms", context.getString(R.string.setting_value_invoice_credit_terms), "string", true, defaultDatetime, ""));
        settings.add(new Setting("invoice_show_credit_terms", "true", "boolean", true, defaultDatetime, ""));
        // The currency settings store the enum constant names chosen above, while currency stores
        // the raw ISO code, which may not be the name of any constant in either enum.
        settings.add(new Setting("sumup_currency", sumupDefaultCurrency.name(), "option_select", true, defaultDatetime, ""));
        settings.add(new Setting("square_currency", squareCurrency.name(), "option_select", true, defaultDatetime, ""));
        // The molpay value is text built by concatenation around the default locale's country
        // code; an empty country leaves nothing between the single quotes.
        settings.add(new Setting("molpay", "{'Country':'"+ Locale.getDefault().getCountry()+"'}", "string", true, defaultDatetime, ""));
        settings.add(new Setting("currency", originalCurrencyTag, "string", true, defaultDatetime, ""));
        settings.add(new Setting("print_encoding", "US-ASCII", "string", true, defaultDatetime, ""));
        settings.add(new Setting("print_codepage", "0", "int", true, defaultDatetime, ""));
        settings.add(new Setting("print_header_image", encoded, "string", true, defaultDatetime, ""));
        settings.add(new Setting("print_no_lines_top", "4", "int", false, defaultDatetime, ""));
        settings.add(new Setting("print_no_lines_bottom", "10", "int", false, defaultDatetime, ""));
        settings.add(new Setting("print_prices_tax_inclusion", "false", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("print_payments_section_summary", "true", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("print_products_section_summary", "true", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("print_taxes_section_summary", "true", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("print_no_copies_summary", "1", "int", true, defaultDatetime, ""));
        settings.add(new Setting("print_escpos_formatting", "false", "boolean", true, defaultDatetime, ""));
        // Uses the code-page check result, while voice_locale uses langTag after the
        // supported-language fallback.
        settings.add(new Setting("print_regional_characters_preset", regionalCharsPreset, "string", true, defaultDatetime, ""));
        settings.add(new Setting("voice_locale", langTag, "option_select", false, defaultDatetime, ""));
        settings.add(new Setting("announcing_order_ready", "false", "boolean", false, defaultDatetime, ""));
        // Both last_backup_datetime and last_purge_datetime start at the current datetime read
        // once at the top of the method, not at defaultDatetime.
        settings.add(new Setting("last_backup_datetime", now, "string", false, defaultDatetime, ""));
        settings.add(new Setting("last_purge_datetime", now, "string", false, defaultDatetime, ""));
        settings.add(new Setting("max_backups", "5", "int", true, defaultDatetime, ""));
        settings.add(new Setting("portal_enabled", "false", "boolean", false, defaultDatetime, ""));
        settings.add(new Setting("portal_address", "portal.vendor.example", "string", false, defaultDatetime, ""));
        settings.add(new Setting("open_drawer", "false", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("pdf_gen_type", "light", "option_select", true, defaultDatetime, ""));
        settings.add(new Setting("trans_disp_theme", "default", "option_select", true, defaultDatetime, ""));
        settings.add(new Setting("recom_prods_theme", "default", "option_select", true, defaultDatetime, ""));
        settings.add(new Setting("order_cancel_on_suspend", "true", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("last_order_number", "11", "string", false, defaultDatetime, ""));

        // extras is the Gson JSON of ExtrasStatus(true), converted to bytes with the platform
        // default charset and Base64-encoded with flag 0, which equals DEFAULT, so the stored text
        // can contain line breaks.
        ExtrasStatus extrasStatus = new ExtrasStatus(true);
        String extras = new String(Base64.encode(new Gson().toJson(extrasStatus).getBytes(), 0));
        settings.add(new Setting("extras", extras, "string", false, defaultDatetime, ""));
        settings.add(new Setting("auto_backup", "false", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("auto_backup_frequency", "24", "int", true, defaultDatetime, ""));
        settings.add(new Setting("auto_backup_upload", "true", "boolean", false, defaultDatetime, ""));
        // encryption_key is ten random alphanumerics generated on each call, so two createSettings
        // calls give different keys.
        settings.add(new Setting("encryption_key", helper.randomAlphanumeric(10), "string", true, defaultDatetime, ""));
        settings.add(new Setting("operators", "false", "boolean", false, defaultDatetime, ""));
        settings.add(new Setting("no_decimals", "2", "int", true, defaultDatetime, ""));
        // The two print commands are stored as comma-separated number strings, not as byte arrays.
        settings.add(new Setting("print_command_cut", "29,86,1", "string", true, defaultDatetime, ""));
        settings.add(new Setting("print_command_drawer", "27,112,0,60,120", "string", true, defaultDatetime, ""));
        settings.add(new Setting("local_web_reports", "false", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("show_values_tax_inclusion", "false", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("trans_updates_accepted_only_from_specified_device", "*", "string", false, defaultDatetime, ""));
        settings.add(new Setting("print_chit_when_assigning_order_number", "true", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("sort_categories_alphabetically", "false", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("sort_products_alphabetically", "false", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("sort_payment_types_alphabetically", "false", "boolean", true, defaultDatetime, ""));
        settings.add(new Setting("show_all_frequent_action_items", "false", "boolean", false, defaultDatetime, ""));

        settings.add(new Setting("monitor_transaction_display", "false", "boolean", false, defaultDatetime, ""));
        settings.add(new Setting("monitor_ordered_display", "false", "boolean", false, defaultDatetime, ""));
        settings.add(new Setting("monitor_order_progress_display", "false", "boolean", false, defaultDatetime, ""));
        settings.add(new Setting("monitor_order_status_display", "false", "boolean", false, defaultDatetime, ""));
        settings.add(new Setting("monitor_self_order_station", "false", "boolean", false, defaultDatetime, ""));
        settings.add(new Setting("monitor_cash_register", "false", "boolean", false, defaultDatetime, ""));

        return settings;
    }

    /**
     * Nineteen sync entries in display order. "item" heads the fourteen entries with true as the
     * third argument, and "result" heads the five with false. Only those two leading entries pass
     * true as the fourth argument.
     */
    public ArrayList<Syncable> createSyncables() {
        ArrayList<Syncable> syncables = new ArrayList<>();
        syncables.add(new Syncable("item", context.getString(R.string.text_all_items), true, true));
        syncables.add(new Syncable("sync_post_products", context.getString(R.string.text_products), true, false));
        syncables.add(new Syncable("sync_post_categories", context.getString(R.string.text_categories), true, false));
        syncables.add(new Syncable("sync_post_payment_types", context.getString(R.string.text_payment_types), true, false));
        syncables.add(new Syncable("sync_post_taxes", context.getString(R.string.text_taxes), true, false));
        syncables.add(new Syncable("sync_post_discounts", context.getString(R.string.text_discounts), true, false));
        syncables.add(new Syncable("sync_post_settings", context.getString(R.string.title_activity_preference), true, false));
        syncables.add(new Syncable("sync_post_images", context.getString(R.string.text_images), true, false));
        syncables.add(new Syncable("sync_post_buyers", context.getString(R.string.text_buyers), true, false));
        syncables.add(new Syncable("sync_post_descriptions", context.getString(R.string.text_descriptions), true, false));
        syncables.add(new Syncable("sync_post_printers", context.getString(R.string.header_printers), true, false));
        syncables.add(new Syncable("sync_post_peer_devices", context.getString(R.string.header_peer_devices), true, false));
        syncables.add(new Syncable("sync_post_operators", context.getString(R.string.header_operators), true, false));
        syncables.add(new Syncable("sync_post_roles", context.getString(R.string.header_roles), true, false));
        syncables.add(new Syncable("result", context.getString(R.string.text_all_entries), false, true));
        syncables.add(new Syncable("sync_post_open_trans", context.getString(R.string.setting_desc_suspended_transactions), false, false));
        syncables.add(new Syncable("sync_post_purchases", context.getString(R.string.header_purchases), false, false));
        syncables.add(new Syncable("sync_post_purchase_products", context.getString(R.string.header_purchase_products), false, false));
        syncables.add(new Syncable("sync_post_stock_changes", context.getString(R.string.header_stock_changes), false, false));
        return syncables;
    }

    /**
     * Four taxes in a fixed order that createProducts indexes: 0 is tax-free at rate 0 with the
     * flag true, 1 is VAT 10%, 2 is sales tax 10% and 3 is sales tax 5%. The empty-string
     * concatenations do not change any name.
     */
    public ArrayList<Tax> createTaxes() {
        ArrayList<Tax> taxes = new ArrayList<>();
        taxes.add(new Tax(newId(), "" + context.getString(R.string.text_init_tax_free), 0, true, null, defaultDatetime, ""));
        taxes.add(new Tax(newId(), "Vat 10%" + "", 10, false, null, defaultDatetime, ""));
        taxes.add(new Tax(newId(), "Sales Tax 10%" + "", 10, false, null, defaultDatetime, ""));
        taxes.add(new Tax(newId(), "Sales Tax 5%" + "", 5, false, null, defaultDatetime, ""));
        return taxes;
    }

    /**
     * Three theme tags for the transaction display, each with a layout resource; "default" is the
     * stored default of trans_disp_theme and the only one passed false.
     */
    public ArrayList<CspTheme> createTransactionDisplayThemes() {
        ArrayList<CspTheme> themes = new ArrayList<>();

        themes.add(new CspTheme("default", R.layout.transaction_display_default, false));
        themes.add(new CspTheme("toned_green", R.layout.transaction_display_toned_green, true));
        themes.add(new CspTheme("elegant_grey", R.layout.transaction_display_elegant_grey, true));

        return themes;
    }

    /**
     * Builds two sample transactions, for k equal to 1 and 2, from the given products. Each gets a
     * UUID item_id, a trans_id built from the current date parts, an order number and description
     * from helper.generateOrderNumber, the device_id preference as device name, and 1 to 13 lines
     * copied from randomly chosen products. An empty products list gives transactions with no
     * lines.
     */
    public ArrayList<Transaction> createTransactions(ArrayList<Product> products) {
        // timestampLong and timestamp_abs are read once, so all lines share one timestamp and both
        // transactions share one upd_abs, while updated_at and created are read fresh for each
        // transaction.
        final String timestampLong = helper.currentTimestamp();
        String preference = helper.getPreference(context, "device_id");
        Random random = new Random();
        ArrayList<Transaction> transactions = new ArrayList<>();
        String timestamp_abs = helper.getUtcTimestamp();
        for (int k=1; k<3; k++) {
            Transaction transaction = new Transaction();
            transaction.updated_at = helper.currentTimestamp();
            String[] date = helper.currentDateParts();
            // date[5] is parsed as an int and throws NumberFormatException if that part is not
            // numeric.
            int secondsInt = Integer.parseInt(date[5]);
            // Keep the last part of the id within two digits (10..59)
            int addMinutes = k*k + secondsInt;
            // Halves while above 59, then doubles while below 10. The sum ranges from 1 (k 1,
            // seconds 0) to 63 (k 2, seconds 59); 63 becomes 31, and 1 becomes 2, 4, 8, 16.
            // Example: seconds 58 gives 59 for k 1, and 62 then 31 for k 2. Halving any value from
            // 60 to 63 gives 30 or 31, and the sum is at least 1, so both loops end.
            while (addMinutes > 59) {
                addMinutes /= 2;
            }
            while (addMinutes < 10) {
                addMinutes *= 2;
            }
            // substring(2, 4) takes the third and fourth characters of date[0], so that part needs
            // at least four characters; the next four parts and addMinutes are appended exactly as
            // they are.
            String trans_id = date[0].substring(2, 4) + date[1] + date[2] + date[3] + date[4] + addMinutes;
            // pt_id becomes both the transaction's item_id and each line's ti_id, which links
            // every line to its transaction.
            String pt_id = helper.generateUuid();
            transaction.item_id = pt_id;
            transaction.trans_id = trans_id;
            transaction.created = helper.currentTimestamp();
            transaction.upd_abs = timestamp_abs;
            String orderNum = helper.generateOrderNumber(context);
            transaction.description = context.getString(R.string.label_order)+ " "+orderNum;
            transaction.orderNum = orderNum;
            transaction.device_name = preference;
            ArrayList<TorraRa> transProducts = new ArrayList<>();
            // nextInt(14) gives 0 to 13 and 0 is raised to 1, so each transaction has 1 to 13
            // lines, and the same product can appear on several of them.
            int quantity = random.nextInt(14);
            if (quantity == 0) quantity = 1;
            if (!products.isEmpty()) {
                for (int i = 0; i < quantity; i++) {
                    // With a single product, max is 0 and index 0 is used without calling nextInt;
                    // otherwise nextInt(max + 1) can return any index.
                    int max = products.size() - 1;
                    int p = 0;
                    if (max > 0) {
                        p = random.nextInt(max + 1);
                    }
                    // Line quantity is 1 to 5, with 1 twice as likely as each other value.
                    int q = random.nextInt(6);
                    if (q == 0) q = 1;
                    Product product = products.get(p);
                    // Copies the product's fields into the line, with trans_id as the first
                    // argument and the shared timestampLong; it passes false for the first boolean
                    // after the null, where set components pass true.
                    TorraRa torraRa = new TorraRa(trans_id, helper.generateUuid(), q,
                            product.item_id, product.prod_name, product.barcode, product.price_without_tax, product.price_with_tax,
                            product.cat_id, product.cat_name, product.color, product.recommended, product.taxes, product.discounts,
                            product.image_id, product.stock, product.purchase_price, null, false, false, product.deleted_at,
                            timestampLong, "");
                    torraRa.ti_id = pt_id;
                    torraRa.device = preference;
                    transProducts.add(torraRa);
                }
            }
            transaction.trans_products = transProducts;
            transactions.add(transaction);
        }
        return transactions;
    }

    /**
     * Nineteen printout labels, each mapping a fixed key to a localized string from the Context
     * argument; the keys stay the same across locales.
     */
    public ArrayList<Label> createLabels(Context context) {
        ArrayList<Label> labels = new ArrayList<>();
        labels.add(new Label("sum_with_tax", null, context.getString(R.string.printout_sum), null, null));
        labels.add(new Label("tax", null, context.getString(R.string.printout_tax), null, null));
        labels.add(new Label("trans_id", null, context.getString(R.string.printout_trans_id), null, null));
        labels.add(new Label("printed", null, context.getString(R.string.printout_printed), null, null));
        labels.add(new Label("finalized", null, context.getString(R.string.printout_finalized), null, null));
        labels.add(new Label("without_tax", null, context.getString(R.string.printout_without_tax), null, null));
        labels.add(new Label("payments", null, context.getString(R.string.printout_payment), null, null));
        labels.add(new Label("taxes", null, context.getString(R.string.printout_taxes), null, null));
        labels.add(new Label("change", null, context.getString(R.string.printout_change), null, null));
        labels.add(new Label("order", null, context.getString(R.string.label_order), null, null));
        labels.add(new Label("transaction_code", null, context.getString(R.string.printout_transaction_code), null, null));
        labels.add(new Label("merchant_code", null, context.getString(R.string.printout_merchant_code), null, null));
        labels.add(new Label("amount", null, context.getString(R.string.printout_amount), null, null));
        labels.add(new Label("currency", null, context.getString(R.string.printout_currency), null, null));
        labels.add(new Label("payment_status", null, context.getString(R.string.printout_payment_status), null, null));
        labels.add(new Label("payment_type", null, context.getString(R.string.printout_payment_type), null, null));
        labels.add(new Label("card_type", null, context.getString(R.string.printout_card_type), null, null));
        labels.add(new Label("last_four_digits_of_the_card", null, context.getString(R.string.printout_last_four_digits_of_the_card), null, null));
        labels.add(new Label("recommendations", null, context.getString(R.string.header_recommendations), null, null));
        return labels;
    }

    /**
     * Returns the selectable values for an option_select setting key and rebuilds the list on
     * every call. Any other key gets an empty list, and a null key throws NullPointerException
     * from key.equals.
     */
    public ArrayList<String> getSettingOptions(String key) {
        if (key.equals("print_num_cols")) {
            return new ArrayList<String>(Arrays.asList("32", "40"));
        } else if (key.equals("sumup_currency")) {
            ArrayList<String> tags = new ArrayList<>();
            // Lists each constant's getIsoCode value in enum order.
            for (SumUpPayment.Currency c : SumUpPayment.Currency.values()) {
                tags.add(c.getIsoCode());
            }
            return tags;
        } else if (key.equals("square_currency")) {
            ArrayList<String> tags = new ArrayList<>();
            // Square options use name(), the same form createSettings stores for square_currency.
            for (SquareCurrency c : SquareCurrency.values()) {
                tags.add(c.name());
            }
            return tags;
        } else if (key.equals("pdf_gen_type")) {
            return new ArrayList<String>(Arrays.asList("light", "js", "image"));
        } else if (key.equals("trans_disp_theme")) {
            ArrayList<String> tags = new ArrayList<>();
            // Tags come from the same theme factory methods, so a theme added there becomes an
            // option here with no other change.
            ArrayList<CspTheme> themes = createTransactionDisplayThemes();
            for (CspTheme theme : themes) {
                tags.add(theme.tag);
            }
            return tags;
        } else if (key.equals("recom_prods_theme")) {
            ArrayList<String> tags = new ArrayList<>();
            ArrayList<CspTheme> themes = createRecommendedProductsThemes();
            for (CspTheme theme : themes) {
                tags.add(theme.tag);
            }
            return tags;
        } else if (key.equals("voice_locale")) {
            ArrayList<String> tags = new ArrayList<>();
            // Voice options are the supported-language list, the same one createSettings checks
            // before falling back to "en", so any voice_locale that did not need the fallback is
            // among them.
            for (String t : helper.getSupportedLanguages()) {
                tags.add(t);
            }
            return tags;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns a new UUID from a fresh AppHelper on each call; it supplies nearly every seeded
     * record id.
     */
    String newId() {
        return new AppHelper().generateUuid();
    }
    public Shift createShift() {
        return new Shift(newId(), "1", "", "");
    }
    String newColor() {
        return new AppHelper().randomColorHex();
    }
    /**
     * Position lookups into the lists stored by the create methods; an index past the end throws
     * IndexOutOfBoundsException, and a list that was never assigned throws NullPointerException.
     */
    String categoryId(int p) {
        return categories.get(p).item_id;
    }
    /**
     * Returns the item_id at position p of the images list most recently passed to
     * createCategories, createPaymentTypes or createProducts.
     */
    String imageId(int p) {
        return images.get(p).item_id;
    }
    String taxId(int p) {
        return taxes.get(p).item_id;
    }
}
