/*
 * Lists the USB devices that UsbManager currently reports and shows them in a grid through
 * UsbDeviceAdapter. The list is rebuilt whenever reload is called.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.UsbDeviceAdapter;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;

import app.util.AppHelper;
import app.util.AppState;

public class UsbDeviceSelectActivity extends AppCompatActivity {
    AppState dataStore = AppState.getInstance();
    AppHelper utils = new AppHelper();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_usb_device_select);
        // reload ignores its View argument, so a new placeholder View is passed.
        reload(new View(this));
    }

    public void reload(View view) {
        GridView gridView = findViewById(R.id.usb_device_grid_view);
        this.utils.fadeIn(gridView);
        // If no devices are attached, the list stays empty and the grid is left blank.
        ArrayList<UsbDevice> usbDevices = new ArrayList<>();
        for (UsbDevice dev : ((UsbManager) getSystemService(Context.USB_SERVICE)).getDeviceList().values()) {
            usbDevices.add(dev);
        }
        gridView.setAdapter(new UsbDeviceAdapter(this, usbDevices));
    }
}
