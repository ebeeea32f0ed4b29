/*
 * Shows every label from InitialDataFactory in a grid, with each label's text replaced by the
 * stored text for its item_id, and shows a purchase banner while the "custom_labels" extra is not
 * valid.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.LabelListAdapter;
import app.util.AppHelper;
import app.util.AppState;
import app.util.InitialDataFactory;

import com.google.gson.Gson;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.Label;

public class LabelsActivity extends AppCompatActivity {
    AppState session = AppState.getInstance();
    AppHelper settings = new AppHelper();

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labels);
        settings.ensureSettingsLoaded(this);
        context = this;
        ArrayList<Label> labels = new InitialDataFactory(this).createLabels(context);
        // The defaults only supply which labels exist and their ids; the displayed text always
        // comes from settings.getLabel.
        for(Label label : labels) {
            label.text=settings.getLabel(context,label.item_id).text;
         }
        GridView gv = (GridView) findViewById(R.id.labels_view);
        gv.setAdapter(new LabelListAdapter(context, labels));
    }
    @Override public void onResume() {
        super.onResume();
        TextView featureView = (TextView) findViewById(R.id.feature_view);
        // Checked on every resume, so the banner updates after returning from BuyExtrasActivity.
        boolean featureValid = settings.isExtrasValid(context, "custom_labels");
        if (featureValid) {
            featureView.setVisibility(View.GONE);
        } else {
            featureView.setVisibility(View.VISIBLE);
        }
    }
    public void unlockFeature(View v) {
        Intent intent = new Intent(this, BuyExtrasActivity.class);
        // Passes an ExtrasStatus whose "custom_labels" entry has en set to true, as JSON under
        // "filter_es", for BuyExtrasActivity.
        ExtrasStatus esFilter = new ExtrasStatus(true);
        esFilter.get("custom_labels").en = true;
        intent.putExtra("filter_es", new Gson().toJson(esFilter));
        startActivity(intent);
    }
}
