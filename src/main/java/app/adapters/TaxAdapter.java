package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.AppHelper;
import pl.garlator.cashsalepos.activities.EditTaxActivity;
import pl.garlator.cashsalepos.models.Tax;

/**
 * @class TaxAdapter
 *
 * An adapter class that binds tax data to views and manages tax-related actions.
 * This adapter allows users to interact with taxes, such as editing them.
 */
public class TaxAdapter extends BaseAdapter {
  private Context context;          // Stores the context of the calling activity or fragment
  private ArrayList<Tax> taxes;     // List of all taxes displayed by this adapter

  /**
   * @fn TaxAdapter
   * @brief Constructor for the TaxAdapter class.
   *
   * Initializes the adapter with the provided context and list of taxes.
   *
   * @param context Context: The context from which the adapter is used.
   * @param taxes ArrayList<Tax>: The list of tax items to be displayed.
   */
  public TaxAdapter(Context context, ArrayList<Tax> taxes) {
    this.context = context;
    this.taxes = taxes;
  }

  /**
   * @fn getCount
   * @brief Returns the number of items in the dataset.
   *
   * @return int: The size of the taxes list.
   */
  @Override
  public int getCount() {
    // The count is read from the list field on every call.
    return taxes.size();
  }

  /**
   * @fn getItem
   * @brief Returns the item at the specified position.
   *
   * This method is currently not implemented.
   *
   * @param position int: The position of the item.
   * @return Object: Always returns null.
   */
  @Override
  public Object getItem(int position) {
    return null; // Not implemented
  }

  /**
   * @fn getItemId
   * @brief Returns the ID of the item at the specified position.
   *
   * This method is currently not implemented and always returns 0.
   *
   * @param position int: The position of the item.
   * @return long: Always returns 0.
   */
  @Override
  public long getItemId(int position) {
    return 0; // Not implemented
  }

  /**
   * @fn getView
   * @brief Creates a view for each tax item in the list.
   *
   * This method builds a horizontal layout of text views for each tax item, binds the tax data
   * to it, and sets up the click listener for editing a tax.
   *
   * @param position int: The position of the item within the adapter's data set.
   * @param convertView View: The old view (not reused here).
   * @param parent ViewGroup: The parent that this view will eventually be attached to.
   * @return View: The view for the tax item.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Create text views to display tax information
    final TextView tv = new TextView(context);
    TextView tv2 = new TextView(context);
    TextView tv3 = new TextView(context);

    // Create a linear layout to hold the tax information
    LinearLayout ll = new LinearLayout(context);
    ll.setOrientation(LinearLayout.HORIZONTAL);
    ll.setPadding(2, 2, 5, 10);

    // Set styles for the text views
    tv.setPadding(5, 5, 5, 5);
    tv.setTextSize(20.0f);
    tv2.setTextSize(17.0f);
    android.widget.AbsListView.LayoutParams params = new android.widget.AbsListView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    tv2.setTextColor(Color.LTGRAY);
    tv.setLayoutParams(params);
    tv.setBackgroundColor(Color.LTGRAY);
    tv.setMinHeight(20);
    tv.setMinWidth(50);

    // Retrieve the tax's unique identifier
    final String item_id = taxes.get(position).item_id;

    // Set up the click listener to handle clicks on the tax item
    ll.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Add a visual effect for click feedback
            new AppHelper().fadeIn(v);

            // Start the EditTaxActivity to edit the selected tax
            Intent taxIntent = new Intent(context, EditTaxActivity.class);
            // The receiving activity has to read the same "id" key.
            taxIntent.putExtra("id", item_id);
            // This launches from the adapter's own context, so that context must be able to start
            // activities.
            context.startActivity(taxIntent);
          }
        });

    // Set tax information in the text view
    tv.setText("\u0e4f " + taxes.get(position).tax_name +
            "\n   \u25b7 " + taxes.get(position).tax_percent + "%");

    // Add text views to the linear layout
    ll.addView(tv);
    ll.addView(tv2);
    ll.addView(tv3);

    // Return the linear layout containing the tax information
    return ll;
  }
}
