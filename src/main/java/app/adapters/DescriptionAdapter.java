/*
 * Shows preset descriptions as colored buttons in a list whose last entry works as an add button.
 * A tap on an enabled preset copies its text into the input_view EditText found in the list's
 * parent ConstraintLayout. A tap on the last entry creates, stores and syncs a new description
 * inserted just before it. A long press on any other entry opens an edit dialog that updates or
 * deletes the record, each change written through ProviderRepository and then passed to syncOne.
 * The adapter edits the list it was given in place and redraws with notifyDataSetChanged.
 */
package app.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Description;

public class DescriptionAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private Context context;
    private ArrayList<Description> descriptions;
    /**
     * Copied onto each description created from the add entry.
     */
    String tag;
    AppState session = AppState.getInstance();
    AppHelper utils = new AppHelper();

    /**
     * Holds the last edit dialog shown, so that the delete button inside its view can dismiss it;
     * one field serves every row.
     */
    AlertDialog editDialog = null;

    public DescriptionAdapter(Context context, ArrayList<Description> descriptions, String tag) {
        this.context = context;
        this.descriptions = descriptions;
        this.tag = tag;
        this.inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return descriptions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        final View v = inflater.inflate(R.layout.frag_description, null);
        final Description description = descriptions.get(position);

        Button button = (Button) v.findViewById(R.id.desc_button);
        TextView active_marker = (TextView) v.findViewById(R.id.active_marker_view);
        LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);

        button.setBackgroundColor(utils.parseColorOrDefault(description.color));

        // The last position is the add entry and gets black text; with 5 items that is position 4.
        if(position == descriptions.size()-1) {
            button.setTextColor(Color.BLACK);
        }

        // input_view is looked up in the list's parent, so the list must sit directly inside a
        // ConstraintLayout holding that field, or this cast throws.
        ConstraintLayout layout = (ConstraintLayout) parent.getParent();
        final EditText et = (EditText) layout.findViewById(R.id.input_view);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //New Description
                if (position == descriptions.size() - 1) {
                    // New records get a fresh UUID, a random color, order 0, enabled set to true
                    // and the adapter's tag.
                    String id = utils.generateUuid();
                    Description newDescription = new Description(id, context.getString(R.string.text_new),
                            utils.randomColorHex(), 0, tag, true, null, utils.currentTimestamp(), null);
                    // Inserting at the add entry's index pushes that entry one place down. With 3
                    // items, the new one becomes index 2 and the add entry index 3.
                    descriptions.add(position, newDescription);

                    ProviderRepository storeRepo = new ProviderRepository(context); // Store
                    storeRepo.insertDescription(newDescription, true);

                    // sync here new record
                    utils.syncOne(context, newDescription.item_id, "sync_post_descriptions");

                    //refresh view
                    notifyDataSetChanged();
                    utils.showToast(context, context.getString(R.string.toast_added));
                }
                else {
                    // Taps on disabled presets are ignored; such presets are drawn white below.
                    if (description.enabled) {
                        et.setText(description.text);
                        utils.fadeIn(v);
                        utils.flashGray(et);
                    }
                }
            }
        });

        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                //Long click to edit existing
                if (position != descriptions.size() - 1) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Edit preset description");
                    builder.setCancelable(true);

                    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.edit_description, null);

                    // This et shadows the outer one: it is the dialog's own field, not the list's
                    // input_view.
                    final EditText et = (EditText) dialogView.findViewById(R.id.input_view);
                    final CheckBox enabledChckBox = (CheckBox) dialogView.findViewById(R.id.enabled_checkbox);
                    Button btnDelete = (Button) dialogView.findViewById(R.id.delete_view);

                    //Delete description
                    btnDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ProviderRepository storeRepo = new ProviderRepository(context); // Store
                            // The delete is stored first and then synced by item_id, and only
                            // after that is the row removed from the list.
                            storeRepo.deleteDescription(description.item_id);
                            utils.syncOne(context, description.item_id, "sync_post_descriptions");

                            // get(position) fetches the object, and remove(Object) drops the first
                            // entry equal to it.
                            descriptions.remove(descriptions.get(position));
                            notifyDataSetChanged();
                            // The builder's dialog does not exist yet when this listener is made,
                            // so it is reached through the shared editDialog field.
                            editDialog.dismiss();
                        }
                    });

                    et.setText(description.text);
                    enabledChckBox.setChecked(description.enabled);

                    builder.setView(dialogView)
                            .setIcon(android.R.drawable.sym_def_app_icon)
                            .setPositiveButton(context.getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The list's own object is changed first, so the row redraws
                                    // with the new text and state before the store and the sync
                                    // run.
                                    description.text = et.getText().toString();
                                    description.enabled  = enabledChckBox.isChecked();
                                    notifyDataSetChanged();

                                    ProviderRepository storeRepo = new ProviderRepository(context); // Store
                                    storeRepo.updateDescription(description, true);

                                    // sync here updated record
                                    utils.syncOne(context, description.item_id, "sync_post_descriptions");

                                    utils.showToast(context, "Updated");
                                }
                            });
                    editDialog = builder.show();
                }
                // Returning true consumes the long press on every row, including the add entry
                // where nothing happens, so no plain click follows it.
                return true;
            }
        });

        button.setText(description.text);

        // mutate() gives this row its own drawable state, so setColor does not recolor other views
        // that use layout_round_bg.
        GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.layout_round_bg).mutate();

        // Enabled presets take their color through parseColorOrDefault; disabled ones are white.
        // This drawable replaces the background color set earlier.
        if(description.enabled)
            drawable.setColor(new AppHelper().parseColorOrDefault(description.color));
        else
            drawable.setColor(Color.WHITE);
        button.setBackground(drawable);

        return v;
    }
}
