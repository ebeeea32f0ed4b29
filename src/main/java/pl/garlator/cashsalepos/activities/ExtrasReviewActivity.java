package pl.garlator.cashsalepos.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import ui.binding.ExtrasReviewBinding;
import app.util.AppHelper;
import app.util.AppLog;

import java.util.Map;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;

public class ExtrasReviewActivity extends AppCompatActivity {
    Context context;
    Activity activity;
    private ExtrasReviewBinding binding;
    AppHelper utils = new AppHelper();

    /**
     * Shows "checking" while the status loads. The result reads "unlocked" if at least one entry
     * passes the same check as the gates (enabled and not expired). Otherwise it reads "no
     * unlocks" and the details are cleared, even though a summary was built.
     */
    public void refreshStatus() {
        binding.networkExtrasStatusView.setText(R.string.text_checking);
        boolean hasAnyEnabledFeature = false;
        ExtrasStatus status = utils.loadExtrasStatus(context);
        for (Map.Entry<String, ExtrasStatusEntry> sEse : status.entrySet()) {
            ExtrasStatusEntry value = sEse.getValue();
            AppLog.debug("sEse_value", new Gson().toJson(value));
            // One valid entry is enough. An empty status map leaves the flag false.
            if (utils.isExtrasValid(context, sEse.getKey())) {
                hasAnyEnabledFeature = true;
            }
        }
        String summaryText = utils.buildExtrasSummary(context, status);
        if (hasAnyEnabledFeature) {
            binding.networkExtrasStatusView.setText(R.string.text_unlocked_features);
            binding.networkExtrasStatusDetailsView.setText(summaryText);
        } else {
            binding.networkExtrasStatusView.setText(R.string.text_no_unlocks);
            binding.networkExtrasStatusDetailsView.setText("");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ExtrasReviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        activity = this;
        refreshStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_refresh) {
            refreshStatus();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_menu_refresh, menu);
        return true;
    }


    /**
     * The status is not reloaded here. It refreshes only in onCreate and from the refresh action.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
