/*
 * Seeds the database with the starter data built by InitialDataFactory: images, categories, taxes,
 * discounts, products, settings, buyers, payment types, descriptions, roles, operators, a main
 * printer with its assignments, sample transactions and an open shift. Factory calls run in
 * dependency order, since categories take images and products take categories, taxes, discounts
 * and images. Records are stamped with one shared updated_at and written through
 * ProviderRepository, except the shift, which goes straight to the content resolver. A final
 * markAllUnsynced call closes the run.
 */
package app.data;

import android.content.Context;

import app.shift.ShiftValues;
import app.util.AppHelper;
import app.util.AppState;
import app.util.InitialDataFactory;

import java.util.ArrayList;

import pl.garlator.cashsalepos.models.Buyer;
import pl.garlator.cashsalepos.models.Category;
import pl.garlator.cashsalepos.models.Description;
import pl.garlator.cashsalepos.models.Discount;
import pl.garlator.cashsalepos.models.Image;
import pl.garlator.cashsalepos.models.Operator;
import pl.garlator.cashsalepos.models.PaymentType;
import pl.garlator.cashsalepos.models.Printer;
import pl.garlator.cashsalepos.models.PrinterAssignment;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Role;
import pl.garlator.cashsalepos.models.Setting;
import pl.garlator.cashsalepos.models.Shift;
import pl.garlator.cashsalepos.models.StockChange;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.Transaction;

public class DataSyncer {
    private Context context;
    /**
     * Shared app-wide singleton; syncAll stores the created taxes in it.
     */
    AppState state = AppState.getInstance();

    public DataSyncer(Context context)
    {
        this.context = context;
    }

    /**
     * Writes rows on every call; only printer assignments check for an existing entry first.
     */
    public void syncAll()
    {
        AppHelper appUtil = new AppHelper();
        ProviderRepository dbRepository = new ProviderRepository(context);
        InitialDataFactory factory = new InitialDataFactory(context);
        /*
        Create images, categories, taxes, discounts
         */
        ArrayList<Image> images = factory.createImages();
        ArrayList<Category> categories = factory.createCategories(images);
        ArrayList<Tax> taxes = factory.createTaxes();
        ArrayList<Discount> discounts = factory.createDiscounts();
        ArrayList<Product> products = factory.createProducts(categories, taxes, discounts, images);
        ArrayList<Setting> settings = factory.createSettings();
        ArrayList<Buyer> buyers = factory.createBuyers();
        ArrayList<PaymentType> paymentTypes = factory.createPaymentTypes(images);
        ArrayList<Description> descriptions = factory.createDescriptions();
        ArrayList<Role> roles = factory.createRoles();
        ArrayList<Operator> operators = factory.createOperators(roles,null);
        Printer printer = factory.createMainPrinter();
        ArrayList<PrinterAssignment> assignments = factory.createPrinterAssignments(context, printer);
        state.setTaxes(taxes);
        ArrayList<Transaction> transactions = factory.createTransactions(products);
        for (Transaction transaction: transactions)
        {
            dbRepository.saveTransaction(transaction, false);
        }
        // One timestamp for all seeded rows, so they share the same updated_at.
        String updated_at = appUtil.currentTimestamp();
        for (Product product : products)
        {
            // Each id in the product's tax list adds every tax with that item_id, so a repeated id
            // counts its tax twice.
            String[] product_taxes = appUtil.splitIds(product.taxes);
            double price_without_tax = product.price_without_tax;
            ArrayList<Tax> product_tax_objects = new ArrayList<>();
            for (String tax_id : product_taxes)
            {
                for (Tax tax : taxes)
                {
                    if (tax_id.equals(tax.item_id)) product_tax_objects.add(tax);
                }
            }

            // The with-tax price is the net price plus calculateTax over the matched taxes, passed
            // through formatPrice and parsePrice: if calculateTax gave 2.30 on a 10.00 net price,
            // price_with_tax would be parsed from the formatted 12.30. Products with no matching
            // tax keep the net price.
            if (!product_tax_objects.isEmpty()) price_without_tax += appUtil.calculateTax(price_without_tax, product_tax_objects);
            String price_in_cents = appUtil.formatPrice(price_without_tax);
            // For a set the price comes from calculateSetPrice on the original net price and
            // replaces the taxed value.
            if (product.is_set)
            {
                price_in_cents = appUtil.formatPrice(appUtil.calculateSetPrice(product, product.price_without_tax));
            }
            product.price_with_tax = appUtil.parsePrice(price_in_cents);
            product.updated_at = updated_at;
            dbRepository.saveProduct(product, false);
            // Each product also gets a set_stock change carrying its seeded stock and this
            // device's id, so its stock history starts at that value; the two generateId calls
            // give it two separate ids.
            StockChange stockChange = new StockChange(
                    appUtil.generateId(),
                    appUtil.generateId(),
                    product.item_id,
                    "set_stock",
                    product.stock,
                    appUtil.getPreference(context, "device_id"),
                    appUtil.currentTimestamp(),
                    null,
                    appUtil.currentTimestamp(),
                    null
            );
            dbRepository.saveStockChange(stockChange, false);
        }
        for (Category category : categories)
        {
            category.updated_at = updated_at;
            dbRepository.saveCategory(category, false);
        }
        for (Image image : images)
        {
            image.updated_at = updated_at;
            dbRepository.saveImage(image, false);
        }
        for (PaymentType pt : paymentTypes)
        {
            pt.updated_at = updated_at;
            dbRepository.savePaymentType(pt, false);
        }
        for (Tax tax: taxes)
        {
            tax.updated_at = updated_at;
            dbRepository.saveTax(tax, false);
        }
        for (Discount discount: discounts)
        {
            discount.updated_at = updated_at;
            dbRepository.saveDiscount(discount, false);
        }
        for (Setting setting: settings)
        {
            setting.updated_at = updated_at;
            dbRepository.saveSetting(setting, false);
        }
        for (Buyer buyer : buyers)
        {
            buyer.updated_at = updated_at;
            dbRepository.saveBuyer(buyer, false);
        }

        // The shift opens at updated_at with an empty end, which leaves it running.
        Shift shift = factory.createShift();
        ShiftValues values = new ShiftValues();
        values
                .setItemId(shift.item_id)
                .setName(shift.name)
                .setStart(updated_at)
                .setEnd("")
                .setUpdatedAt(updated_at)
                .setUpdAbs(appUtil.getUtcTimestamp());
        context.getContentResolver().insert(values.uri(), values.values());

        for (Description description : descriptions)
        {
            description.updated_at = updated_at;
            dbRepository.saveDescription(description, false);
        }
        for (Operator operator : operators)
        {
            operator.updated_at = updated_at;
            // Operators are stored with no password.
            operator.pass = null;
            dbRepository.saveOperator(operator, false);
        }
        for (Role role : roles)
        {
            role.updated_at = updated_at;
            dbRepository.saveRole(role, false);
        }

        dbRepository.savePrinter(printer, false);
        for (PrinterAssignment assignment : assignments)
        {
            // An assignment is saved only when none exists yet for its printout type, so existing
            // printer choices are kept.
            ArrayList<PrinterAssignment> assignments_list = dbRepository.getPrinterAssignments("", assignment.printout_type, false);
            if (assignments_list.isEmpty()) {
                assignment.updated_at = updated_at;
                dbRepository.savePrinterAssignment(assignment, false);
            }
        }
        // Runs last so it covers the rows written above.
        dbRepository.markAllUnsynced();
    }
}
