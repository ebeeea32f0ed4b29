/*
 * Lists the kinds of records the user can edit, one row per EditableType, each with a name, a
 * description and an add button. Tapping the row body opens SelectRecordEditActivity with the
 * type's tag in the "editable" extra. The add button opens the edit activity that matches the tag.
 * Printer and operator rows check isExtrasValid: printers may lead to BuyExtrasActivity instead of
 * the editor, and the operator rows are dimmed.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.AbstractMap;
import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.BuyExtrasActivity;
import pl.garlator.cashsalepos.activities.EditBuyerActivity;
import pl.garlator.cashsalepos.activities.EditCategoryActivity;
import pl.garlator.cashsalepos.activities.EditDiscountActivity;
import pl.garlator.cashsalepos.activities.EditImageActivity;
import pl.garlator.cashsalepos.activities.EditOperatorActivity;
import pl.garlator.cashsalepos.activities.EditPaymModuleActivity;
import pl.garlator.cashsalepos.activities.EditPaymTypeActivity;
import pl.garlator.cashsalepos.activities.EditPrinterActivity;
import pl.garlator.cashsalepos.activities.EditProductActivity;
import pl.garlator.cashsalepos.activities.EditRoleActivity;
import pl.garlator.cashsalepos.activities.EditTaxActivity;
import pl.garlator.cashsalepos.activities.SelectRecordEditActivity;
import pl.garlator.cashsalepos.models.EditableType;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;

public class EditableAdapter extends BaseAdapter {
    AppHelper utils = new AppHelper();
    LayoutInflater inflater;
    private Context context;
    private ArrayList<EditableType> editables;

    public EditableAdapter(Context context, ArrayList<EditableType> editables) {
        this.context = context;
        this.editables = editables;
        this.inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return editables.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Opens BuyExtrasActivity with a Gson-serialized ExtrasStatus in the filter_es extra.
     */
    public void openBuyExtras(View v) {
        Intent intent = new Intent(context, BuyExtrasActivity.class);
        // ExtrasStatus is used as a map keyed by extra name. Only the multi_printer_setup entry
        // has en set here; the other entries keep what the constructor gave them.
        AbstractMap<String, ExtrasStatusEntry> filter_es = new ExtrasStatus(true);
        filter_es.get("multi_printer_setup").en = true;
        intent.putExtra("filter_es", new Gson().toJson(filter_es));
        context.startActivity(intent);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated for every position; convertView is not reused.
        View v = inflater.inflate(R.layout.frag_editable, null);

        TextView nameView = (TextView) v.findViewById(R.id.prod_name_view);
        TextView descView = (TextView) v.findViewById(R.id.desc_view);
        Button add = (Button) v.findViewById(R.id.add);
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.edit_container_view);

        nameView.setText(editables.get(position).name);
        descView.setText(editables.get(position).desc);


        // Each add listener fades the tapped view and starts its edit activity without an id
        // extra. The listeners differ only in the target activity class, apart from the printer
        // listener.
        View.OnClickListener operatorOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.fadeIn(v);

                Intent intent = new Intent(context, EditOperatorActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener operatorRoleOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.fadeIn(v);

                Intent intent = new Intent(context, EditRoleActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener paymentTypeOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.fadeIn(v);

                Intent intent = new Intent(context, EditPaymTypeActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener paymentModuleOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.fadeIn(v);

                Intent intent = new Intent(context, EditPaymModuleActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener buyerOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.fadeIn(v);

                Intent intent = new Intent(context, EditBuyerActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener taxOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.fadeIn(v);

                Intent intent = new Intent(context, EditTaxActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener categoryOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.fadeIn(v);

                Intent intent = new Intent(context, EditCategoryActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener productOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.fadeIn(v);

                Intent intent = new Intent(context, EditProductActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener discountOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.fadeIn(v);

                Intent intent = new Intent(context, EditDiscountActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener imageOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.fadeIn(v);

                Intent intent = new Intent(context, EditImageActivity.class);
                context.startActivity(intent);
            }
        };

        View.OnClickListener printerOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.fadeIn(v);

                // Without the multi-printer extra, one printer can still be added. When
                // listPrinters returns an empty list the editor opens; with one or more stored
                // printers the user is sent to buy the extra.
                if(utils.isExtrasValid(context, "multi_printer_setup")) {
                    Intent intent = new Intent(context, EditPrinterActivity.class);
                    context.startActivity(intent);
                } else {
                    ProviderRepository repo = new ProviderRepository(context); // Store

                    // Only whether this list is empty matters; its contents are not read.
                    if(repo.listPrinters("", "", false).size() > 0)
                        openBuyExtras(null);
                    else {
                        Intent intent = new Intent(context, EditPrinterActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        };

        // Tags are compared exactly and in this order. A tag that matches no branch leaves the add
        // button without a listener, so tapping it does nothing.
        if(editables.get(position).tag.equals("products")) {
            add.setOnClickListener(productOnClickListener);
        }
        else if(editables.get(position).tag.equals("categories")) {
            add.setOnClickListener(categoryOnClickListener);
        }
        else if(editables.get(position).tag.equals("images")) {
            add.setOnClickListener(imageOnClickListener);
        }
        else if(editables.get(position).tag.equals("payment_types")) {
            add.setOnClickListener(paymentTypeOnClickListener);
        }
        else if(editables.get(position).tag.equals("taxes")) {
            add.setOnClickListener(taxOnClickListener);
        }
        else if(editables.get(position).tag.equals("discounts")) {
            add.setOnClickListener(discountOnClickListener);
        }
        else if(editables.get(position).tag.equals("payment_modules")) {
            add.setOnClickListener(paymentModuleOnClickListener);
        }
        else if(editables.get(position).tag.equals("buyers")) {
            add.setOnClickListener(buyerOnClickListener);
        }
        else if(editables.get(position).tag.equals("operators")) {
            // Operator rows without the operators extra are only dimmed to half opacity; both
            // listeners stay attached and still open their activities.
            add.setOnClickListener(operatorOnClickListener);

            if(!utils.isExtrasValid(context, "operators")) {
                add.setAlpha(.5f);
                ll.setAlpha(.5f);
            }
        }
        else if(editables.get(position).tag.equals("operator_roles")) {
            // Roles are gated by the same operators extra as operators.
            add.setOnClickListener(operatorRoleOnClickListener);

            if(!utils.isExtrasValid(context, "operators")) {
                add.setAlpha(.5f);
                ll.setAlpha(.5f);
            }
        }
        else if(editables.get(position).tag.equals("printers")) {
            add.setOnClickListener(printerOnClickListener);
        }

        // Kept in a final local so the row listener can read it after getView returns.
        final String tag = editables.get(position).tag;

        // The row body opens the record list for every tag, including tags that matched no branch
        // above.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper util = new AppHelper();
                util.fadeIn(v);

                Intent intent = new Intent(context, SelectRecordEditActivity.class);
                intent.putExtra("editable", tag);
                context.startActivity(intent);
            }
        });

        // Payment modules keep their listener, but the disabled button cannot be tapped, so they
        // can be browsed through the row and not added from here.
        if(editables.get(position).tag.equals("payment_modules")) {
            add.setEnabled(false);
        }

        return v;
    }
}
