/*
 * Binds the activity_invoice_gen layout to typed fields: mostly editable text fields, plus a grid,
 * two buttons, labels and containers. inflate builds the view tree and passes its root to bind.
 * bind looks up twenty required children in a fixed order. Only when all are present does it pass
 * them to the private constructor, with the root cast to LinearLayout. Instances hold references
 * only and add no behaviour, so whoever owns the binding reads or writes the form through the
 * public fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import pl.garlator.cashsalepos.R;

public final class InvoiceGenBinding {
    /**
     * Top view of the layout, reachable only through getRoot; every bound child lies somewhere
     * beneath it.
     */
    private final LinearLayout rootView;

    public final Button button30;

    public final Button button303;

    public final EditText buyerDetailView;

    public final EditText buyerIdentView;

    public final EditText buyerNameView;

    /**
     * Bound from the id credit_terms_seaction, so a missing-view message for this field reports
     * that id, not the field name.
     */
    public final LinearLayout creditTermsSection;

    public final EditText creditTermsView;

    public final EditText dateView;

    public final EditText docNameView;

    /**
     * Declared as ScrollView, and bind casts the looked-up view to that type. The layout must hold
     * a ScrollView under this id, or bind throws ClassCastException.
     */
    public final ScrollView horizontalScrollView6;

    public final EditText invoiceNumView;

    public final EditText notesView;

    /**
     * The only GridView in this layout; every other child is a button, text field, label or
     * container.
     */
    public final GridView reportView;

    public final EditText sellerNameView;

    public final TextView textView52;

    public final TextView textView53;

    public final TextView textView54;

    public final TextView textView55;

    public final TextView textView56;

    public final TextView textView57;

    private InvoiceGenBinding(LinearLayout rootView, Button button30,
            Button button303, EditText buyerDetailView,
            EditText buyerIdentView, EditText buyerNameView,
            LinearLayout creditTermsSection, EditText creditTermsView,
            EditText dateView, EditText docNameView,
            ScrollView horizontalScrollView6, EditText invoiceNumView,
            EditText notesView, GridView reportView,
            EditText sellerNameView, TextView textView52,
            TextView textView53, TextView textView54,
            TextView textView55, TextView textView56,
            TextView textView57) {
        this.rootView = rootView;
        this.button30 = button30;
        this.button303 = button303;
        this.buyerDetailView = buyerDetailView;
        this.buyerIdentView = buyerIdentView;
        this.buyerNameView = buyerNameView;
        this.creditTermsSection = creditTermsSection;
        this.creditTermsView = creditTermsView;
        this.dateView = dateView;
        this.docNameView = docNameView;
        this.horizontalScrollView6 = horizontalScrollView6;
        this.invoiceNumView = invoiceNumView;
        this.notesView = notesView;
        this.reportView = reportView;
        this.sellerNameView = sellerNameView;
        this.textView52 = textView52;
        this.textView53 = textView53;
        this.textView54 = textView54;
        this.textView55 = textView55;
        this.textView56 = textView56;
        this.textView57 = textView57;
    }

    /**
     * Returns the LinearLayout that bind received; it is the view to place on screen, since all
     * the fields are found inside it.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, leaving the root free for the caller to
     * place.
     */
    public static InvoiceGenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InvoiceGenBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps attaching in one step that
        // the caller controls. If attachToParent is true and parent is null, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_invoice_gen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With twenty lookups, the reported id is always the first absent one in this order. If
     * notes_view and textView57 are both missing, eleven lookups succeed, notes_view fails, and
     * textView57 is never tried.
     */
    public static InvoiceGenBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.button30;
            Button button30 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button30 == null) {
                break missingId;
            }

            id = R.id.button303;
            Button button303 = (Button) ViewBindings.findChildViewById(rootView, id);
            if (button303 == null) {
                break missingId;
            }

            id = R.id.buyer_detail_view;
            EditText buyerDetailView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (buyerDetailView == null) {
                break missingId;
            }

            id = R.id.buyer_ident_view;
            EditText buyerIdentView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (buyerIdentView == null) {
                break missingId;
            }

            id = R.id.buyer_name_view;
            EditText buyerNameView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (buyerNameView == null) {
                break missingId;
            }

            id = R.id.credit_terms_seaction;
            LinearLayout creditTermsSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (creditTermsSection == null) {
                break missingId;
            }

            id = R.id.credit_terms_view;
            EditText creditTermsView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (creditTermsView == null) {
                break missingId;
            }

            id = R.id.date_view;
            EditText dateView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }

            id = R.id.doc_name_view;
            EditText docNameView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (docNameView == null) {
                break missingId;
            }

            id = R.id.horizontalScrollView6;
            ScrollView horizontalScrollView6 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView6 == null) {
                break missingId;
            }

            id = R.id.invoice_num_view;
            EditText invoiceNumView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (invoiceNumView == null) {
                break missingId;
            }

            id = R.id.notes_view;
            EditText notesView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (notesView == null) {
                break missingId;
            }

            id = R.id.report_view;
            GridView reportView = (GridView) ViewBindings.findChildViewById(rootView, id);
            if (reportView == null) {
                break missingId;
            }

            id = R.id.seller_name_view;
            EditText sellerNameView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (sellerNameView == null) {
                break missingId;
            }

            id = R.id.textView52;
            TextView textView52 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView52 == null) {
                break missingId;
            }

            id = R.id.textView53;
            TextView textView53 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView53 == null) {
                break missingId;
            }

            id = R.id.textView54;
            TextView textView54 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView54 == null) {
                break missingId;
            }

            id = R.id.textView55;
            TextView textView55 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView55 == null) {
                break missingId;
            }

            id = R.id.textView56;
            TextView textView56 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView56 == null) {
                break missingId;
            }

            id = R.id.textView57;
            TextView textView57 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView57 == null) {
                break missingId;
            }

            // Only reached when all twenty views were found; the LinearLayout cast on the root
            // throws ClassCastException for any other root type.
            return new InvoiceGenBinding((LinearLayout) rootView, button30, button303,
                    buyerDetailView, buyerIdentView, buyerNameView, creditTermsSection,
                    creditTermsView, dateView, docNameView, horizontalScrollView6, invoiceNumView,
                    notesView, reportView, sellerNameView, textView52, textView53, textView54,
                    textView55, textView56, textView57);
        }
        // id keeps the failing lookup's value after the break, so the resource name for the
        // message is rebuilt from it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
