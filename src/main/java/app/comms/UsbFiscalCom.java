/*
 * Performs one send-and-receive exchange with a USB fiscal device each time run is called. It
 * opens the device from the config in AppState, claims its interface, writes the pending send data
 * to the OUT endpoint, then reads characters through a stream over the IN endpoint, up to
 * AppState's read count. The cleaned reply is stored as the AppState result, and the send data and
 * busy flag are cleared. openInputStream reads through the usbConnection field, so it must only be
 * used after run has opened the connection.
 */
package app.comms;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import pl.garlator.cashsalepos.models.UsbFiscalBulkIfc;

public class UsbFiscalCom implements Runnable  {


    UsbManager usbManager;
    UsbDeviceConnection usbConnection;
    private InputStreamReader inputStreamReader;
    private BufferedReader bufferedReader;
    AppState appStore = AppState.getInstance();

    @Override
    synchronized public void run() {
        usbConnection = null;
        String data = "";
        String dataRead = "";
        UsbFiscalBulkIfc ifc = appStore.getUsbConfig();
        // All of the exchange happens only when a device is configured; otherwise the result, send
        // data and busy flag are left as they were.
        if (ifc.usbDevice != null) {
            usbManager = appStore.getUsbManager();
            AppLog.log("Fiskalizer.UsbCom", "Perm: " + usbManager.hasPermission(ifc.usbDevice));
            try {
                usbConnection = usbManager.openDevice(ifc.usbDevice);
                // Passing true forces the claim, detaching any kernel driver bound to the
                // interface.
                usbConnection.claimInterface(ifc.usbInterface, true);
            } catch (Exception ex) {
                AppLog.log("Fiskalizer.UsbCom", ex.toString());
            }

            dataRead = "";
            // The pending data is taken and cleared before sending, so a later run does not send
            // it again.
            String message = appStore.getSendData();
            appStore.setSendData("");

            if (usbConnection != null) {
                usbConnection.bulkTransfer(ifc.usbEndpoint_out, message.getBytes(), message.getBytes().length, 100);
                inputStreamReader = new InputStreamReader(openInputStream());
                bufferedReader = new BufferedReader(inputStreamReader);
                // One-character buffer, refilled with char 255 before each read so that a read
                // delivering nothing leaves a non-ASCII placeholder, which the ASCII filter later
                // drops.
                char[] inDataChar = new char[1];
                int maxReadCount = appStore.getReadCount();
                // The loop always makes getReadCount() attempts unless a read throws, so that
                // count bounds how long the reply may be.
                for (int i = 0; i < maxReadCount; i++) {

                    for (int x = 0; x < 1; x++) {
                        inDataChar[x] = (char) 255;
                    }

                    try {
                        bufferedReader.read(inDataChar, 0, 1);
                    } catch (IOException ex) {
                        AppLog.log("Read", "Exception:" + ex.getMessage());
                        break;
                    }
                    data = String.copyValueOf(inDataChar);
                    dataRead = dataRead + data;
                }
                // The interface is released and the connection closed before the result is
                // published, leaving the device free for the next run.
                usbConnection.releaseInterface(ifc.usbInterface);
                usbConnection.close();
            } else {


                AppLog.log("Fiskalizer.UsbCom", "Conn is Null");
            }
            AppLog.log("Fiskalizer.UsbCom", "Send | Received  : " + new AppHelper().escapeEscPos(message) + " | " + new AppHelper().escapeEscPos(stripMarker(dataRead.trim())).replaceAll("[^\\p{ASCII}]", ""));
            // The result is trimmed, stripped of non-ASCII characters, then of the marker; for
            // example "OK1`" followed by char 255 becomes "OK1`" and then "OK".
            appStore.setResult(stripMarker(dataRead.trim().replaceAll("[^\\p{ASCII}]", "")));

            appStore.setSendData("");
            appStore.setUsbBusy(false);
        }

    }

    /**
     * Removes every "1`" pair; for example "AB1`C" gives "ABC".
     */
    public String stripMarker(String input) {
        String output = input.replaceAll("1`", "");
        return output;
    }

    // Stream over the bulk IN endpoint, refilling its buffer when all bytes have been consumed
    public InputStream openInputStream() {

        InputStream mm = new InputStream() {
            UsbFiscalBulkIfc device = appStore.getUsbConfig();

            // The buffer holds one packet of the IN endpoint's maximum size; readPos starts past
            // bytesRead (1 against -1), so the first read triggers a transfer.
            byte[] buffer = new byte[device.usbEndpoint_in.getMaxPacketSize()];
            int bytesRead = 0;
            int readPos = 1;

            @Override
            public int read() {
                synchronized (this) {
                    if (readPos > (bytesRead - 1)) {
                        // A timeout of 0 waits without limit for the next packet; when the
                        // transfer returns 0 or less, readPos is left as is and -1 is returned.
                        bytesRead = usbConnection.bulkTransfer(device.usbEndpoint_in, buffer, buffer.length, 0);
                        if (bytesRead > 0) {
                            readPos = 0;
                        }
                    }

                    int bufr = bytesRead;
                    return bufr > 0 ? buffer[readPos++] : -1;
                }
            }

            @Override
            public int read(byte[] buf, int offset, int length) {
                synchronized (this) {
                    if ((offset < 0) || (length < 0) || ((offset + length) > buf.length)) {
                        throw new IndexOutOfBoundsException();
                    }

                    int count = 0;
                    // Up to three refill passes, each taking all bytes left in the packet; with 10
                    // bytes received the first pass copies 10, count becomes 10 and readPos moves
                    // to 10, forcing a new transfer on the next pass.
                    int nRetry = 3;
                    for (int i = 0; (count < length && i < nRetry); i++) {
                        if (readPos > (bytesRead - 1)) {
                            // Here the wait is capped at 100 ms, so a silent device ends the call
                            // with whatever was collected, possibly 0 bytes.
                            bytesRead = usbConnection.bulkTransfer(device.usbEndpoint_in, buffer, buffer.length, 100);
                            if (bytesRead > 0) {
                                readPos = 0;
                            }
                        }
                        int bufr = bytesRead;
                        if (bufr <= 0) break;
                        System.arraycopy(buffer, readPos, buf, offset, bufr - readPos);

                        offset += (bytesRead - readPos);
                        count += (bytesRead - readPos);
                        readPos = bytesRead;

                    }
                    return count;
                }
            }
        };
        return mm;
    }
}
