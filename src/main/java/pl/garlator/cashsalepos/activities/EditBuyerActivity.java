/*
 * Edits one buyer record, or creates one when no id is passed, and can also delete or duplicate
 * it. onCreate loads the buyer named by the id extra into the form and switches to the menu with
 * delete. done validates the form and then either inserts or updates the buyer through
 * ProviderRepository. Each save, update or delete is followed by utils.syncOne with
 * sync_post_buyers and by setDataChanged(true) on the shared AppState.
 */
package pl.garlator.cashsalepos.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Buyer;

public class EditBuyerActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the id extra, which is null for a new buyer; done relies on that
     * null to tell creation from editing.
     */
    String buyerId = "";
    AppState syncManager = AppState.getInstance();
    Context context;
    /**
     * Menu chosen in onCreate: the plain editable menu for a new buyer, or the one with delete for
     * an existing buyer.
     */
    int menuResId;
    AppHelper utils = new AppHelper();

    /**
     * Used for both new-buyer and duplicate saves: insert, queue the sync, confirm with a toast
     * and flag the data as changed.
     */
    private void saveBuyer(Buyer buyer) {
        ProviderRepository repository = new ProviderRepository(this);
        repository.insertBuyer(buyer, true);
        utils.syncOne(this, buyer.item_id, "sync_post_buyers");

        Toast.makeText(this, getString(R.string.message_saved_space) + buyer.name, Toast.LENGTH_SHORT).show();

        syncManager.setDataChanged(true);
    }

    /**
     * True only when the first listed buyer whose ident equals this one exactly has a different
     * item_id; editing a buyer without changing its ident matches the buyer itself and passes.
     */
    private boolean isIdentTaken(Buyer buyer) {
        // listBuyers filters its third argument by name, not ident, so the idents are compared here.
        for (Buyer b : new ProviderRepository(this).listBuyers(buyer.ident, "", "", false))
            if (buyer.ident.equals(b.ident)) return !b.item_id.equals(buyer.item_id);
        return false;
    }

    /**
     * Asks for confirmation before deleting. On confirm, it removes buyerId, queues the same buyer
     * sync for that id and closes the editor; Cancel only dismisses the dialog.
     */
    public void delete(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(R.string.dialog_title_confirmation);
        alert.setMessage(R.string.dialog_message_confirm_delete);

        alert.setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                ProviderRepository repository = new ProviderRepository(EditBuyerActivity.this);
                repository.deleteBuyer(buyerId);
                utils.syncOne(context, buyerId, "sync_post_buyers");
                Toast.makeText(EditBuyerActivity.this, R.string.message_deleted, Toast.LENGTH_SHORT).show();
                syncManager.setDataChanged(true);
                finish();
            }
        });

        alert.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        alert.show();
    }

    public void done(View view) {
        EditText identView = (EditText) findViewById(R.id.ident_view);
        EditText nameView = (EditText) findViewById(R.id.buyer_name_view);
        EditText detailView = (EditText) findViewById(R.id.detail_view);
        EditText balanceView = (EditText) findViewById(R.id.balance_view);
        EditText balanceWithoutTaxView = (EditText) findViewById(R.id.balance_without_tax_view);

        ArrayList<EditText> editTexts = new ArrayList<>();

        // Only the ident field is validated; name, detail and the balances may be left empty.
        editTexts.add(identView);
        Buyer buyer;

        AppHelper utils = new AppHelper();

        // A balance that parses to 0 takes the other one's value: balance 0 with 12.5 without tax
        // stores 12.5 for both, and if both are 0 they stay 0.
        double balance = utils.parseDoubleOrZero(balanceView.getText().toString());
        double balanceWithoutTax = utils.parseDoubleOrZero(balanceWithoutTaxView.getText().toString());

        if (balance == 0)
            balance = balanceWithoutTax;

        if (balanceWithoutTax == 0)
            balanceWithoutTax = balance;

        if (utils.validateFields(editTexts, null)) {

            // Clears any highlight left by an earlier ident clash.
            identView.setBackgroundColor(Color.WHITE);

            // New buyer: gets a fresh UUID and timestamp and is saved only if its ident is free;
            // on a clash, the ident field is highlighted and flashed and the form stays open.
            if (buyerId == null) {
                buyer = new Buyer(
                        utils.generateUuid(),
                        identView.getText().toString(),
                        nameView.getText().toString(),
                        detailView.getText().toString(),
                        balance,
                        balanceWithoutTax,
                        null,
                        new AppHelper().currentTimestamp(),
                        ""
                );

                if (isIdentTaken(buyer)) {
                    Toast.makeText(this, R.string.message_ident_present, Toast.LENGTH_SHORT).show();
                    utils.highlightField(identView);
                    utils.flashView(identView);
                } else {
                    saveBuyer(buyer);
                    finish();
                }

            } else if (buyerId != null) {
                // The existing buyer keeps its id; the record is rebuilt from the form and updated
                // in place rather than inserted.
                buyer = new Buyer(
                        buyerId,
                        identView.getText().toString(),
                        nameView.getText().toString(),
                        detailView.getText().toString(),
                        balance,
                        balanceWithoutTax,
                        null,
                        utils.currentTimestamp(),
                        ""
                );

                if (isIdentTaken(buyer)) {
                    Toast.makeText(this, R.string.message_ident_present, Toast.LENGTH_SHORT).show();
                    utils.highlightField(identView);
                    utils.flashView(identView);
                } else {
                    ProviderRepository repository = new ProviderRepository(this);
                    repository.updateBuyer(buyer, true);
                    utils.syncOne(this, buyer.item_id, "sync_post_buyers");

                    Toast.makeText(this, getString(R.string.message_updated_space) + buyer.name, Toast.LENGTH_SHORT).show();

                    syncManager.setDataChanged(true);
                    finish();
                }

            }
        }

    }

    /**
     * Copies the loaded buyer under a new UUID and timestamp with ' #C' added to its ident, saves
     * it and reopens this editor on the copy. For example, ident B7 becomes 'B7 #C'; duplicating
     * B7 again produces 'B7 #C' once more, which is taken, so only a toast appears.
     */
    public void duplicate(View view) {
        ProviderRepository repository = new ProviderRepository(this);
        ArrayList<Object> buyers = new ArrayList<>();
        buyers.addAll( repository.listBuyers("", buyerId, "", true) );
        // firstOrNull gives the first buyer listed for this id, and the copy is made by changing
        // that object before saving it.
        Buyer buyer = (Buyer) utils.firstOrNull(buyers);
        buyer.item_id = utils.generateUuid();
        buyer.updated_at = utils.currentTimestamp();
        buyer.ident += " #C";
        if (isIdentTaken(buyer)) {
            Toast.makeText(this, R.string.message_ident_present, Toast.LENGTH_SHORT).show();
            return;
        }
        saveBuyer(buyer);

        Intent intent = new Intent(context, EditBuyerActivity.class);
        intent.putExtra("id", buyer.item_id);
        // The new editor gets the copy's id and this one finishes, so Back does not return to the
        // original.
        context.startActivity(intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_buyer);

        EditText identView;
        EditText nameView;
        EditText detailView;
        EditText balanceView;
        EditText balanceWithoutTaxView;
        Buyer buyer;
        context = this;

        // Null means a new buyer: the form stays empty, and the delete button is only made visible
        // below for an existing buyer.
        buyerId = getIntent().getStringExtra("id");

        AppHelper utils = new AppHelper();

        menuResId = R.menu.action_bar_menu_editable_new;

        // Loads the buyer by id and fills every field, formatting both balances with
        // formatQuantity.
        if (buyerId != null) {

            ProviderRepository repository = new ProviderRepository(this);
            ArrayList<Object> buyers = new ArrayList<>();
            buyers.addAll( repository.listBuyers("", buyerId, "", true) );
            buyer = (Buyer) utils.firstOrNull(buyers);

            identView = findViewById(R.id.ident_view);
            nameView = findViewById(R.id.buyer_name_view);
            detailView = findViewById(R.id.detail_view);
            balanceView = findViewById(R.id.balance_view);
            balanceWithoutTaxView = findViewById(R.id.balance_without_tax_view);

            identView.setText(buyer.ident);
            nameView.setText(buyer.name);
            detailView.setText(buyer.detail);
            balanceView.setText(utils.formatQuantity(buyer.balance));
            balanceWithoutTaxView.setText(utils.formatQuantity(buyer.balance_without_tax));

            Button delete = findViewById(R.id.delete_view);
            delete.setVisibility(View.VISIBLE);

            menuResId = R.menu.action_bar_menu_editable_with_delete;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (menuResId != 0)
            getMenuInflater().inflate(menuResId, menu);
        else
            getMenuInflater().inflate(R.menu.action_bar_menu_editable_new, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_done) {
            // Menu items call the same handlers as the buttons, passing a null view.
            done(null);
            return true;
        } else if (id == R.id.action_delete) {
            delete(null);
            return true;
        } else if (id == R.id.action_duplicate) {
            duplicate(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
