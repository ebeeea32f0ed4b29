/*
 * Configures one payment module chosen by the "paym_module_id" extra; every optional view starts
 * hidden, and onCreate reveals only what that module uses. For "sumup" and "square" it shows a
 * currency spinner filled from the library's currency enum, with the saved setting preselected.
 * For "molpay" it shows five label and value rows filled from a JSON map kept in default shared
 * preferences. done() branches on the same id and reads the same views back, turning spinner
 * positions into currencies through lists rebuilt in the same enum order.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import square.SquareCurrency;

import com.google.gson.Gson;
import com.sumup.merchant.reader.api.SumUpPayment;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.garlator.cashsalepos.R;

public class EditPaymModuleActivity extends AppCompatActivity {

    /**
     * The two lists are kept in the same order, so index i of each forms one key and value row for
     * the molpay settings.
     */
    ArrayList<View>     labelViews    = new ArrayList<View>();
    ArrayList<View>     valueViews    = new ArrayList<View>();

    // Activity variables:
    AppState             appState             = AppState.getInstance();
    Gson gson = new Gson();
    AppHelper       utils   = new AppHelper();
    /**
     * Replaced by the extra in onCreate. An id that matches no branch leaves every optional view
     * hidden, and done() then saves nothing but still shows the saved toast.
     */
    String      moduleId        = "";



    // UI
    TextView label1;
    TextView label2;
    TextView label3;
    TextView label4;
    TextView label5;

    EditText value1Field;
    EditText value2Field;
    EditText value3Field;
    EditText value4Field;
    EditText value5Field;

    Spinner currencySpinner;

    Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_paym_module);

        utils.ensureSettingsLoaded(EditPaymModuleActivity.this);
        Intent intent = getIntent();
        moduleId =  intent.getStringExtra("paym_module_id");

        label1 =  (TextView) findViewById(R.id.name1_view);
        label2 =  (TextView) findViewById(R.id.name2_view);
        label3 =  (TextView) findViewById(R.id.name3_view);
        label4 =  (TextView) findViewById(R.id.name4_view);
        label5 =  (TextView) findViewById(R.id.name5_view);

        value1Field =  (EditText) findViewById(R.id.value1_view);
        value2Field =  (EditText) findViewById(R.id.value2_view);
        value3Field =  (EditText) findViewById(R.id.value3_view);
        value4Field =  (EditText) findViewById(R.id.value4_view);
        value5Field =  (EditText) findViewById(R.id.value5_view);

        currencySpinner =  (Spinner) findViewById(R.id.spinner1_view);
        startButton =  (Button) findViewById(R.id.start_act_view);

        labelViews.add(label1);
        labelViews.add(label2);
        labelViews.add(label3);
        labelViews.add(label4);
        labelViews.add(label5);

        valueViews.add(value1Field);
        valueViews.add(value2Field);
        valueViews.add(value3Field);
        valueViews.add(value4Field);
        valueViews.add(value5Field);

        // Everything starts hidden, and each module branch below makes visible only the views it
        // needs.
        currencySpinner.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);

        for(View v : labelViews){
            v.setVisibility(View.GONE);
        }
        for(View v : valueViews){
            v.setVisibility(View.GONE);
        }


        // Shared index: the spinner position to select for the currency modules, or the next row
        // to fill for molpay.
        int rc=0;

        if(moduleId.equals("sumup")) {

            label1.setVisibility(View.VISIBLE);
            currencySpinner.setVisibility(View.VISIBLE);
            // Only sumup reveals the start button, which opens the toolkit screen through
            // startAct.
            startButton.setVisibility(View.VISIBLE);
            String ourCurrency = new AppHelper().getSetting(EditPaymModuleActivity.this, "sumup_currency").setting_value;
            label1.setText(R.string.label_currency);

            List<String> currencyArray = new ArrayList<String>();

            // The spinner lists ISO codes in enum order; done() rebuilds the same list to turn the
            // selected position back into a code.
            for(SumUpPayment.Currency currency : SumUpPayment.Currency.values()) {
                currencyArray.add(currency.getIsoCode());
            }
            ArrayAdapter<String> spinnerArrayAdapter6 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, currencyArray);
            spinnerArrayAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            currencySpinner.setAdapter(spinnerArrayAdapter6);

            int rcx=0;
            for (String cur : currencyArray){
                AppLog.logKeyValue("test1", cur);
                AppLog.logKeyValue("test2", ourCurrency);
                AppLog.logKeyValue("test3", ""+rc);
                // If the saved code is not found, rc stays 0 and the first currency is selected;
                // if it is the third entry, rc ends as 2.
                if(cur.equals(ourCurrency)){rc = rcx; }
                rcx=rcx+1;
            }
            AppLog.logKeyValue("test",rc+"");
            currencySpinner.setSelection(rc);


        } else if (moduleId.equals("molpay")) {

            for(View v : labelViews){
                v.setVisibility(View.VISIBLE);
            }
            for(View v : valueViews){
                v.setVisibility(View.VISIBLE);
            }

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(EditPaymModuleActivity.this);
            // An empty string means nothing has been saved yet, so placeholder keys and values are
            // shown instead.
            String jsonMap = pref.getString("molpaySecureVars", "");

            Map<String,String> map = new HashMap<String,String>();
            if(!jsonMap.equals("")) {
                // Gson fills a raw HashMap here, and the map's iteration order decides which row
                // each entry lands in.
                map = gson.fromJson(jsonMap, HashMap.class);
            } else {
                map.put("mp_username", "username");
                map.put("mp_password", "password");
                map.put("mp_merchant_ID", "merchantid");
                map.put("mp_app_name", "appname");
                map.put("mp_verification_key", "vkey123");
            }
            // Each entry fills the next row in turn; the layout has five rows, so this relies on
            // the map holding no more than five entries.
            for (String key: map.keySet()){
                AppLog.logKeyValue(key, map.get(key));
                ((TextView)labelViews.get(rc)).setText(key);
                ((EditText)valueViews.get(rc)).setText(map.get(key));
                rc=rc+1;
            }


        } else if (moduleId.equals("square")) {

            label1.setVisibility(View.VISIBLE);
            currencySpinner.setVisibility(View.VISIBLE);
            String ourCurrency = utils.getSetting(EditPaymModuleActivity.this, "square_currency").setting_value;
            label1.setText(R.string.label_currency);

            List<String> currencyArray = new ArrayList<String>();

            for(SquareCurrency currency : SquareCurrency.values()) {
                // Square lists enum names rather than ISO codes, and its saved setting is compared
                // against those names.
                currencyArray.add(currency.name());
            }
            ArrayAdapter<String> spinnerArrayAdapter6 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, currencyArray);
            spinnerArrayAdapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            currencySpinner.setAdapter(spinnerArrayAdapter6);

            int rcx=0;
            for (String cur : currencyArray){
                AppLog.logKeyValue("test1", cur);
                AppLog.logKeyValue("test2", ourCurrency);
                AppLog.logKeyValue("test3", ""+rc);
                if(cur.equals(ourCurrency)){rc = rcx; }
                rcx=rcx+1;
            }
            AppLog.logKeyValue("test",rc+"");
            currencySpinner.setSelection(rc);
        }
    }

    public void done(View v){

        AppHelper       utils   = new AppHelper();
        String thisTime = utils.currentTimestamp();

        if(moduleId.equals("sumup")) {
            // The spinner position is mapped back to a currency through a list rebuilt in the same
            // enum order used in onCreate.
            int rc = currencySpinner.getSelectedItemPosition();
            List<String> currencyArray = new ArrayList<String>();
            for(SumUpPayment.Currency currency : SumUpPayment.Currency.values()) {
                currencyArray.add(currency.getIsoCode());
            }
            utils.saveSetting("sumup_currency", currencyArray.get(rc));

        } else if (moduleId.equals("molpay")){
            // All five rows are saved, keyed by their label text, so editing a label renames its
            // key; rows with equal labels keep only the later value.
            Map<String,String> map = new HashMap<String,String>();
            int cur=0;
            for(View iView : labelViews){
                TextView label = (TextView)labelViews.get(cur);
                EditText value = (EditText)valueViews.get(cur);
                map.put(label.getText()+"", value.getText()+"");
                cur = cur+1;
            }
            for (String key: map.keySet()){
                AppLog.logKeyValue(key, map.get(key));
            }
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(EditPaymModuleActivity.this);
            SharedPreferences.Editor edit = pref.edit();
            Gson gson = new Gson();
            String jsonString = gson.toJson(map);
            edit.putString("molpaySecureVars", jsonString);
            // Also marks molpay setup as complete, next to the JSON map; apply() writes the
            // preferences in the background.
            edit.putBoolean("molpaySetupComplete", true);
            edit.apply();

        } else if (moduleId.equals("square")){
            int rc = currencySpinner.getSelectedItemPosition();
            List<String> currencyArray = new ArrayList<String>();
            for(SquareCurrency currency : SquareCurrency.values()) {
                currencyArray.add(currency.name());
            }
            utils.saveSetting("square_currency", currencyArray.get(rc));

            // Unlike sumup, square also records a setup-complete flag in shared preferences.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(EditPaymModuleActivity.this);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("squareSetupComplete", true);
            edit.apply();
        }
        AppLog.logKeyValue("paym_module_id", moduleId);
        Toast.makeText(EditPaymModuleActivity.this, getString(R.string.message_saved), Toast.LENGTH_SHORT).show();

        finish();

    }

    /**
     * Opens the SumUp toolkit screen; the button that calls this is shown only for the sumup
     * module.
     */
    public void startAct(View v){

        Intent i = new Intent(EditPaymModuleActivity.this, SumUpToolkitActivity.class);
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        int id = item.getItemId();
        if(id == R.id.action_done) {
            done(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_menu_editable_new, menu);
        return true;
    }



}
