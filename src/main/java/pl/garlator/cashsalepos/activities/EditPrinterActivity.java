/*
 * Lets the user create or edit a printer record of type IP, Bluetooth or USB, test it, and save it
 * locally with a sync request. onCreate binds the views, then either loads the printer named by
 * the "id" extra or defaults to IP. The radio buttons dim the sections that are not in use. The
 * Bluetooth picker and the USB selection activity fill the id views that done later saves.
 * testPrint sends a printout to a temporary printer built from the form, and a broadcast receiver,
 * registered from onResume to onPause, writes any reported result into testResultView. Duplicating
 * requires the "multi_printer_setup" extra; without it the shop activity opens instead.
 */
package pl.garlator.cashsalepos.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import listeners.DoneListener;

import app.data.ProviderRepository;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;
import pl.garlator.cashsalepos.models.PendingPrintout;
import pl.garlator.cashsalepos.models.Printer;
import pl.garlator.cashsalepos.models.PrintingItem;

public class EditPrinterActivity extends AppCompatActivity implements DoneListener {

    /**
     * Null when the intent has no "id" extra, which done uses to pick create versus update.
     */
    String itemId = "";
    EditText nameField;
    EditText ipField;
    TextView btPrinterNameView;
    TextView btPrinterIdView;
    TextView usbPrinterView;
    TextView usbPrinterIdsView;
    RadioButton typeIpRadio;
    RadioButton typeBtRadio;
    RadioButton typeUsbRadio;
    LinearLayout ipSection;
    LinearLayout btSection;
    LinearLayout usbSection;
    Context context;
    Button selectBtButton;
    TextView testResultView;
    /**
     * 0 means a new printer, so the menu without delete is inflated.
     */
    int menuResId;

    AppHelper helper = new AppHelper();
    AppState syncManager = AppState.getInstance();
    /**
     * Set by onRadioButtonClicked and from the loaded printer. done and testPrint do not read it;
     * they derive the type again from the radio buttons.
     */
    String printerType = "";
    private IntentFilter resultFilter = new IntentFilter("pl.example.cashsalepos.action_result");
    /**
     * Shows the broadcast's response_content and response_detail on two lines in the test result
     * view. Both extras are read as strings and concatenated as they are.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String responseContent = intent.getStringExtra("response_content");
            String responseDetail = intent.getStringExtra("response_detail");
            testResultView.setText(responseContent + "\n" + responseDetail);
        }
    };

    /**
     * Shared by done, for new printers, and by duplicate. It saves, syncs by item_id, shows a
     * toast and sets the changed flag.
     */
    private void savePrinter(Printer printer) {
        helper.saveEditable(context, printer, "printers", true);
        helper.syncOne(this, printer.item_id, "sync_post_printers");
        Toast.makeText(this, getString(R.string.message_saved_space) + printer.printer_name, Toast.LENGTH_SHORT).show();
        syncManager.setDataChanged(true);
    }

    /**
     * Returns without showing anything when the device has no Bluetooth adapter. When Bluetooth is
     * off, it only starts the system enable request with code 1, so the user must tap again after
     * enabling.
     */
    public void showBluetoothPicker(Activity activity) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // Bluetooth isn't supported on this device
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // Bluetooth isn't enabled, prompt the user to enable it
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, 1);
            return;
        }

        // Create an array of the paired devices' names to display in the dialog
        CharSequence[] deviceNames = new CharSequence[bluetoothAdapter.getBondedDevices().size()];
        BluetoothDevice[] devices = new BluetoothDevice[bluetoothAdapter.getBondedDevices().size()];
        int i = 0;
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            deviceNames[i] = device.getName();
            devices[i] = device;
            i++;
        }

        // Build and show the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_title_select_bt_printer);
        builder.setItems(deviceNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Show the selected device's name and address
                btPrinterNameView.setText(devices[which].getName());
                btPrinterIdView.setText(devices[which].getAddress());
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Refuses to delete when the repository lists exactly one printer and shows a warning instead.
     * For example, with 1 printer there is only a toast; with 2 the confirmation dialog appears.
     */
    public void delete(View view) {
        ProviderRepository dataSource = new ProviderRepository(this);
        ArrayList<Printer> printers = dataSource.listPrinters("", "", false);
        if (printers.size() == 1) {
            helper.showToast(context, getString(R.string.text_warning_printer_required));
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.dialog_title_confirmation);
            builder.setMessage(R.string.dialog_message_confirm_delete);

            // Set the buttons
            builder.setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Delete the item.
                    dialog.dismiss();// Dismiss the dialog
                    // The local delete runs first and then the sync for the same id; the screen
                    // closes only after both.
                    helper.deleteRecord(context, itemId, "printers");
                    helper.syncOne(context, itemId, "sync_post_printers");
                    syncManager.setDataChanged(true);
                    Toast.makeText(EditPrinterActivity.this, R.string.message_deleted, Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
            builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Dismiss the dialog
                    dialog.dismiss();
                }
            });

            // Show the dialog
            builder.show();
        }
    }

    /**
     * Builds a Printer from the current form. The type is the first checked radio of ip, bt and
     * usb, or "" if none is checked.
     */
    @Override
    public void done(View view) {
        ArrayList<EditText> requiredFields = new ArrayList<>();
        requiredFields.add(nameField);
        AppHelper helper = new AppHelper();
        if (helper.validateFields(requiredFields, null)) {
            String printerType = typeIpRadio.isChecked() ? "ip" : typeBtRadio.isChecked() ? "bt" : typeUsbRadio.isChecked() ? "usb" : "";
            nameField.setBackgroundColor(Color.WHITE);

            if (itemId == null) {
                // A new printer gets a generated UUID.
                Printer newPrinter = new Printer(helper.generateUuid(), nameField.getText().toString(), printerType, ipField.getText().toString(), btPrinterIdView.getText().toString(), usbPrinterIdsView.getText().toString(), null, helper.currentTimestamp(), "");
                savePrinter(newPrinter);
            } else if (itemId != null) {
                // An update reuses itemId and is written with updateEditable rather than
                // savePrinter.
                Printer newPrinter = new Printer(itemId, nameField.getText().toString(), printerType, ipField.getText().toString(), btPrinterIdView.getText().toString(), usbPrinterIdsView.getText().toString(), null, helper.currentTimestamp(), "");
                helper.updateEditable(context, newPrinter, "printers", true);
                helper.syncOne(this, newPrinter.item_id, "sync_post_printers");
                Toast.makeText(this, getString(R.string.message_updated_space) + newPrinter.printer_name, Toast.LENGTH_SHORT).show();
            }
            syncManager.setDataChanged(true);
            finish();
        }
    }

    /**
     * Reloads the stored printer, gives it a new UUID and timestamp and appends " #C" to its name,
     * then saves it as a new record and reopens the editor on the copy.
     */
    public void duplicate(View view) {
        ProviderRepository dataSource = new ProviderRepository(this);
        ArrayList<Object> printers = new ArrayList<>();
        printers.addAll(dataSource.listPrinters("", itemId, false));

        Printer printer = (Printer) helper.firstOrNull(printers);
        printer.item_id = helper.generateUuid();
        printer.updated_at = helper.currentTimestamp();
        printer.printer_name += " #C";

        savePrinter(printer);
        Intent newIntent = new Intent(context, EditPrinterActivity.class);
        newIntent.putExtra("id", printer.item_id);
        context.startActivity(newIntent);
        finish();
    }

    /**
     * Must run after setContentView and before any field below is used; onCreate keeps that order.
     */
    public void bindViews() {
        nameField = findViewById(R.id.printer_name_view);
        ipField = findViewById(R.id.ip_view);
        btPrinterNameView = findViewById(R.id.bt_printer_view);
        btPrinterIdView = findViewById(R.id.bt_printer_id_view);
        usbPrinterView = findViewById(R.id.usb_printer_view);
        usbPrinterIdsView = findViewById(R.id.usb_printer_ids_view);
        typeIpRadio = findViewById(R.id.type_ip_view);
        typeBtRadio = findViewById(R.id.type_bt_view);
        typeUsbRadio = findViewById(R.id.type_usb_view);
        ipSection = findViewById(R.id.ip_section_view);
        btSection = findViewById(R.id.bt_section_view);
        usbSection = findViewById(R.id.usb_section_view);
        selectBtButton = findViewById(R.id.select_bt_printer_button);
        testResultView = findViewById(R.id.test_result_view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 112 is the request code sent by selectUsbDevice.
        if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                String selectedPrinter = data.getStringExtra("printer_selected");
                usbPrinterView.setText(selectedPrinter);
                typeUsbRadio.setChecked(true);

                // Calling the click handler directly applies the same section dimming and
                // printerType as a user tap on the USB radio.
                onRadioButtonClicked(typeUsbRadio);
                usbPrinterIdsView.setText(selectedPrinter);
                AppLog.debug("ids", selectedPrinter);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_printer);

        context = this;
        Intent intent = getIntent();
        itemId = intent.getStringExtra("id");

        // Views are bound before the loaded printer is written into them.
        bindViews();

        if (itemId != null) {
            ProviderRepository dataSource = new ProviderRepository(this);
            ArrayList<Object> printers = new ArrayList<>();
            printers.addAll(dataSource.listPrinters("", itemId, false));
            Printer printer = (Printer) helper.firstOrNull(printers);
            printerType = printer.printer_type;
            nameField.setText(printer.printer_name);
            ipField.setText(printer.ip);
            // An unrecognised printer_type leaves every radio unchecked and no section
            // highlighted.
            if (printer.printer_type.equals("ip")) {
                typeIpRadio.setChecked(true);
                onRadioButtonClicked(typeIpRadio);
            } else if (printer.printer_type.equals("bt")) {
                typeBtRadio.setChecked(true);
                onRadioButtonClicked(typeBtRadio);
            } else if (printer.printer_type.equals("usb")) {
                typeUsbRadio.setChecked(true);
                onRadioButtonClicked(typeUsbRadio);
            }
            // Without an adapter, the select button's text is replaced to tell the user.
            if (BluetoothAdapter.getDefaultAdapter() == null) {
                // Bluetooth not supported on this device
                selectBtButton.setText(R.string.text_no_bluetooth);
            } else {
                // The permission check runs before the bonded devices are read.
                helper.checkBluetoothConnectPermission(this);

                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice device = null;
                if (adapter != null) {
                    // Looks for the bonded device whose address equals the stored bt_id to show
                    // its name. If it is not paired, the name is blank but the stored address is
                    // still shown below.
                    for (BluetoothDevice btDevice : adapter.getBondedDevices()) {
                        if (btDevice.getAddress().equals(printer.bt_id)) {
                            device = btDevice;
                            break;
                        }
                    }
                    if (device != null) {
                        btPrinterNameView.setText(device.getName());
                    } else {
                        btPrinterNameView.setText("");
                    }
                }
                btPrinterIdView.setText(printer.bt_id);
            }
            // The same stored usb_ids string fills both the display view and the id view that done
            // saves.
            usbPrinterIdsView.setText(printer.usb_ids);
            usbPrinterView.setText(printer.usb_ids);
            menuResId = R.menu.action_bar_menu_editable_with_delete;
        } else {
            if (BluetoothAdapter.getDefaultAdapter() == null) {
                // Bluetooth not supported on this device
                selectBtButton.setText(R.string.text_no_bluetooth);
            } else {
                helper.checkBluetoothConnectPermission(this);
            }
            // A new printer defaults to the IP type.
            typeIpRadio.setChecked(true);
            onRadioButtonClicked(typeIpRadio);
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
        int id = item.getItemId();

        if (id == R.id.action_done) {
            done(null);
            return true;
        }

        if (id == R.id.action_delete) {
            delete(null);
            return true;
        }

        if (id == R.id.action_duplicate) {
            // Duplicating needs the "multi_printer_setup" extra. Without it, the unlock screen
            // opens and nothing is copied.
            if (!helper.isExtrasValid(this, "multi_printer_setup")) {
                unlockFeature(null);
                return true;
            }

            duplicate(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so the receiver only updates the result view
        // while the screen is in the foreground.
        unregisterReceiver(resultReceiver);
    }

    /**
     * The chosen section gets full opacity and the others 0.3. The IP section's alpha changes only
     * when the clicked radio is checked; the other two sections change on any click. For example,
     * tapping the Bluetooth radio gives ip 0.3, bt 1.0, usb 0.3.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        int id = view.getId();
        if (id == R.id.type_ip_view) {
            if (checked) {
                ipSection.setAlpha(1.0f);
            }
            btSection.setAlpha(0.3f);
            usbSection.setAlpha(0.3f);
            printerType = "ip";
        } else if (id == R.id.type_bt_view) {
            if (checked) {
                ipSection.setAlpha(0.3f);
            }
            btSection.setAlpha(1.0f);
            usbSection.setAlpha(0.3f);
            printerType = "bt";
        } else if (id == R.id.type_usb_view) {
            if (checked) {
                ipSection.setAlpha(0.3f);
            }
            btSection.setAlpha(0.3f);
            usbSection.setAlpha(1.0f);
            printerType = "usb";
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // From API 33 (TIRAMISU), registerReceiver takes an export flag. RECEIVER_EXPORTED lets
        // broadcasts from outside this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(resultReceiver, resultFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(resultReceiver, resultFilter);
        }
    }

    public void selectUsbDevice(View view) {
        Intent selectUsb = new Intent(EditPrinterActivity.this, UsbDeviceSelectActivity.class);
        // The result comes back in onActivityResult under 112.
        startActivityForResult(selectUsb, 112);
    }

    /**
     * Shows a printing status, then builds a throwaway printer with a fresh UUID from the current
     * form values. It is never saved. The printer gets a single item holding the regional test
     * printout. The status text stays until a result broadcast, if one arrives, replaces it.
     */
    public void testPrint(View view) {
        Toast.makeText(EditPrinterActivity.this, R.string.status_printing, Toast.LENGTH_SHORT).show();
        testResultView.setText(R.string.status_printing);

        String printerType = typeIpRadio.isChecked() ? "ip" : typeBtRadio.isChecked() ? "bt" : typeUsbRadio.isChecked() ? "usb" : "";
        Printer testPrinter = new Printer(helper.generateUuid(), "Test Printer", printerType, ipField.getText().toString(), btPrinterIdView.getText().toString(), usbPrinterIdsView.getText().toString(), null, helper.currentTimestamp(), "");
        PendingPrintout printout = new PendingPrintout(null, 0, new ArrayList<PrintingItem>(Arrays.asList(new PrintingItem(AppHelper.buildRegionalTestPrintout()))), testPrinter);

        helper.printPendingPrintout(context, printout);
    }

    /**
     * Opens the shop with a Gson-serialised ExtrasStatus in which only the multi_printer_setup
     * entry has en set to true, passed as the "filter_es" extra.
     */
    public void unlockFeature(View view) {
        Intent shopActivity = new Intent(this, BuyExtrasActivity.class);
        AbstractMap<String, ExtrasStatusEntry> singleEntry = new ExtrasStatus(true);
        singleEntry.get("multi_printer_setup").en = true;
        String jsonEntryScope = new Gson().toJson(singleEntry);
        shopActivity.putExtra("filter_es", jsonEntryScope);
        startActivity(shopActivity);
    }

    /**
     * Passes this activity so the enable request and the dialog both use it.
     */
    public void selectBtPrinter(View view) {
        showBluetoothPicker(this);
    }
}
