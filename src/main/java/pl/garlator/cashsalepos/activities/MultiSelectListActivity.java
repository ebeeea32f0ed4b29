/*
 * Shows a checkbox list of either taxes or payment modules, chosen by the "data_type" extra, and
 * returns the ticked IDs and names to the caller. onResume rebuilds the list each time, so a tax
 * added through EditTaxActivity appears on return. An item starts ticked when its ID is among
 * those passed in "selected_ids_tax" or "selected_ids_pm". Tick state lives on the SelectableItems
 * objects: row clicks and checkbox clicks both update it, and finishHandle reads it back from the
 * adapter. Pressing back also returns through finishHandle, so the selection is kept rather than
 * discarded.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.InitialDataFactory;

import java.util.ArrayList;
import java.util.List;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.PaymentModule;
import pl.garlator.cashsalepos.models.SelectableItems;
import pl.garlator.cashsalepos.models.Tax;

public class MultiSelectListActivity extends AppCompatActivity {

    public SelectableItems[] items;
    private ArrayAdapter<SelectableItems> adapter;
    private ListView listView;
    ArrayList<String> selectedNames = new ArrayList<>();
    String dataType = "";
    String selectedIdsTax = "";
    String selectedIdsPm = "";
    AppHelper settings = new AppHelper();

    /**
     * Opens the tax editor only for taxes and only when the operator has the "manage_editables"
     * permission. The new tax is shown by the onResume that follows.
     */
    public void addItem(View v) {
        settings.fadeIn(v);
        if (settings.checkOperatorPermission(MultiSelectListActivity.this, "manage_editables")) {
            if (dataType.equals("taxes"))
                startActivity(new Intent(this,EditTaxActivity.class));
            else if(dataType.equals("paym_modules")) {

            }
        }
    }

    public void finishHandle(View v){
        String ids = "";
        String names = "";
        // Each checked item adds a leading separator, which is stripped afterwards. With items 3
        // and 7 checked, ids goes from ",3,7" to "3,7" and names from ", A, B" to "A, B". With
        // nothing checked, both stay "".
        for (int i=0;i<adapter.getCount();i++)
        if(adapter.getItem(i).isChecked()) {
            ids+=","+adapter.getItem(i).getId();
            names+=", "+adapter.getItem(i).getName();
        }
        if (!ids.equals("")) {
            ids = ids.substring(1);
            names = names.substring(2);
        }

        if (dataType.equals("taxes"))
            settings.resetSyncData(this, "taxes");
        else if(dataType.equals("paym_modules")) {

        }

        // The launching intent is reused, so its original extras go back along with the selection.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("selected_ids",ids);
        returnIntent.putExtra("selected_names",names);
        setResult(RESULT_OK,returnIntent);
        finish();
    }

    /**
     * finishHandle sets RESULT_OK and finishes, so back returns the current selection instead of
     * cancelling.
     */
    public void onBackPressed() {
        Button b = new Button(this);
        finishHandle(b);
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_select_list);
        Intent intent = getIntent();
        dataType = intent.getStringExtra("data_type");
        selectedIdsTax = intent.getStringExtra("selected_ids_tax");
        selectedIdsPm = intent.getStringExtra("selected_ids_pm");
        listView = (ListView) findViewById(R.id.mainListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The model is toggled first, then the row's checkbox is synced through the
                // ViewHolder that getView stored as the row's tag.
                SelectableItems item = adapter.getItem(position);
                item.toggleChecked();
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                viewHolder.getCheckBox().setChecked(item.isChecked());
            }
        });
        items = (SelectableItems[]) getLastNonConfigurationInstance();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "Products");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == 1) {
            for (int i=0;i<selectedNames.size();i++) {
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh list and adapter are made on every resume. The adapter is built on this list, so
        // the rows added below are what it shows.
        List<SelectableItems> list = new ArrayList<SelectableItems>();

        adapter = new ItemAdapter(this, list);
        listView.setAdapter(adapter);

        if (dataType.equals("taxes")) {
            ArrayList<Tax> taxes = new ProviderRepository(this).listTaxes("", "", false);
            // An item is marked selected when any of the split IDs equals its item_id.
            String[] selIds= settings.splitToArray(selectedIdsTax);
            // i advances in step with the for-each, so taxes.get(i) is always the current tax.
            int i=0;
            Boolean selected;
            for (Tax tax : taxes) {
                selected = false;
                for (int x=0;x<selIds.length;x++)
                    if (selIds[x].equals(taxes.get(i).item_id))
                        selected = true;
                list.add(new SelectableItems(taxes.get(i).item_id, taxes.get(i).tax_name, selected));
                i++;
            }
        }
        else if(dataType.equals("paym_modules")) {
            // Payment modules can't be added from here, so the add button is hidden.
            Button b = findViewById(R.id.add_view);
            b.setVisibility(View.GONE);
            // Payment modules come from InitialDataFactory rather than the repository. i tracks
            // the for-each position in the same way as for taxes.
            ArrayList<PaymentModule> pmArray = new InitialDataFactory(this).createPaymentModules();
            String[] selIds= new AppHelper().splitToArray(selectedIdsPm);
            int i=0;
            Boolean selected;
            for (PaymentModule pm : pmArray) {
                selected = false;
                for (int x=0;x<selIds.length;x++)
                    if (selIds[x].equals(pmArray.get(i).module_id))
                        selected = true;
                list.add(new SelectableItems(pmArray.get(i).module_id, pmArray.get(i).module_name, selected));
                i++;
            }
        }

    }

    /**
     * Binds SelectableItems to recycled rows of layout simplerow. Each row holds a text view for
     * the name and a checkbox for the tick state.
     */
    private static class ItemAdapter extends ArrayAdapter<SelectableItems> {

        private LayoutInflater inflater;

        public ItemAdapter(Context context, List<SelectableItems> ciudades) {
            super(context, R.layout.simplerow, R.id.rowTextView, ciudades);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SelectableItems item = getItem(position);
            CheckBox checkBox;
            TextView textView;
            // The click listener is attached once per inflated row. It reads the item from the
            // checkbox tag, which is reset on every bind, so a recycled row updates the item it
            // shows now.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.simplerow, null);
                textView = (TextView) convertView.findViewById(R.id.rowTextView);
                checkBox = (CheckBox) convertView.findViewById(R.id.CheckBox01);
                convertView.setTag(new ViewHolder(textView, checkBox));

                checkBox.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        SelectableItems item = (SelectableItems) cb.getTag();
                        item.setChecked(cb.isChecked());

                    }
                });
            } else {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                checkBox = viewHolder.getCheckBox();
                textView = viewHolder.getTextView();
            }

            // The tag must be set before the checkbox is used. setChecked doesn't fire the
            // OnClickListener, so restoring the state here doesn't write back to the model.
            checkBox.setTag(item);
            checkBox.setChecked(item.isChecked());
            textView.setText(item.getName());

            return convertView;
        }
    }

    /**
     * Caches a row's views in its tag, so recycled rows skip findViewById.
     */
    private static class ViewHolder {

        private CheckBox checkBox;
        private TextView textView;

        public ViewHolder() {
        }

        public ViewHolder(TextView textView, CheckBox checkBox) {
            this.checkBox = checkBox;
            this.textView = textView;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public TextView getTextView() {
            return textView;
        }
    }

}
