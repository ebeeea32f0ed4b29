/*
 * Persists the session's current sale through the content provider and then triggers syncing. save
 * writes the transaction header, then for each product a line row plus a sale stock change, then
 * the tax, discount and payment rows. All rows are linked by the transaction's item_id and
 * trans_id and stamped with one shared updated time. Afterwards save adds the sale to the buyer's
 * balance, runs the record and stock syncs and flags the data as changed. discardTransaction
 * removes a transaction through the repository.
 */
package app.core;

import android.content.Context;
import android.preference.PreferenceManager;

import pl.garlator.cashsalepos.models.StockChange;
import pl.garlator.cashsalepos.models.TransDiscount;
import pl.garlator.cashsalepos.models.TransPayment;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.TransTax;
import pl.garlator.cashsalepos.models.Transaction;

import app.data.ProviderRepository;
import app.torrara.TorraRaInsert;
import app.util.AppHelper;
import app.util.AppState;
import app.util.RecordSync;
import cashsale.tax.TransTaxValuesBuilder;
import discount.DiscountBuilder;
import pos.payment.PaymentValuesBuilder;
import transaction.TransactionBuilder;

public class TransactionSaver {

    private Context context;
    AppHelper dbHelper;
    AppState session;

    /**
     * The context serves the content resolver and the preference and setting lookups for every
     * write in save.
     */
    public TransactionSaver(Context context) {
        this.dbHelper = new AppHelper();
        this.session = AppState.getInstance();
        this.context = context;
    }

    /**
     * Returns true on every path, including an empty cart, so the result does not tell whether
     * anything was written.
     */
    public boolean save() {

        // With no products, nothing is stored at all, not even the header.
        if (session.getProducts().isEmpty()) {
            return true;
        } else {
            //трансакция провета, записват се в базата данни
            final ProviderRepository repo = new ProviderRepository(context);
            Transaction tr;
            String transaction_id;
            // This single timestamp becomes the updated value of every row written below, so all
            // parts of one sale carry the same time.
            String created = dbHelper.currentTimestamp();

            tr = session.getTransaction();
            // Child rows reference the header through this item_id as their transaction-item id,
            // together with the shared trans_id.
            transaction_id = tr.item_id;

            String installation_id = dbHelper.getSetting(context, "installation_id").setting_value;
            String currency = dbHelper.getSetting(context, "currency").setting_value;

            // The device id comes straight from the default shared preferences and falls back to
            // an empty string when it is unset.
            String created_on_device = PreferenceManager.getDefaultSharedPreferences(context).getString("device_id", "");
            String model = android.os.Build.MODEL;

            String warehouse_id = null;
            String warehouse_name = null;
            // Warehouse and buyer are optional. When either is absent, its id (and the warehouse
            // name) stays null in every row that records it.
            if (session.getWarehouse() != null) {
                warehouse_id = session.getWarehouse().item_id;
                warehouse_name = session.getWarehouse().op_name;
            }
            String buyer_id = null;
            if (session.getBuyer() != null) buyer_id = session.getBuyer().item_id;


            // save transaction
            TransactionBuilder tb = new TransactionBuilder();
            // Money totals are rounded with roundAmount and stored as strings. For the new header,
            // deleted is null and uploaded is an empty string.
            context.getContentResolver().insert(
                    tb.itemId(transaction_id)
                            .transId(tr.trans_id)
                            .created(tr.created)
                            .finalized(tr.finalized)
                            .withTaxSum(dbHelper.roundAmount(tr.with_tax_sum) + "")
                            .taxesSum(dbHelper.roundAmount(tr.taxes_sum) + "")
                            .withoutTaxSum(dbHelper.roundAmount(tr.without_tax_sum) + "")
                            .withTaxDiscountedSum(dbHelper.roundAmount(tr.with_tax_discounted_sum) + "")
                            .taxesDiscountedSum(dbHelper.roundAmount(tr.taxes_discounted_sum) + "")
                            .withoutTaxDiscountedSum(dbHelper.roundAmount(tr.without_tax_discounted_sum) + "")
                            .change(dbHelper.roundAmount(tr.change) + "")
                            .currency(currency)
                            .installationId(installation_id)
                            .deviceId(created_on_device)
                            .deviceModel(model)
                            .description(tr.description)
                            .warehouseId(warehouse_id)
                            .warehouseName(warehouse_name)
                            .buyerId(buyer_id)
                            .deleted(null)
                            .uploaded("")
                            .updated(created)
                            .getUri(),
                    tb.getValues());

            //trans polulate
            for (TorraRa p : session.getProducts()) {
                String category_name = "";
                // Any failure while looking up the category, including a missing category, is
                // swallowed and leaves the name empty, so the sale still saves.
                try {
                    category_name = dbHelper.findCategory(context, p.cat_id).cat_name;
                } catch (Exception ignored) {
                }


                TorraRaInsert tpb = new TorraRaInsert();
                // Quantity and both prices are rounded, while the tax sum, discount sum and
                // purchase price are written as raw values.
                context.getContentResolver().insert(tpb.setTiId(tr.item_id)
                                .setTransId(tr.trans_id)
                                .setItemId(p.item_id)
                                .setQty(dbHelper.roundAmount(p.qty) + "")
                                .setProdId(p.prod_id)
                                .setProdName(p.prod_name)
                                .setBarcode(p.barcode)
                                .setPriceWithoutTax(dbHelper.roundAmount(p.price_without_tax) + "")
                                .setPriceWithTax(dbHelper.roundAmount(p.price_with_tax) + "")
                                .setCatId(p.cat_id)
                                .setCatName(category_name)
                                .setColor(p.color + "")
                                .setProdTaxSum(p.prod_tax_sum + "")
                                .setProdDiscSum(p.prod_disc_sum + "")
                                .setImageId(p.image_id)
                                .setPurchasePrice(p.purchase_price + "")
                                .setBuyerId(buyer_id)
                                .setDeletedAt(null)
                                .setUploadedAt("")
                                .setUpdatedAt(created)
                                .getUri(),
                        tpb.getValues());

                // notify stock change
                String change_id = dbHelper.generateUuid();
                // Each sold product also records a stock change of type sale with its own new id,
                // the sold quantity and a fresh timestamp, separate from the shared updated time.
                repo.insertStockChange(
                        new StockChange(
                                change_id,
                                tr.item_id,
                                p.prod_id,
                                "sale",
                                p.qty,
                                dbHelper.getPreference(context, "device_id"),
                                null,
                                null,
                                dbHelper.currentTimestamp(),
                                null
                        ),
                        false
                );
            }

            //taxes polulate
            TransTaxValuesBuilder ttb;
            for (TransTax tax : session.getTaxes()) {
                ttb = new TransTaxValuesBuilder();
                // The tax-free flag is stored as 1 or 0, and the tax sum and taxable amount are
                // rounded.
                context.getContentResolver().insert(
                        ttb.setTiId(tr.item_id)
                                .setTransId(tr.trans_id)
                                .setItemId(tax.item_id)
                                .setTaxId(tax.tax_id)
                                .setTaxName(tax.tax_name)
                                .setTaxPercent(tax.tax_percent + "")
                                .setTaxFree(tax.tax_free ? "1" : "0")
                                .setTaxSum(dbHelper.roundAmount(tax.tax_sum) + "")
                                .setTaxable(dbHelper.roundAmount(tax.taxable) + "")
                                .setBuyerId(buyer_id)
                                .setDeletedAt(null)
                                .setUploadedAt("")
                                .setUpdatedAt(created)
                                .getUri(),
                        ttb.getValues()
                );
            }

            //discount polulate
            DiscountBuilder discb;
            // A null discount list is skipped, so a sale without discounts writes no discount
            // rows.
            if (session.getDiscounts() != null) {
                for (TransDiscount d : session.getDiscounts()) {
                    discb = new DiscountBuilder();
                    context.getContentResolver().insert(
                            discb.transItemId(tr.item_id)
                                    .transId(tr.trans_id)
                                    .itemId(d.item_id)
                                    .discId(d.disc_id)
                                    .discName(d.disc_name)
                                    .scope(d.scope)
                                    .calculation(d.calculation)
                                    .editability(d.editability)
                                    .taxation(d.taxation)
                                    .amount(d.amount + "")
                                    .buyerId(buyer_id)
                                    .deleted(null)
                                    .uploaded("")
                                    .updated(created)
                                    .getUri(),
                            discb.getValues()
                    );
                }
            }


            //payment populate
            String util_pay = "UNSPECIFIED";
            // The first payment's type name is stored under PAYMENT. If there is no first payment,
            // the lookup throws and UNSPECIFIED is stored instead.
            try {
                util_pay = session.getPayments().get(0).paym_type_name;
            } catch (Exception ignored) {
            }
            dbHelper.storeValue(context, "PAYMENT", util_pay);

            PaymentValuesBuilder pvb;
            for (TransPayment p : session.getPayments()) {
                // Each payment takes a share of the net and tax totals in proportion to what it
                // paid. With a gross of 120, net of 100, tax of 20 and a payment of 60, the
                // payment gets net 50 and tax 10. A zero gross total gives 0 for both instead of
                // dividing by zero.
                double payment_no_tax = tr.with_tax_discounted_sum != 0 ? (tr.without_tax_discounted_sum * p.paid / tr.with_tax_discounted_sum) : 0;
                double payment_taxes = tr.with_tax_discounted_sum != 0 ? (p.paid / tr.with_tax_discounted_sum * tr.taxes_discounted_sum) : 0;


                pvb = new PaymentValuesBuilder();
                context.getContentResolver().insert(
                        pvb.setTiId(tr.item_id)
                        .setTransId(tr.trans_id)
                        .setItemId(p.item_id)
                        .setPaid(dbHelper.roundAmount(p.paid) + "")
                        .setPaymTypeId(p.paym_type_id)
                        .setPaymTypeName(p.paym_type_name)
                        .setColor(p.color + "")
                                .setIsCash(p.is_cash ? "1" : "0")
                                .setWithoutTax(dbHelper.roundAmount(payment_no_tax)+"")
                                .setTax(dbHelper.roundAmount(payment_taxes)+"")
                        .setBuyerId(buyer_id)
                        .setDeletedAt(null)
                        .setUploadedAt("")
                        .setUpdatedAt(created)
                        .getUri(),
                        pvb.getValues()
                );

            }

            //update buyer balance
            if (session.getBuyer() != null) {
                // The buyer's balances grow by the sale's discounted gross and net totals, so a
                // balance of 50 becomes 170 after a 120 sale.
                double new_balance = session.getBuyer().balance + session.getTransaction().with_tax_discounted_sum;
                double new_balance_no_tax = session.getBuyer().balance_without_tax + session.getTransaction().without_tax_discounted_sum;
                repo.updateBuyerBalance(session.getBuyer().item_id, new_balance, new_balance_no_tax);
            }


            // Syncing starts only after all inserts, so this sale's rows already exist when it
            // runs.
            RecordSync rs = new RecordSync(context);
            rs.sync();
            dbHelper.syncStockChanges(context, true);

            dbHelper.setDataChanged(context, true);

        }

        return true;
    }

    /**
     * Deletion is passed to the repository with its flag set to false, and true is returned
     * whatever that call does.
     */
    public boolean discardTransaction(String transId) {
        final ProviderRepository repo = new ProviderRepository(context);
        repo.deleteTransaction(transId, false);
        return true;
    }

}
