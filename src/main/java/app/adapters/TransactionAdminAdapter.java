/*
 * RecyclerView adapter for the transaction admin list. Each row shows the id and both discounted
 * sums, and offers return, delete, undelete, invoice, reprint and preview actions whose state
 * depends on deleted_at and returned_at. Return and delete go through confirmation listeners in
 * this package, which call back into printReceipt after changing the record; undelete acts at
 * once. printReceipt reloads the transaction with its child lists, formats money fields and sends
 * receipt text to the printer.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.InvoiceGenActivity;
import pl.garlator.cashsalepos.activities.ReportingActivity;
import pl.garlator.cashsalepos.models.Transaction;

public class TransactionAdminAdapter extends RecyclerView.Adapter<TransactionAdminAdapter.TransactionViewHolder> {
    AppHelper utils = new AppHelper();
    AppState session = AppState.getInstance();
    /**
     * Package-visible because the delete and return listeners read it to show dialogs and toasts
     * and to query invoices.
     */
    Context context;
    private ArrayList<Transaction> transactions;

    public TransactionAdminAdapter(Context context, ArrayList<Transaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    /**
     * title is passed to buildReceiptText as the receipt banner, such as the deleted, returned or
     * reprint text; nothing is printed when no transaction matches itemId.
     */
    final void printReceipt(String itemId, String title) {
        ProviderRepository repo = new ProviderRepository(context);
        // Only the first match is used. Delete and return call this after changing the record, so
        // the lookup and the child lists all use "filter_deleted_all"; an uploaded sale prints too.
        ArrayList<Transaction> listTransaction = repo.listTransactionsByFilter(itemId, "", "filter_deleted_all", false, false);
        if (!listTransaction.isEmpty()) {
            Transaction trans = listTransaction.get(0);
            // The child lists replace whatever the fetched object carried, and each is read with
            // the same itemId and filter.
            trans.trans_products = repo.listTransProducts(itemId, "", "filter_deleted_all", false);
            trans.trans_payments = repo.listTransPayments(itemId, "", "filter_deleted_all", false);
            trans.trans_taxes = repo.listTransTaxes(itemId, "", "filter_deleted_all", false);

            // format for print
            trans.change_L = utils.formatMoney(trans.change);
            trans.taxes_discounted_sum_L = utils.formatMoney(trans.taxes_discounted_sum);
            trans.without_tax_sum_L = utils.formatMoney(trans.without_tax_sum);
            trans.without_tax_discounted_sum_L = utils.formatMoney(trans.without_tax_discounted_sum);
            trans.with_tax_discounted_sum_L = utils.formatMoney(trans.with_tax_discounted_sum);

            String data = utils.buildReceiptText(trans, false, false, context, title);
            utils.printTextItem(context, data, false, utils.getPrintHeaderBitmap(context), "receipt");
        }
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        Transaction transaction = transactions.get(position);

        holder.transIdView.setText(context.getString(R.string.label_id) + transaction.trans_id);

        // Both values are discounted sums; the with-tax one goes to withTaxView and the other to
        // withoutTaxView.
        holder.withTaxView.setText(utils.formatMoney(transaction.with_tax_discounted_sum));
        holder.withoutTaxView.setText(utils.formatMoney(transaction.without_tax_discounted_sum));

        // A recycled holder may carry the states of another row, so start from the normal state.
        holder.deleteButton.setVisibility(View.VISIBLE);
        holder.undeleteButton.setVisibility(View.GONE);
        holder.invoiceButton.setVisibility(View.VISIBLE);
        holder.returnButton.setVisibility(View.VISIBLE);
        holder.returnButton.setEnabled(true);
        holder.invoiceButton.setEnabled(true);
        holder.iconView.setAlpha(1f);

        // A deleted row offers undelete instead of delete, hides invoice and return, and dims the
        // icon to half opacity.
        if (transaction.deleted_at != null) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.undeleteButton.setVisibility(View.VISIBLE);

            holder.invoiceButton.setVisibility(View.GONE);
            holder.returnButton.setVisibility(View.GONE);

            holder.iconView.setAlpha(.5f);
        }

        // A returned row keeps its buttons visible but cannot be returned or invoiced again; on a
        // row that is both deleted and returned, the hidden buttons are also disabled.
        if (transaction.returned_at != null) {
            holder.returnButton.setEnabled(false);
            holder.invoiceButton.setEnabled(false);

            holder.iconView.setAlpha(.5f);
        }

        // Listeners are rebuilt on every bind so they capture this row's ids; otherwise a recycled
        // holder would act on the previous row.
        final String transId = transaction.trans_id;
        final String itemId = transaction.item_id;
        holder.returnButton.setOnClickListener(new ReturnClickListener(this, transId, itemId));
        holder.deleteButton.setOnClickListener(new TransactionDeleteClickListener(this, transId, itemId));
        // reprint button behavior
        holder.reprintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppHelper().fadeIn(v);

                // Reprint looks the record up again through printReceipt, so it prints the stored
                // state rather than this list's copy.
                printReceipt(itemId, context.getString(R.string.banner_reprint));
            }
        });
        holder.invoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppHelper().fadeIn(v);
                Intent intent = new Intent(context, InvoiceGenActivity.class);
                // The invoice screen receives the transaction's item_id under "record_id".
                intent.putExtra("record_id", itemId);
                context.startActivity(intent);
            }
        });
        holder.undeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppHelper().fadeIn(v);

                ProviderRepository repo = new ProviderRepository(context);
                // Undelete passes true to the same repository call the delete confirmation makes
                // with false, and asks for no confirmation.
                repo.deleteTransaction(itemId, true);

                Toast.makeText(context, context.getString(R.string.message_undeleted) + transId, Toast.LENGTH_SHORT).show();

                // reload transactions
                new CashBroadcaster(context).sendReloadTransactions();
            }
        });

        // One listener serves both the row body and the preview button; it opens the transaction
        // review as a subreport for this item_id.
        View.OnClickListener previewListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppHelper().fadeIn(v);

                Intent intent = new Intent(context, ReportingActivity.class);
                intent.putExtra("report_tag", "transaction_review");
                intent.putExtra("is_subreport", true);
                intent.putExtra("record_id", itemId);
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-activity context such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }
        };

        holder.transContView.setOnClickListener(previewListener);
        holder.previewButton.setOnClickListener(previewListener);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout parameters, while attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.frag_trans_admin, parent, false);

        TransactionViewHolder vh = new TransactionViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same transaction can get a different id once the
        // list changes.
        return position;
    }


    /**
     * Holds view lookups made once per row view, so binding does not search the view tree again.
     */
    public static class TransactionViewHolder extends RecyclerView.ViewHolder {
        TextView priceWithTaxView, priceWithoutTaxView, stockProdView, timesView;
        LinearLayout llView;
        ImageButton imageView;
        ImageView set_marker_view;
        LinearLayout containerView;

        // layout version
        TextView transIdView;
        TextView withTaxView, withoutTaxView;
        Button invoiceButton, returnButton, deleteButton, undeleteButton, previewButton, reprintButton;
        ImageView iconView;
        LinearLayout transContView;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            priceWithTaxView = itemView.findViewById(R.id.price_with_tax);
            priceWithoutTaxView = itemView.findViewById(R.id.price_without_tax);
            stockProdView = itemView.findViewById(R.id.stock_prod_view);
            timesView = itemView.findViewById(R.id.times_view);
            imageView = itemView.findViewById(R.id.image_view);
            set_marker_view = itemView.findViewById(R.id.set_marker_view);

            containerView = itemView.findViewById(R.id.container_view);
            llView = itemView.findViewById(R.id.ll_view);

            // layout version
            transIdView = itemView.findViewById(R.id.trans_id_view);

            withTaxView = itemView.findViewById(R.id.with_tax_view);
            withoutTaxView = itemView.findViewById(R.id.without_tax_view);

            invoiceButton = itemView.findViewById(R.id.invoice_view);
            returnButton = itemView.findViewById(R.id.return_view);
            deleteButton = itemView.findViewById(R.id.delete_view);
            undeleteButton = itemView.findViewById(R.id.undelete_view);
            previewButton = itemView.findViewById(R.id.preview_view);
            reprintButton = itemView.findViewById(R.id.reprint_view);

            iconView = itemView.findViewById(R.id.icon_view);
            transContView = itemView.findViewById(R.id.trans_cont_view);
        }
    }
}
