/*
 * Edits the free-text description of the current transaction held in AppState. It offers a grid of
 * saved transaction descriptions followed by one extra "add" tile. On confirm, it stores the text
 * and sends the whole transaction as an "order_info_update" message. When launched with the
 * "suspend" extra, it also suspends the transaction and broadcasts that it was suspended.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.DescriptionAdapter;
import ui.binding.DescriptionBinding;
import app.data.ProviderRepository;

import com.google.gson.Gson;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Description;
import pl.garlator.cashsalepos.models.Message;

import app.util.AppHelper;
import app.util.AppState;
import app.util.CashBroadcaster;

public class TransactionDescActivity extends AppCompatActivity {
    private DescriptionBinding binding;

    Context context;
    EditText descInput;
    AppState dataStore = AppState.getInstance();
    /**
     * Comes from the "suspend" extra and decides whether ok also suspends the transaction.
     */
    boolean suspended;
    AppHelper utils = new AppHelper();

    /**
     * The description is stored on the transaction before it is serialised, so the update message
     * already carries the new text.
     */
    public void ok(View view) {
        String desc = this.descInput.getText().toString();
        this.dataStore.getCurrentTransaction().description = desc;
        this.utils.logMessage(this, "Updated: " + desc);

        Gson gson = new Gson();
        String messageMsg = gson.toJson(this.dataStore.getCurrentTransaction());
        String jsonMsg = gson.toJson(new Message(this.context, messageMsg));
        this.utils.sendMessage(this, "order_info_update", jsonMsg);
        if (this.suspended) {
            this.utils.suspendTransaction(this.context);
            Toast.makeText(this.context, R.string.message_suspended, Toast.LENGTH_SHORT).show();
            finish();

            new CashBroadcaster(this).sendTransactionSuspended();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DescriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        this.context = this;
        Intent intent = getIntent();
        this.suspended = intent.getBooleanExtra("suspend", false);
        this.descInput = findViewById(R.id.input_view);
        this.descInput.setText(this.dataStore.getCurrentTransaction().description);

        this.descInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 6 is the IME "done" action; any other editor action is left to the default
                // handling.
                if (actionId != 6) {
                    return false;
                }
                TransactionDescActivity activity = TransactionDescActivity.this;
                activity.ok(activity.descInput);
                return true;
            }
        });

        ProviderRepository dbHelper = new ProviderRepository(this);
        ArrayList<Description> descriptions = dbHelper.listDescriptions("", "", "transaction", false);
        // The extra "add" entry goes last, after all stored descriptions, with a freshly generated
        // id.
        descriptions.add(new Description(this.utils.generateId(), getString(R.string.button_add), "#FFFFFF", 0, "transaction", true, null, null, null));

        // The Runnable is invoked with run(), not start(), so the adapter is set on the current
        // thread before onCreate returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GridView gridView = findViewById(R.id.tgrid);
                if (gridView != null) {
                    gridView.setAdapter(new DescriptionAdapter(TransactionDescActivity.this.context, descriptions, "transaction"));
                }
            }
        }).run();
    }

    public void cancel(View view) {
        finish();
    }
}
