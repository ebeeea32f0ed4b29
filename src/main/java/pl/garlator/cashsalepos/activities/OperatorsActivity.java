/*
 * Controls the operators feature switch and the shared encryption key. onCreate sets the switch
 * from the stored "operators" setting and the extras check, and only then attaches the listener.
 * That listener saves the new state, asks for confirmation before enabling, and sends the user to
 * BuyExtrasActivity when the extras check fails. The key can be typed in a dialog or scanned from
 * a QR code holding EncryptionKeyChange JSON, the same form createQrBitmap encodes. onResume
 * redraws that QR code, so it always shows the stored key.
 */
package pl.garlator.cashsalepos.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;
import belka.us.androidtoggleswitch.widgets.a_2;

import com.google.gson.Gson;

import qrcode.QrCodeBuilder;

import ui.binding.OperatorsBinding;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import java.util.AbstractMap;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanIntentResult;
import com.journeyapps.barcodescanner.ScanOptions;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.EncryptionKeyChange;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;

public class OperatorsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OperatorsBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        settings.ensureSettingsLoaded(this);
        context = this;
        bindViews();

        AppLog.print("Ops: " + settings.getBooleanSetting(context, "operators"));
        // The switch is on only when the setting is true and the extras check passes. Otherwise
        // "false" is saved, so the stored value matches the switch. No listener is attached yet,
        // so setting the position here triggers nothing.
        if (!settings.getBooleanSetting(context,"operators") || !settings.isExtrasValid(context, "operators")) {
            toggleSwitch.setCheckedTogglePosition(0);
            settings.saveSetting("operators","false");
        } else toggleSwitch.setCheckedTogglePosition(1);

        recoveryKeyView.setText(settings.getSetting(context,"encryption_key").setting_value);
        // The listener reads position 0 as off and any other as on, matching the positions set in
        // onCreate.
        toggleListener = new a_2.b_2() {
            @Override
            public void a(int position, boolean isChecked) {

               if (settings.isExtrasValid(context, "operators")) {
                   if (position==0) {
                       settings.saveSetting("operators", "false");
                       settings.showToast(context,"Disabled");
                   }
                   else {
                       AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                       alertDialog.setTitle(R.string.dialog_title_confirmation);
                       alertDialog.setMessage("\u26A0 Sure to enable operators? Password will be required! \u26A0");
                       alertDialog.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                               settings.saveSetting("operators", "true");
                               settings.showToast(context,"Enabled");
                               // With no operator signed in, login starts when
                               // hasPendingTransactions reports true; otherwise a toast says no
                               // operators are defined.
                               if (store.getCurrentOperator()==null) {
                                   if (settings.hasPendingTransactions(context))
                                       settings.startLoginActivity(context, "", true, false, null);
                                   else
                                       settings.showToast(context,getString(R.string.text_no_operators_defined));
                               }
                           }
                       });
                       alertDialog.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                               // Cancelling puts the switch back to off without firing the
                               // listener, so the stored setting is left unchanged.
                               resetToggle();
                           }
                       });
                       alertDialog.show();
                   }

               } else {
                   // The listener is detached while the switch is reset, so the reset doesn't
                   // re-enter this callback. It is then reattached as this same object.
                   toggleSwitch.setOnToggleSwitchChangeListener(null);
                   toggleSwitch.setCheckedTogglePosition(0);
                   toggleSwitch.setOnToggleSwitchChangeListener(this);

                   settings.saveSetting("operators", "false");
                   settings.showToast(context,"Disabled");
                   // The feature can't be enabled without valid extras, so the purchase screen
                   // opens.
                   unlockFeature(toggleSwitch);
               }
        }
        };

        toggleSwitch.setOnToggleSwitchChangeListener(toggleListener);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The feature notice is shown only while the operators extras check fails.
        TextView featureView = findViewById(R.id.feature_view);
        if (settings.isExtrasValid(context,"operators"))
            featureView.setVisibility(View.GONE);
        else
            featureView.setVisibility(View.VISIBLE);

        // The QR code is regenerated on each resume, so it matches the current key; a spare view
        // takes the fade, as in the operator editor.
        showQrCode(new TextView(this));
    }

    public void resetToggle() {
        toggleSwitch.setOnToggleSwitchChangeListener(null);
        toggleSwitch.setCheckedTogglePosition(0);
        toggleSwitch.setOnToggleSwitchChangeListener(toggleListener);
    }

    /**
     * Launches the barcode scanner, whose result arrives in barcodeLauncher.
     */
    public void qrScan(View v) {
        settings.fadeIn(v);
        barcodeLauncher.launch(new ScanOptions());
    }
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts.
     */
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            (ScanIntentResult result) -> {
                AppLog.debug("barcodeLauncher", "barcodeLauncher: " + result.toString());
                if(result.getContents() == null) {
                    Toast.makeText(OperatorsActivity.this, "Cancelled", Toast.LENGTH_LONG).show();
                } else {
                    String strResult = result.getContents();
                    try {
                        // Scanned text shorter than 8 characters shows the inline error. Longer
                        // text must parse as EncryptionKeyChange JSON, and any exception there
                        // ends in an error toast instead.
                        if (strResult.length()>=8){
                            Gson gson = new Gson();
                            EncryptionKeyChange encrKeyChg = gson.fromJson(strResult, EncryptionKeyChange.class);
                            this.settings.saveSetting("encryption_key", encrKeyChg.encryption_key);
                            this.binding.recoveryKeyView.setText(encrKeyChg.encryption_key);
                            this.settings.showToast(this.context,getString(R.string.message_updated_space));this.settings.flashGray(this.binding.recoveryKeyView);
                            this.binding.scanningErrorView.setVisibility(View.GONE);
                        } else {
                            this.binding.scanningErrorView.setVisibility(View.VISIBLE);
                            this.binding.scanningErrorView.setText(getString(R.string.text_error));
                        }
                    } catch (Exception e) {
                        this.settings.showToast(this.context,getString(R.string.text_error));
                        e.printStackTrace();
                    }
                }
            });

    /**
     * Shows an input dialog prefilled with the current key and saves the trimmed value.
     */
    public void changeEncryptionKey(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_information);
        builder.setMessage(R.string.dialog_message_enter_encryption_key);

        final EditText input = new EditText(this.context);
        input.setText(settings.getSetting(this.context,"encryption_key").setting_value);
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        input.setSingleLine();
        builder.setView(input);
        builder.setIcon(android.R.drawable.sym_def_app_icon);
        builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = input.getText().toString().trim();
                // Input is trimmed before both checks. For example, "  abc1234  " trims to 7
                // characters and is rejected, while an empty or all-space entry gets the
                // cannot-be-empty message.
                if(!value.trim().equals("")) {
                    if (value.trim().length()>=8) {
                        settings.saveSetting("encryption_key", value);
                        binding.recoveryKeyView.setText(value);
                        settings.showToast(context,getString(R.string.message_updated_space));
                    } else Toast.makeText(getApplicationContext(),"ERROR: Minimum 8 characters", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.message_error_cannot_be_empty, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.show();
    }
    /**
     * Encodes the stored key as EncryptionKeyChange JSON into a 200 by 200 QR bitmap. It puts the
     * bitmap into qrcode_image_view and also returns it.
     */
    public Bitmap createQrBitmap() {
        EncryptionKeyChange encrKeyChg = new EncryptionKeyChange(settings.getSetting(context,"encryption_key").setting_value);
        Gson gson = new Gson();
        Bitmap  codeBitmap = QrCodeBuilder
                .create(gson.toJson(encrKeyChg))
                .setSize(200, 200)
                .toBitmap();
        ((ImageView)findViewById(R.id.qrcode_image_view)).setImageBitmap(codeBitmap);
        return codeBitmap;
    }

    public void showQrCode(View v) {
        ImageView imageView = findViewById(R.id.qrcode_image_view);
        imageView.setVisibility(View.VISIBLE);
        settings.fadeIn(v);
        imageView.setImageBitmap(createQrBitmap());
    }

    public void unlockFeature(View view) {
        Intent i = new Intent(this,BuyExtrasActivity.class);
        // Only the "operators" entry gets en set to true, and the whole map is sent as JSON in the
        // "filter_es" extra.
        AbstractMap<String, ExtrasStatusEntry> extrasStatusMap = new ExtrasStatus(true);
        extrasStatusMap.get("operators").en=true;
        i.putExtra("filter_es", new Gson().toJson(extrasStatusMap));
        startActivity(i);
    }

    AppState store = AppState.getInstance();
    AppHelper settings = new AppHelper();
    Context context;
    ToggleSwitch toggleSwitch;
    TextView recoveryKeyView;
    /**
     * Kept in a field so resetToggle can reattach the same listener after a silent reset.
     */
    a_2.b_2 toggleListener;
    private OperatorsBinding binding;

    public void bindViews() {
        toggleSwitch = (ToggleSwitch) findViewById(R.id.toggle_op_view);
        recoveryKeyView=findViewById(R.id.recovery_key_view);
    }
}
