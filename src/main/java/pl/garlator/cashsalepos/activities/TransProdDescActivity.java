/*
 * Edits the free-text description of one transaction product held in AppState. The caller passes
 * its id as trans_prod_hash and its current text as trans_prod_desc. ok writes the edited text
 * onto the matching in-memory entry, then closes the screen. A grid of saved trans_product
 * descriptions, plus an Add + entry, is shown below the input.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.DescriptionAdapter;

import app.data.ProviderRepository;

import app.util.AppHelper;
import app.util.AppState;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Description;
import pl.garlator.cashsalepos.models.TorraRa;

public class TransProdDescActivity extends AppCompatActivity {
    EditText inputView;
    String transProdHash;
    String transProdDesc;
    Context context;
    AppState dataStore = AppState.getInstance();
    AppHelper helper = new AppHelper();

    /**
     * Scans AppState's product list and updates only the first entry whose item_id equals the
     * passed hash. With no match nothing changes, but the toast still shows and the activity still
     * finishes.
     */
    public void ok(View view) {
        String s = inputView.getText().toString();
        helper.showToast(this, "Updated: " + s);
        for (TorraRa torraRa : dataStore.getTransProducts()) {
            if (torraRa.item_id.equals(transProdHash)) {
                torraRa.description = s;
                break;
            }
        }
        finish();
    }

    public void cancel(View view) {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        // Forces the window to fill the screen in both directions.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        context = this;
        Intent intent = getIntent();
        transProdHash = intent.getStringExtra("trans_prod_hash");
        transProdDesc = intent.getStringExtra("trans_prod_desc");

        inputView = findViewById(R.id.input_view);
        inputView.setText(transProdDesc);

        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The Done key behaves the same as pressing OK.
                    ok(inputView);
                    return true;
                }
                return false;
            }
        });

        ProviderRepository manager = new ProviderRepository(this);
        final ArrayList<Description> ngroups = manager.listDescriptions("", "", "trans_product", false);
        // Adds a white Add + entry with a fresh UUID at the end, after the stored descriptions.
        ngroups.add(new Description(helper.generateUuid(), "Add +", "#FFFFFF", 0, "trans_product", true, null, null, null));
        Thread thread = new Thread(new Runnable() {
            public void run() {
                GridView tgrid = (GridView) findViewById(R.id.tgrid);

                if (tgrid != null) {
                    DescriptionAdapter adapter = new DescriptionAdapter(context, ngroups, "trans_product");
                    tgrid.setAdapter(adapter);
                }
            }
        });
        // Calling run() instead of start() runs the runnable synchronously on the UI thread. The
        // adapter is therefore set before onCreate returns.
        thread.run();
    }

}
