/*
 * Shows each TransPayment as a Button labelled with the payment type name and the formatted paid
 * amount, colored by the payment's color. Tapping a button opens a non-cancelable confirmation
 * dialog. Confirming broadcasts a payment removal with the payment's item_id through
 * CashBroadcaster, and the adapter itself leaves prods unchanged. The button's rounded background
 * drawable is picked by the AppState mode.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.TransPayment;

import app.util.AppHelper;
import app.util.AppState;
import app.util.CashBroadcaster;

public class PaymentAdapter extends BaseAdapter
{
    /**
     * The AppState singleton is read on each getView, so a mode change takes effect for rows built
     * afterwards.
     */
    AppState settings = AppState.getInstance();
    private Context context;
    private ArrayList<TransPayment> prods;

    public PaymentAdapter(Context context, ArrayList<TransPayment> prods)
    {
        this. context = context;
        this.prods = prods;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AppHelper utils = new AppHelper();
        Button button = new Button(this.context);
        // For example, a payment type name followed by a space and formatMoney of the paid amount.
        String buttonCaption = prods.get(position).paym_type_name + " " + utils.formatMoney(prods.get(position).paid);

        button.setText(buttonCaption);
        button.setTextColor(Color.WHITE);
        // The same color is applied again to the shape below, which then replaces this plain
        // background.
        button.setBackgroundColor(utils.parseColorOrDefault(prods.get(position).color));

        // The id is captured as a final local for the dialog's confirm handler.
        final String itemId = prods.get(position).item_id;

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new AppHelper().fadeIn(v);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.dialog_title_confirmation);
                builder.setMessage(R.string.dialog_message_delete_payment);

                builder.setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                        // The dialog is dismissed first. Removing the payment is left to whatever
                        // receives the broadcast, since prods is not touched here.
                        new CashBroadcaster(context).sendPaymRemove(itemId);
                    }
                });

                builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                });

                // With cancelable off, back or an outside touch cannot close the dialog, so only
                // Delete or Cancel end it.
                builder.setCancelable(false);
                builder.show();


            }
        });

        // mutate() gives this row its own drawable state, so setColor does not recolor other views
        // that use the same resource. The "self_order_station" mode picks layout_bg_self, and any
        // other mode picks layout_round_bg.
        GradientDrawable shape = (GradientDrawable)
                (settings.getMode().equals("self_order_station") ?
                    context.getResources().getDrawable(R.drawable.layout_bg_self) :
                    context.getResources().getDrawable(R.drawable.layout_round_bg)).mutate();

        shape.setColor(utils.parseColorOrDefault(prods.get(position).color));
        button.setBackground(shape);


        return button;
    }

    @Override
    public int getCount()
    {
        return prods.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }
}
