/*
 * Groups an Android UsbDevice with one of its interfaces and an outgoing and an incoming endpoint
 * so they can be passed as one value; the constructor stores them as given, with no check that the
 * endpoints belong to the interface.
 */
package pl.garlator.cashsalepos.models;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.ArrayList;

public class UsbFiscalBulkIfc
{
    public UsbDevice usbDevice;
    public UsbInterface usbInterface;
    public UsbEndpoint usbEndpoint_out;
    public UsbEndpoint usbEndpoint_in;
    public ArrayList<Tax> t_l;

    public UsbFiscalBulkIfc(UsbDevice usbDevice,
                            UsbInterface usbInterface,
                            UsbEndpoint usbEndpoint_out,
                            UsbEndpoint usbEndpoint_in)
    {
        this.usbDevice = usbDevice;
        this.usbInterface = usbInterface;
        this.usbEndpoint_out = usbEndpoint_out;
        this.usbEndpoint_in = usbEndpoint_in;
    }
}
