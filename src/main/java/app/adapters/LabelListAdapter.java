/*
 * Shows one editable row per Label with its item_id, default text and current text, and writes
 * edits to the labels content provider. Reset deletes the stored row for that item_id and puts the
 * default text back into both the field and the Label object. Save is allowed only when AppHelper
 * reports the "custom_labels" extra as valid. It then updates the stored row if a query by item_id
 * finds one, or inserts a new one, and asks RecordSync to sync that record. Without the extra, the
 * buy-extras screen opens instead.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.CursorWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

import provider.ContentRequest;
import app.data.labels.QueryBuilder;
import app.data.labels.ValuesBuilder;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.RecordSync;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.BuyExtrasActivity;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.Label;

public class LabelListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Label> labels;
    LayoutInflater inflater;
    AppHelper appHelper = new AppHelper();
    AppState settings = AppState.getInstance();

    public LabelListAdapter(Context context, ArrayList<Label> labels) {
        this.context = context;
        this.labels = labels;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // construct the view
        View view = this.inflater.inflate(R.layout.frag_label, null);
        // get the label corresponding to the selected list position
        final Label label = labels.get(position);

        TextView defaultView = (TextView) view.findViewById(R.id.default_view);
        TextView idView = (TextView) view.findViewById(R.id.id_view);
        TextView saveView = (TextView) view.findViewById(R.id.save_view);
        final EditText valueView = (EditText) view.findViewById(R.id.value_view);
        TextView deleteView = (TextView) view.findViewById(R.id.delete_view);

        defaultView.setText(label.default_value);
        idView.setText(label.item_id);
        valueView.setText(label.text);

        // on delete click
        deleteView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                appHelper.flashRed(v);

                final ContentRequest<ValuesBuilder> mContentRequest2 = new ValuesBuilder();
                QueryBuilder queryBuilder;

                // delete label by ID

                queryBuilder = new QueryBuilder();
                queryBuilder.whereItemId(label.item_id);

                // Deletion matches only on item_id. The display falls back to the default text
                // because no stored override is left.
                context.getContentResolver().delete(mContentRequest2.uri(), queryBuilder.selection(), queryBuilder.selectionArgs());

                appHelper.showToast(context, context.getString(R.string.message_reseted));

                valueView.setText(defaultView.getText());
                // The Label in the shared list is updated too. getView reads label.text, so a
                // redrawn row would otherwise show the old value.
                label.text = defaultView.getText().toString();

                appHelper.flashGray(valueView);

            }
        });

        // on save click
        saveView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                appHelper.fadeIn(v);

                // This check runs before anything is written. On failure the else branch below
                // only opens the purchase screen and leaves storage untouched.
                if(appHelper.isExtrasValid(context, "custom_labels")){

                    final String timeStamp = appHelper.currentTimestamp();

                    Toast.makeText(context, R.string.message_saving, Toast.LENGTH_SHORT).show();

                    // The text is read once here, and that same value is stored, synced and
                    // written back to the field, so all later steps use one consistent value.
                    final String newVal = valueView.getText().toString();

                    QueryBuilder queryBuilder;
                    final ValuesBuilder mContentRequest2;
                    boolean labelIsPresent;

                    queryBuilder = new QueryBuilder();
                    queryBuilder.whereItemId(label.item_id);

                    CursorWrapper cursorW = queryBuilder.query(context);

                    cursorW.moveToNext();
                    // A count above zero selects update and zero rows selects insert, so this path
                    // never adds a second row for an item_id that already has one.
                    labelIsPresent = cursorW.getCount() > 0;

                    cursorW.close();

                    if(labelIsPresent){

                        // update existing label
                        final ValuesBuilder mContentRequest = new ValuesBuilder();
                        // The update sets only text and timestamp; the item_id stays as the
                        // selection key.
                        mContentRequest.text(newVal).timestamp(timeStamp);

                        queryBuilder = new QueryBuilder();
                        queryBuilder.whereItemId(label.item_id);

                        context.getContentResolver().update(mContentRequest.uri(), mContentRequest.values(), queryBuilder.selection(), queryBuilder.selectionArgs());

                    }else{

                        // add new label
                        mContentRequest2 = new ValuesBuilder();
                        // The insert needs the item_id set explicitly because, unlike the update,
                        // no selection supplies it.
                        mContentRequest2.text(newVal).itemId(label.item_id).timestamp(timeStamp);
                        context.getContentResolver().insert(mContentRequest2.uri(), mContentRequest2.values());

                    }

                    // sync the changed label record
                    new RecordSync(context, "labels", "item_id", label.item_id).sync();

                    valueView.setText(newVal);
                    label.text = newVal;
                    Toast.makeText(context, R.string.message_saved, Toast.LENGTH_SHORT).show();
                    appHelper.flashGray(valueView);
                    AppLog.logTag("SettAdap", "NewVal: " + newVal);
                }else{
                    Intent buyExtrasIntent = new Intent(context, BuyExtrasActivity.class);
                    ExtrasStatus filterEs = new ExtrasStatus(true);
                    // Only custom_labels is flagged before the status is sent as JSON in the
                    // "filter_es" extra.
                    filterEs.get("custom_labels").en = true;
                    buyExtrasIntent.putExtra("filter_es", new Gson().toJson(filterEs));
                    context.startActivity(buyExtrasIntent);
                }

            }
        });

        return view;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
