/*
 * Finds a fiscal printer among the attached USB devices, reads its version and tax table, and
 * prints a sale transaction on it as a fiscal bill, reporting progress through CashBroadcaster.
 * Each printer exchange uses the shared AppState singleton: wait until no request is active, set
 * the active flag, the request text and a delay, start a new thread on a UsbFiscalCom runnable,
 * wait again, then read the response. testDevices probes devices on a worker thread and calls
 * fiscalise for the first device that passes; fiscalise then calls printBill, which prints on
 * another thread. initChip and applySerialSettings set up PL2303 USB-serial adapters through the
 * connection field.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import app.comms.UsbFiscalCom;
import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.Transaction;
import pl.garlator.cashsalepos.models.UsbFiscalBulkIfc;

public class FiscalPrinter {
    /**
     * Used for broadcasts, string resources and the tax repository; assignTaxRates casts it to
     * Activity when a product's rate has no match, so it must then be an Activity.
     */
    Context context;
    Transaction transaction;
    /**
     * Products of the transaction in sale order; assignTaxRates replaces the list with a new one
     * holding the same objects, each with its tax letter written into extra.
     */
    ArrayList<TorraRa> products;
    /**
     * Set only by testDevices for the device being initialised; vendorRead, vendorWrite, setDtr,
     * setRts, applySerialSettings and initChip all go through it, so it must be set before any of
     * them runs.
     */
    UsbDeviceConnection connection;
    AppHelper codec = new AppHelper();
    /**
     * Shared singleton through which request data, responses, the selected device and the device
     * count pass between these methods and UsbFiscalCom.
     */
    AppState session = AppState.getInstance();
    /**
     * Latest request thread; it is reassigned for every request because a Java Thread can be
     * started only once, while the UsbFiscalCom runnable it wraps is reused.
     */
    Thread thread;
    String fiscalLogTag = "PlFiscalActions";
    String serialLogTag = "PlFiscalActions";
    byte[] esc = {0x1b};
    /**
     * Carriage return that separates fields inside a request frame; the checksum is computed over
     * the frame including these bytes.
     */
    byte[] cr = {0xd};
    byte[] lf = {0xa};
    /**
     * Each constant maps to the rate in its name in applySerialSettings; rates above 1228800 are
     * refused unless discType is 1.
     */
    public enum BaudRate {
        B0,
        B75,
        B150,
        B300,
        B600,
        B1200,
        B1800,
        B2400,
        B4800,
        B9600,
        B19200,
        B38400,
        B57600,
        B115200,
        B230400,
        B460800,
        B614400,
        B921600,
        B1228800,
        B2457600,
        B3000000,
        B6000000
    }
    /**
     * Stored in line-coding byte 6 as the plain bit count, 5 to 8.
     */
    public enum DataBits {
        D5,
        D6,
        D7,
        D8
    }
    /**
     * Written into the line coding as 0 for one stop bit and 2 for two; getStopBits maps them
     * back.
     */
    public enum StopBits {S1, S2}
    /**
     * Written into line-coding byte 5 as 0, 1 and 2 in declaration order.
     */
    public enum Parity {
        NONE,
        ODD,
        EVEN
    }
    public enum FlowControl {
        OFF,
        RTSCTS,
        DTRDSR,
        XONXOFF
    }

    /**
     * Chip variant flag: initChip sets 1 when byte 7 of the raw USB descriptors equals 64,
     * otherwise it stays 0. It chooses the vendor values in initChip and for RTS/CTS, and 0 blocks
     * baud rates above 1228800.
     */
    private int discType = 0;
    /**
     * Seven-byte line coding as the USB CDC class defines it: bytes 0 to 3 hold the baud rate
     * little-endian, then stop bits, parity and data bits. applySerialSettings reads it from the
     * chip, rewrites it and sends it back; the getters decode it.
     */
    private byte[] lineSettings = new byte[7];
    /**
     * Last flow-control mode applied by applySerialSettings.
     */
    private FlowControl flowMode = FlowControl.OFF;
    /**
     * Modem control mask sent with each line-state request: bit 0 is DTR and bit 1 is RTS,
     * maintained by setDtr and setRts.
     */
    private int controlLines = 0;
    private byte reserved = 0;

    /**
     * Settings that initChip applies after its vendor sequence: 9600 baud, 8 data bits, no parity,
     * one stop bit, no flow control.
     */
    public static BaudRate defaultBaudRate = BaudRate.B9600;
    public static DataBits defaultDataBits = DataBits.D8;
    public static Parity defaultParity = Parity.NONE;
    public static StopBits defaultStopBits = StopBits.S1;
    public static FlowControl defaultFlowControl = FlowControl.OFF;

    /**
     * Only stores its arguments; USB work begins in testDevices, fiscalise or printBill.
     */
    public FiscalPrinter(Context context, Transaction transaction, ArrayList<TorraRa> products) {
        this.context = context;
        this.transaction = transaction;
        this.products = products;
    }

    /**
     * Device-to-host vendor control request with request code 1, the given value and index, and a
     * 100 ms timeout; the reply lands in buffer. Relies on connection being set.
     */
    private void vendorRead(int value, int index, byte[] buffer, int length) throws LocalRepository {
        int result = connection.controlTransfer(
                0xC0,
                0x01,
                value, index, buffer, length, 100);
        // controlTransfer returns the byte count or a negative value on failure, so a failed read
        // and a short read both throw; with length 1, a result of 0 or -1 throws.
        if (result < length)
            throw new LocalRepository("Vendor read request failed!" +
                    " Value: 0x" + String.format("%04X", value) +
                    " Index: " + index +
                    "Length: " + length +
                    " Return: " + result);
    }

    /**
     * Host-to-device counterpart of vendorRead; initChip and applySerialSettings call it with a
     * null buffer and length 0, where only a negative result throws.
     */
    private void vendorWrite(int value, int index, byte[] buffer, int length) throws LocalRepository {
        int result = connection.controlTransfer(
                0x40,
                0x01,
                value, index, buffer, length, 100);
        if (result < length)
            throw new LocalRepository("Vendor write request failed!" +
                    " Value: 0x" + String.format("%04X", value) +
                    " Index: " + index +
                    "Length: " + length +
                    " Return: " + result);
    }

    /**
     * Runs on the calling thread, which in this file is the testDevices worker. Sends the version
     * query and keeps the text AppHelper.extractBetween finds for the version marker, then sends
     * the cashier-info query, whose reply becomes the device's tax list for assignTaxRates, and
     * finally hands over to printBill.
     */
    public void fiscalise(UsbManager usbManager){
        UsbFiscalCom com = new UsbFiscalCom();
        String request_data;
        String readsg;
        String response = "";
        // Waiting first keeps this request from overwriting the request data of one still in
        // flight.
        waitForPort();
        session.setRequestActive(true);
        request_data = new String(AppHelper.wrapInEscape(AppLog.versionSeq.getBytes()));
        session.setRequestData(request_data);
        AppLog.log(fiscalLogTag, "Data to send: version_seq");
        session.setRequestDelay(40);
        thread = new Thread(com);
        thread.start();
        // The response is read only after the request thread has cleared the active flag.
        waitForPort();
        try {
            // If reading or extraction throws, response stays empty and the status message shows
            // only the label text.
            readsg = session.readResponse();
            response = AppHelper.extractBetween(new String(readsg), AppLog.versionMarker);
        } catch (Exception e) {
            e.printStackTrace();
        }
        waitForPort();
        session.setRequestActive(true);
        request_data = new String(AppHelper.wrapInEscape(AppLog.cashierInfoSeq.getBytes()));
        session.setRequestData(request_data);
        AppLog.log(fiscalLogTag, "Data to send: cashiering_info_seq");
        session.setRequestDelay(150);
        thread = new Thread(com);
        thread.start();
        waitForPort();
        try {
            readsg = session.readResponse();
            // If parsing throws, the device keeps whatever tax list it had before, and
            // assignTaxRates matches against that.
            session.getDeviceState().t_l = AppHelper.parseTaxes(new String(readsg));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CashBroadcaster broadcaster = new CashBroadcaster(context);
        broadcaster.sendUsbScanningResult("Done", context.getString(R.string.message_printer) + response);
        // printBill returns at once; the bill prints on its own thread.
        printBill(usbManager);
    }

    /**
     * Starts a worker that prints the transaction on the device held in session and returns
     * without waiting. The worker checks printer status with DLE, assigns tax letters, opens the
     * bill, sends one line per product, checks paper, commits or cancels, and judges success from
     * a final ENQ. Status, tax and bill-open failures end with an Error broadcast.
     */
    public void printBill(UsbManager usbManager){
        class PrintRunnable implements Runnable{
            @Override
            public void run() {
                // Null when no device has been selected; that branch reports the printer as not
                // ready and clears the device state.
                UsbDevice in_device = session.getDeviceState().usbDevice;
                UsbDeviceConnection conn;
                CashBroadcaster broadcaster;
                int bill_opened, bill_closed, paper_out_after_lines, bill_last_test;
                // This list holds the same TorraRa objects that assignTaxRates puts into its
                // new list. The tax letters it writes into extra are therefore visible here, even
                // though this.products is replaced.
                ArrayList<TorraRa> products = FiscalPrinter.this.products;
                int dle_ok;
                int[] req;
                byte[] temp;
                String request_data, escaped;
                String readsg;
                // Accumulates the header and every line frame; only the header is sent from this
                // buffer, and the whole of it is kept for the logged bill overview.
                byte[] lines_request = new byte[0];
                double xs;
                // Running sum of unrounded line totals, rounded only when written into the commit
                // frame.
                float total = 0;
                // Stays empty unless the commit branch or the final cancel builds a frame, so the
                // logged overview may lack it.
                byte[] commit_request = new byte[0];
                AppHelper codec = new AppHelper();
                UsbFiscalCom com;
                if (in_device != null) {
                    broadcaster = new CashBroadcaster(context);
                    broadcaster.sendUsbScanningResult("Working", context.getString(R.string.message_printing_receipt));
                    AppLog.log(FiscalPrinter.this.fiscalLogTag, "fiscalisation0");
                    conn = usbManager.openDevice(in_device);
                    // force true lets Android detach a kernel driver bound to the interface before
                    // claiming it.
                    conn.claimInterface(session.getDeviceState().usbInterface, true);
                    session.setActiveIfc(session.getDeviceState());
                    // DLE and ENQ are sent as raw commands, without the escape wrapping used for
                    // the named sequences.
                    request_data = new String(AppLog.dleCommand);
                    com = new UsbFiscalCom();
                    thread = new Thread(com);
                    waitForPort();
                    session.setRequestActive(true);
                    session.setRequestData(request_data);
                    AppLog.log(fiscalLogTag, "Data to send: DLE0");
                    session.setRequestDelay(10);
                    thread = new Thread(com);
                    thread.start();
                    waitForPort();
                    new AppLog();
                    try {
                        readsg = session.readResponse();
                        // For "dle" the result holds ERR at index 0, PE at 1 and ONL at 2, as the
                        // log labels show.
                        req = codec.parseControlBits(readsg, "dle");
                        AppLog.log(fiscalLogTag, "DLE ONL: " + req[2]);
                        AppLog.log(fiscalLogTag, "DLE PE : " + req[1]);
                        AppLog.log(fiscalLogTag, "DLE ERR: " + req[0]);
                        dle_ok = 1;
                    } catch (Exception e) {
                        dle_ok = 0;
                        // Zeroed bits make ONL 0, so a failed read leads to the not-ready branch.
                        req = new int[]{0, 0, 0};
                        AppLog.log("LOGTAG exception", "DLE");
                    }
                    // printer must be online, with paper and without errors
                    if (dle_ok == 1 && req[2] == 1 && req[1] == 0 && req[0] == 0) {
                        // False means at least one product had no matching rate; nothing more is
                        // sent to the printer, and the Error broadcast follows.
                        if (assignTaxRates()) {
                            // -1 means unknown; a failed ENQ read leaves bill_opened at -1, which
                            // stops the bill before any line is sent.
                            bill_opened = -1;
                            bill_last_test = -1;
                            String trans_id = FiscalPrinter.this.transaction.trans_id;
                            // Header frame: text, CR, the checksum of those bytes, then escape
                            // wrapping. For trans_id T7 the checksummed bytes are "0;1$h#T7" plus
                            // CR, and the escape bytes lie outside the checksum.
                            request_data = "0;1$h#";
                            escaped = request_data + trans_id;
                            temp = AppHelper.concatBytes(escaped.getBytes(), cr);
                            temp = AppHelper.concatBytes(temp, codec.checksum(temp).getBytes());
                            temp = AppHelper.wrapInEscape(temp);
                            lines_request = AppHelper.concatBytes(lines_request, temp);
                            waitForPort();
                            session.setRequestActive(true);
                            // Cancel and error-handling sequences go out before the header, each
                            // with delay 0, and their responses are not read.
                            request_data = new String(AppHelper.wrapInEscape(AppLog.billCancelSeq.getBytes()));
                            session.setRequestData(request_data);

                            AppLog.log(fiscalLogTag, "Data to send: bill_cancel_seq");
                            session.setRequestDelay(0);
                            thread = new Thread(com);
                            thread.start();
                            waitForPort();
                            // This second wait returns at once unless another thread marked a
                            // request active after the first wait ended.
                            waitForPort();
                            session.setRequestActive(true);
                            request_data = new String(AppHelper.wrapInEscape(AppLog.errorHandlingSeq.getBytes()));
                            session.setRequestData(request_data);
                            AppLog.log(fiscalLogTag, "Data to send: error_handling_manual");
                            session.setRequestDelay(0);
                            thread = new Thread(com);
                            thread.start();
                            waitForPort();
                            waitForPort();
                            session.setRequestActive(true);
                            // At this point lines_request holds only the header frame.
                            session.setRequestData(new String(lines_request));
                            AppLog.log(fiscalLogTag, "Data to send: poczatek_transakcji");
                            session.setRequestDelay(0);
                            thread = new Thread(com);
                            thread.start();
                            waitForPort();
                            waitForPort();
                            session.setRequestActive(true);
                            session.setRequestData(new String(AppLog.enqCommand));
                            AppLog.log(fiscalLogTag, "Data to send: ENQ");
                            session.setRequestDelay(15);
                            thread = new Thread(com);
                            thread.start();
                            waitForPort();
                            try {
                                readsg = session.readResponse();
                                req = codec.parseControlBits(readsg, "enq");
                                // bill_opened takes the PAR bit; the ENQ result holds TRF, PAR,
                                // CMD and FSK at indices 0 to 3.
                                bill_opened = req[1];
                                AppLog.log("LOGTAG", "ENQ FSK: " + req[3]);
                                AppLog.log("LOGTAG", "ENQ CMD: " + req[2]);
                                AppLog.log("LOGTAG", "ENQ PAR: " + req[1]);
                                AppLog.log("LOGTAG", "ENQ TRF: " + req[0]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Lines are sent only when ENQ reports PAR as 1; any other value,
                            // including -1, reports the printer as not ready.
                            if (bill_opened == 1) {
                                total = 0;
                                int i1 = 1;
                                // Line numbers start at 1 and follow list order; each frame is
                                // sent as soon as it is built.
                                for (TorraRa product : products) {
                                    String line_text = AppHelper.removeDiacritics(product.prod_name);
                                    String qty = String.valueOf(product.qty);
                                    double quantity = product.qty;
                                    // Unit price with the product's discount spread over its
                                    // quantity. Example: price_with_tax 10.00, qty 3,
                                    // prod_disc_sum 1.50 gives (30 - 1.5) / 3 = 9.5, and
                                    // line_total becomes 3 * 9.5 = 28.5. A zero quantity gives
                                    // price 0 instead of dividing by zero.
                                    xs = quantity != 0.0 ? (product.price_with_tax * quantity - product.prod_disc_sum) / quantity : 0.0;
                                    double price = AppHelper.roundTwoDecimals(xs);
                                    String tableauraw = product.extra;
                                    line_text = tableauraw + "# " + line_text;
                                    // Uses the quantity text parsed back to double and the rounded
                                    // unit price, so the total agrees with the price written in
                                    // the frame.
                                    double line_total = Double.valueOf(qty) * price;
                                    line_text = i1 + "$l" + line_text;
                                    String wtf = tableauraw + "/" + price + "/" + AppHelper.roundTwoDecimals(line_total) + "/";
                                    // Frame text: "<n>$l<letter># <name>", CR, quantity, CR,
                                    // "<letter>/<price>/<rounded total>/", then the checksum, then
                                    // escape wrapping.
                                    byte[] line_request = AppHelper.concatBytes(line_text.getBytes(), cr, qty.getBytes(), cr,
                                            wtf.getBytes());
                                    temp = AppHelper.concatBytes(line_request, codec.checksum(line_request).getBytes());
                                    temp = AppHelper.wrapInEscape(temp);
                                    lines_request = AppHelper.concatBytes(lines_request, temp);
                                    // total adds the unrounded line total; rounding happens once,
                                    // in the commit frame.
                                    total = (float) (total + line_total);
                                    ++i1;
                                    broadcaster = new CashBroadcaster(context);
                                    broadcaster.sendUsbScanningResult("Working", product.prod_name);
                                    waitForPort();
                                    session.setRequestActive(true);
                                    session.setRequestData(new String(temp));
                                    AppLog.log(fiscalLogTag, "Data to send: linia");
                                    session.setRequestDelay(0);
                                    thread = new Thread(com);
                                    thread.start();
                                    waitForPort();
                                }
                                SystemClock.sleep(500);
                                waitForPort();
                                session.setRequestActive(true);
                                request_data = new String(AppLog.dleCommand);
                                session.setRequestData(request_data);
                                AppLog.log(fiscalLogTag, "Data to send: DLE");
                                session.setRequestDelay(10);
                                thread = new Thread(com);
                                thread.start();
                                waitForPort();
                                new AppLog();
                                try {
                                    readsg = session.readResponse();
                                    req = codec.parseControlBits(readsg, "dle");
                                    AppLog.log("LOGTAG", "DLE ONL: " + req[2]);
                                    AppLog.log("LOGTAG", "DLE PE : " + req[1]);
                                    AppLog.log("LOGTAG", "DLE ERR: " + req[0]);
                                    // PE bit: 0 allows the commit, while 1 or a failed read (-1)
                                    // leads to the cancel frame.
                                    paper_out_after_lines = req[1];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    paper_out_after_lines = -1;
                                }
                                if (paper_out_after_lines == 0) {
                                    double paidSome = FiscalPrinter.this.transaction.paid;
                                    // A payment below the rounded total is sent as 0. Example:
                                    // with total 28.5, paid 20 is written as 0.0, while paid 50 is
                                    // written as 50.0.
                                    if (paidSome < AppHelper.roundTwoDecimals(total)) paidSome = 0;
                                    // Commit frame: "1;0$e1 1", CR, "<paid>/<total>/", checksum,
                                    // then escape wrapping.
                                    request_data = "1;" + 0 + "$e" +
                                            "1 1";
                                    String amounts = paidSome + "/" + AppHelper.roundTwoDecimals(total) + "/";
                                    commit_request = AppHelper.concatBytes(request_data.getBytes(), cr, amounts.getBytes());
                                    temp = AppHelper.concatBytes(commit_request,
                                            codec.checksum(commit_request).getBytes());
                                    commit_request = AppHelper.wrapInEscape(temp);
                                    waitForPort();
                                    session.setRequestActive(true);
                                    session.setRequestData(new String(commit_request));
                                    AppLog.log(fiscalLogTag, "Data to send: Commit");
                                    session.setRequestDelay(0);
                                    thread = new Thread(com);
                                    thread.start();
                                    waitForPort();
                                } else {
                                    broadcaster = new CashBroadcaster(context);
                                    broadcaster.sendUsbScanningResult("Working",
                                            context.getString(R.string.status_check_paper));
                                    // Cancel frame "0$e8E", escape-wrapped with no CR or checksum;
                                    // it is held in temp, so the logged overview does not include
                                    // it.
                                    request_data = "0$e" + "8E";
                                    temp = AppHelper.concatBytes(request_data.getBytes());
                                    temp = AppHelper.wrapInEscape(temp);
                                    waitForPort();
                                    session.setRequestActive(true);
                                    session.setRequestData(new String(temp));
                                    AppLog.log(fiscalLogTag, "Data to send: anulacja_b");
                                    session.setRequestDelay(0);
                                    thread = new Thread(com);
                                    thread.start();
                                    waitForPort();
                                }


                                // Logged text only: the header, the lines and a commit frame if
                                // one was built; nothing here is sent.
                                temp = AppHelper.concatBytes(lines_request, commit_request);
                                SystemClock.sleep(2000);
                                String overview = AppHelper.escapeEscPos(new String(temp));
                                AppLog.log(fiscalLogTag, "Overview of sen bill: \n" + overview);
                                waitForPort();
                                session.setRequestActive(true);
                                session.setRequestData(new String(AppLog.enqCommand));
                                AppLog.log(fiscalLogTag, "Data to send: ENQ");
                                session.setRequestDelay(15);
                                thread = new Thread(com);
                                thread.start();
                                waitForPort();
                                try {
                                    readsg = session.readResponse();
                                    req = codec.parseControlBits(readsg, "enq");
                                    AppLog.log("LOGTAG", "ENQ FSK: " + req[3]);
                                    AppLog.log("LOGTAG", "ENQ CMD: " + req[2]);
                                    AppLog.log("LOGTAG", "ENQ PAR: " + req[1]);
                                    AppLog.log("LOGTAG", "ENQ TRF: " + req[0]);
                                    // TRF goes to bill_last_test and PAR to bill_closed; a failed
                                    // read leaves bill_last_test at -1 and sets bill_closed to -1.
                                    bill_last_test = req[0];
                                    bill_closed = req[1];
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    bill_closed = -1;
                                }

                                AppLog.log(fiscalLogTag, "Trans. opened test: " + codec.signum(bill_opened));
                                AppLog.log(fiscalLogTag, "Last trans. test: " + codec.signum(bill_last_test));
                                AppLog.log(fiscalLogTag, "Trans. closed test: " + codec.signum(bill_closed));
                                AppLog.log(fiscalLogTag, "test_paper_out_after_lines: " + codec.signum(paper_out_after_lines));

                                // bill_opened is 1 here, so success means either TRF positive with
                                // PAR 0 in the final ENQ, or a passed paper check after the lines.
                                // Example: PE 0 counts as success even if the final ENQ read
                                // failed.
                                if ((bill_opened > 0 && bill_last_test > 0 && bill_closed == 0) || bill_opened > 0 && paper_out_after_lines == 0) {
                                    AppLog.log(fiscalLogTag, "Transaction fiscalized correctly: " + FiscalPrinter.this.transaction.trans_id);
                                    broadcaster = new CashBroadcaster(context);
                                    broadcaster.sendUsbScanningResult("Done", context.getString(R.string.message_fiscalized_correctly) + FiscalPrinter.this.transaction.trans_id);
                                    broadcaster = new CashBroadcaster(context);
                                    broadcaster.sendFiscalCompleted();
                                } else {
                                    // On failure the bill is cancelled with the same frame as the
                                    // paper branch before the Error broadcast.
                                    request_data = "0$e" + "8E";
                                    commit_request = AppHelper.concatBytes(request_data.getBytes());
                                    commit_request = AppHelper.wrapInEscape(commit_request);
                                    waitForPort();
                                    session.setRequestActive(true);
                                    session.setRequestData(new String(commit_request));
                                    AppLog.log(fiscalLogTag, "Data to send: anulacja_b");
                                    session.setRequestDelay(0);

                                    thread = new Thread(com);
                                    thread.start();
                                    waitForPort();
                                    broadcaster = new CashBroadcaster(context);
                                    broadcaster.sendUsbScanningResult("Error", context.getString(R.string.status_error_fiscalizing));
                                    AppLog.log(fiscalLogTag, "Transaction fisc. error: " + FiscalPrinter.this.transaction.trans_id);
                                }
                            } else {
                                broadcaster = new CashBroadcaster(context);
                                broadcaster.sendUsbScanningResult("Error", context.getString(R.string.status_printer_not_ready));
                            }
                        } else {
                            AppLog.log(fiscalLogTag, "Incorrect tax rate");
                            broadcaster = new CashBroadcaster(context);
                            broadcaster.sendUsbScanningResult("Error", context.getString(R.string.status_incorrect_tax_rate));
                        }
                    } else {
                        broadcaster = new CashBroadcaster(context);
                        broadcaster.sendUsbScanningResult("Error", context.getString(R.string.status_printer_not_ready));
                    }
                    // Reached on every branch once the device was opened, including the early
                    // status and tax failures.
                    conn.releaseInterface(session.getDeviceState().usbInterface);
                    conn.close();
                } else {
                    broadcaster = new CashBroadcaster(context);
                    broadcaster.sendUsbScanningResult("Error", context.getString(R.string.status_printer_not_ready));
                    // Clearing the device state lets a later testDevices run probe devices again.
                    session.setDeviceState(null);
                }
            }
        }

    (new Thread(new PrintRunnable())).start();
    }

    /**
     * Reads bytes 0 to 3 of lineSettings as one little-endian int. Example: 9600 is stored as
     * 0x80, 0x25, 0x00, 0x00.
     */
    public int getBaudRate() {
        ByteBuffer buffer = ByteBuffer.wrap(lineSettings);
        // The order must be set before asIntBuffer, since the view takes the byte order the buffer
        // has when the view is created.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return buffer.asIntBuffer().get(0);
    }

    // Assigns each product the printer's tax letter matching its summed tax rate; false if a rate is unknown
    public boolean assignTaxRates() {
        // Stays true only if every product matched a printer rate.
        boolean priceso = true;
        String extra;
        // products_rbe is the current list; the local products below shadows the field and becomes
        // its replacement.
        ArrayList<TorraRa> products_rbe = products;
        ArrayList<TorraRa> products = new ArrayList<>();
        String tableauraw;
        double disc;
        // Letters by position in the printer's tax list: entry 0 is A, entry 6 is G.
        ArrayList<String> tabl = new ArrayList<>();
        tabl.add("A");
        tabl.add("B");
        tabl.add("C");
        tabl.add("D");
        tabl.add("E");
        tabl.add("F");
        tabl.add("G");
        // Tax list parsed by fiscalise from the cashier-info reply.
        ArrayList<Tax> taxall = session.getDeviceState().t_l;
        new AppHelper();
        for (TorraRa pr : products_rbe) {
            disc = 0;
            boolean free = false;
            // Loaded per product from the repository using the product's taxes; the rates are
            // summed, and any tax-free entry marks the product free.
            ArrayList<Tax> tt = new ProviderRepository(context).listTaxes("", pr.taxes, false);
            for (Tax tr : tt) {
                disc += tr.tax_percent;
                if (tr.tax_free) {
                    free = true;
                }

            }
            tableauraw = "A";
            boolean tvalidating = false;
            int nb=0;
            // Rates are compared with exact double equality, and the loop does not stop at a
            // match, so the last equal entry wins. Example: printer rates 23, 8, 5, 0 with a
            // product sum of 8 give index 1, letter B.
            for (Tax tr : taxall) {
                if (tr.tax_percent == disc) {
                    extra = tabl.get(nb);
                    tableauraw = extra;
                    tvalidating = true;

                }
                ++nb;
            }

            // An unmatched product keeps letter A and is still added, but a toast is posted to the
            // UI thread and the result turns false.
            if(!tvalidating){
                String msg = pr.prod_name;
                ((Activity)context).runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, context.getString(R.string.message_incorrect_tax_rate_prod) + msg,
                                Toast.LENGTH_LONG).show();
                    }
                });
                priceso = false;
            }
            // Tax-free replaces any matched letter with G, the seventh letter.
            if (free) {
                tableauraw = tabl.get(6);
            }
            pr.extra = tableauraw;
            products.add(pr);
        }
        this.products = products;
        return priceso;
    }

    /**
     * Sets or clears bit 0 of controlLines and sends the whole mask, so RTS keeps its state.
     * Checking the bit first matters: adding 1 twice would carry into bit 1, turning 1 into 2,
     * switching RTS on and DTR off. Example: with RTS on (2), setDtr(true) sends 3.
     */
    public void setDtr(boolean value) throws LocalRepository {
        if (value) {
            if ((controlLines & 0x01) != 0x01) {
                controlLines += 1;
            }
        }
        if (!value) {
            if ((controlLines & 0x01) == 0x01)
                controlLines -= 1;
        }
        // Class request 0x22 to interface 0 is the USB CDC SET_CONTROL_LINE_STATE; the mask
        // travels in the value field with no data stage.
        int result = connection.controlTransfer(0x21, 0x22, controlLines, 0, null, 0, 100);
        if (result < 0)
            throw new LocalRepository("Failed to set DTR to " + value);
        AppLog.log(serialLogTag, "DTR set to " + value);
    }

    /**
     * Same scheme as setDtr, for bit 1 (RTS); with DTR on (1), setRts(true) sends 3 and
     * setRts(false) sends 1 again.
     */
    public void setRts(boolean value) throws LocalRepository {
        if (value) {
            if ((controlLines & 0x02) != 0x02)
                controlLines += 2;
        }
        if (!value) {
            if ((controlLines & 0x02) == 0x02)
                controlLines -= 2;
        }
        int result = connection.controlTransfer(0x21, 0x22, controlLines, 0, null, 0, 100);
        if (result < 0)
            throw new LocalRepository("Failed to set RTS to " + value);
        AppLog.log(serialLogTag, "RTS set to " + value);
    }

    /**
     * Reads the chip's current line coding for the log, overwrites all seven bytes, writes them
     * back, ends any break, then sets flow control. Any failed transfer or refused value throws
     * LocalRepository, and the later steps are not sent.
     */
    public void applySerialSettings(BaudRate baudRate, DataBits dataBits, StopBits stopBits, Parity parity, FlowControl flowControl) throws LocalRepository {
        int usbResult;
        // read the current line coding (7 bytes)
        usbResult = connection.controlTransfer((0xA1), 0x21, 0, 0, lineSettings, 7, 100);
        if (usbResult < 7)
            throw new LocalRepository("Could not get serial port settings");
        AppLog.log(serialLogTag, "Current serial configuration: Baudrate " + getBaudRate() + ", Stopbits " + getStopBits() + ", Parity " + getParity() + ", Databits " + getDataBits());
        int baud;
        switch (baudRate) {
            case B0:
                baud = 0;
                break;
            case B75:
                baud = 75;
                break;
            case B150:
                baud = 150;
                break;
            case B300:
                baud = 300;
                break;
            case B600:
                baud = 600;
                break;
            case B1200:
                baud = 1200;
                break;
            case B1800:
                baud = 1800;
                break;
            case B2400:
                baud = 2400;
                break;
            case B4800:
                baud = 4800;
                break;
            case B9600:
                baud = 9600;
                break;
            case B19200:
                baud = 19200;
                break;
            case B38400:
                baud = 38400;
                break;
            case B57600:
                baud = 57600;
                break;
            case B115200:
                baud = 115200;
                break;
            case B230400:
                baud = 230400;
                break;
            case B460800:
                baud = 460800;
                break;
            case B614400:
                baud = 614400;
                break;
            case B921600:
                baud = 921600;
                break;
            case B1228800:
                baud = 1228800;
                break;
            case B2457600:
                baud = 2457600;
                break;
            case B3000000:
                baud = 3000000;
                break;
            case B6000000:
                baud = 6000000;
                break;
            default:
                throw new LocalRepository("Baudrate not supported");
        }
        // With discType 0, the rates 2457600, 3000000 and 6000000 are refused after the read but
        // before anything is written.
        if (baud > 1228800 && discType == 0)
            throw new LocalRepository("Baudrate not supported by non HX-disc_type of PL2303");

        // Little-endian split: 9600 is 0x00002580, giving bytes 0x80, 0x25, 0x00, 0x00.
        lineSettings[0] = (byte) (baud & 0xff);
        lineSettings[1] = (byte) ((baud >> 8) & 0xff);
        lineSettings[2] = (byte) ((baud >> 16) & 0xff);
        lineSettings[3] = (byte) ((baud >> 24) & 0xff);

        switch (stopBits) {
            case S1:
                // CDC stop-bit codes: 0 is one stop bit and 2 is two; code 1, for 1.5 bits, is
                // never written here.
                lineSettings[4] = 0;
                break;
            case S2:
                lineSettings[4] = 2;
                break;
            default:
                throw new LocalRepository("Stopbit setting not supported");
        }
        switch (parity) {
            case NONE:
                lineSettings[5] = 0;
                break;
            case ODD:
                lineSettings[5] = 1;
                break;
            case EVEN:
                lineSettings[5] = 2;
                break;
            default:
                throw new LocalRepository("Parity setting not supported");
        }
        switch (dataBits) {
            case D5:
                lineSettings[6] = 5;
                break;
            case D6:
                lineSettings[6] = 6;
                break;
            case D7:
                lineSettings[6] = 7;
                break;
            case D8:
                lineSettings[6] = 8;
                break;
            default:
                throw new LocalRepository("Databit setting not supported");
        }

        // CDC SET_LINE_CODING sends the seven bytes back; the log that follows prints
        // lineSettings, not a fresh read from the chip.
        usbResult = connection.controlTransfer((0x21), 0x20, 0, 0, lineSettings, 7, 100);
        if (usbResult < 7)
            throw new LocalRepository("Could not set serial port settings");
        AppLog.log(serialLogTag, "New serial configuration: Baudrate " + getBaudRate() + ", Stopbits " + getStopBits() + ", Parity " + getParity() + ", Databits " + getDataBits());

        // CDC SEND_BREAK with value 0 ends any break condition.
        usbResult = connection.controlTransfer((0x21), 0x23, 0, 0, null, 0, 100);
        if (usbResult < 0) throw new LocalRepository("Could not disable BreakControl");

        // OFF clears the vendor setting and drops RTS, then DTR; RTSCTS writes a variant-specific
        // index and raises DTR, then RTS. Those calls keep controlLines up to date.
        switch (flowControl) {
            case OFF:
                vendorWrite(0, 0, null, 0);
                setRts(false);
                setDtr(false);
                flowMode = flowControl;
                AppLog.log(serialLogTag, "FlowControl disabled");
                break;
            case RTSCTS:
                if (this.discType == 1) {
                    vendorWrite(0x0, 0x61, null, 0);
                } else {
                    vendorWrite(0x0, 0x41, null, 0);
                }
                setDtr(true);
                setRts(true);
                flowMode = flowControl;
                AppLog.log(serialLogTag, "RTS/CTS FlowControl enabled");
                break;
            default:
                break;

        }
    }

    /**
     * Sets discType, runs a fixed series of vendor reads and writes whose read bytes are
     * discarded, then applies the default serial settings. A failure in the vendor series is
     * logged and skips its remaining steps, but the defaults are still tried; neither failure
     * reaches the caller.
     */
    public void initChip() {
        byte buffer[] = new byte[1];
        byte byte_cnt = 1;
        if (connection.getRawDescriptors()[7] == 64) {
            discType = 1;
        }

        AppLog.log("TAG", "PL2303 disc_type " + discType + " detected");
        try {
            vendorRead(0x8484, 0, buffer, byte_cnt);

            vendorWrite(0x0404, 0, null, 0);

            vendorRead(0x8484, 0, buffer, byte_cnt);
            vendorRead(0x8383, 0, buffer, byte_cnt);
            vendorRead(0x8484, 0, buffer, byte_cnt);

            vendorWrite(0x0404, 1, null, 0);

            vendorRead(0x8484, 0, buffer, byte_cnt);
            vendorRead(0x8383, 0, buffer, byte_cnt);

            vendorWrite(0, 1, null, 0);
            vendorWrite(1, 0, null, 0);
            if (discType == 1) {
                vendorWrite(2, 0x44, null, 0);
            } else {
                vendorWrite(2, 0x24, null, 0);
            }
        } catch (LocalRepository ex) {
            Log.e(serialLogTag, "Failed to initialize PL2303: ", ex);
            ex.printStackTrace();
        }

        try {
            applySerialSettings(defaultBaudRate, defaultDataBits, defaultStopBits, defaultParity, defaultFlowControl);
        } catch (LocalRepository ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Broadcasts a status, then probes each candidate interface on a worker thread until one is
     * selected. A device passes when its version reply contains the version marker and the ENQ
     * after the test sequence has PAR above 0; it then becomes the device state, and fiscalise
     * runs on the same worker.
     */
    public void testDevices(UsbManager usbManager, ArrayList<UsbFiscalBulkIfc> cmp_eps) {
        CashBroadcaster broadcaster = new CashBroadcaster(context);
        broadcaster.sendUsbScanningResult("Working", context.getString(R.string.status_per_device));
        class TestRunnable implements Runnable{

            @Override
            public void run() {
                CashBroadcaster broadcaster = new CashBroadcaster(context);
                broadcaster.sendUsbScanningResult("Working", context.getString(R.string.status_testing_device));

                boolean version_test;
                long bill_opened = -1;
                UsbDeviceConnection conn;
                String request_data;
                String readsg;
                AppHelper codec = new AppHelper();
                UsbFiscalCom com;
                for (UsbFiscalBulkIfc dv : cmp_eps) {
                    // Once a device is selected, later candidates skip the probe but still
                    // decrement the device count.
                    if (session.getDeviceState() == null) {
                        bill_opened = -1;
                        session.setUsbManager(usbManager);
                        session.setActiveIfc(dv);
                        conn = usbManager.openDevice(dv.usbDevice);
                        conn.claimInterface(dv.usbInterface, true);
                        // connection is set so that initChip and the serial setup reach this
                        // device.
                        FiscalPrinter.this.connection = conn;
                        // Prolific PL2303 adapters need chip initialisation first
                        if (dv.usbDevice.getVendorId() == 0x067b) {
                            FiscalPrinter.this.initChip();
                        }
                        // The interface is released and the connection closed before the protocol
                        // probe, which goes only through session and UsbFiscalCom.
                        conn.releaseInterface(dv.usbInterface);
                        conn.close();
                        com = new UsbFiscalCom();
                        request_data = new String(AppHelper.wrapInEscape(AppLog.versionSeq.getBytes()));
                        waitForPort();
                        session.setRequestActive(true);
                        session.setRequestData(request_data);
                        session.setRequestDelay(40);
                        thread = new Thread(com);
                        thread.start();
                        waitForPort();
                        new AppLog();
                        readsg = session.readResponse();
                        // version_test is true when the reply contains the version marker.
                        version_test = codec.containsMarker(readsg, AppLog.versionMarker);
                        waitForPort();
                        request_data = new String(AppHelper.wrapInEscape(AppLog.billCancelSeq.getBytes()));
                        session.setRequestActive(true);
                        session.setRequestData(request_data);
                        session.setRequestDelay(0);
                        thread = new Thread(com);
                        thread.start();
                        waitForPort();
                        waitForPort();
                        session.setRequestActive(true);
                        request_data = new String(AppHelper.wrapInEscape(AppLog.errorHandlingSeq.getBytes()));
                        session.setRequestData(request_data);
                        session.setRequestDelay(0);
                        thread = new Thread(com);
                        thread.start();
                        waitForPort();
                        waitForPort();
                        session.setRequestActive(true);
                        // The test sequence follows cancel and error handling; the ENQ after it
                        // decides bill_opened.
                        request_data = new String(AppHelper.wrapInEscape(AppLog.testSeq.getBytes()));
                        session.setRequestData(request_data);
                        session.setRequestDelay(0);
                        thread = new Thread(com);
                        thread.start();
                        waitForPort();
                        waitForPort();
                        session.setRequestActive(true);
                        session.setRequestData(new String(AppLog.enqCommand));
                        session.setRequestDelay(15);
                        thread = new Thread(com);
                        thread.start();
                        waitForPort();
                        try {
                            readsg = session.readResponse();
                            int[] req = codec.parseControlBits(readsg, "enq");
                            // bill_opened is reset for each device, so a failed ENQ parse
                            // leaves it at -1.
                            bill_opened = req[1];
                            AppLog.log(fiscalLogTag, "ENQ FSK: " + req[3]);
                            AppLog.log(fiscalLogTag, "ENQ CMD: " + req[2]);
                            AppLog.log(fiscalLogTag, "ENQ PAR: " + req[1]);
                            AppLog.log(fiscalLogTag, "ENQ TRF: " + req[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppLog.log(fiscalLogTag, "Bills open test: " + bill_opened);

                        // A second cancel follows that ENQ, and the ENQ after it is only logged.
                        waitForPort();
                        request_data = new String(AppHelper.wrapInEscape(AppLog.billCancelSeq.getBytes()));
                        session.setRequestActive(true);
                        session.setRequestData(request_data);
                        AppLog.log(fiscalLogTag, "Data to send: bill_cancel_seq");
                        session.setRequestDelay(0);
                        thread = new Thread(com);
                        thread.start();
                        waitForPort();
                        waitForPort();
                        session.setRequestActive(true);
                        session.setRequestData(new String(AppLog.enqCommand));
                        AppLog.log(fiscalLogTag, "Data to send: ENQ");
                        session.setRequestDelay(15);
                        thread = new Thread(com);
                        thread.start();
                        waitForPort();
                        try {
                            readsg = session.readResponse();
                            int[] req = codec.parseControlBits(readsg, "enq");
                            AppLog.log(fiscalLogTag, "ENQ FSK: " + req[3]);
                            AppLog.log(fiscalLogTag, "ENQ CMD: " + req[2]);
                            AppLog.log(fiscalLogTag, "ENQ PAR: " + req[1]);
                            AppLog.log(fiscalLogTag, "ENQ TRF: " + req[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Both tests must pass; fiscalise runs synchronously here, so the loop
                        // resumes once it has sent its queries and started printBill's thread.
                        if (version_test && bill_opened > 0) {
                            session.setDeviceState(dv);
                            FiscalPrinter.this.fiscalise(usbManager);
                        }

                    }
                    // Decremented once per candidate, whether probed or skipped; the Error
                    // broadcast fires only when the count reaches 0 with no device selected.
                    session.setDeviceCount(session.getDeviceCount()-1);
                    AppLog.log(fiscalLogTag, "num_dev_attached: " + session.getDeviceCount());
                    if (session.getDeviceCount() == 0 && session.getDeviceState()==null) {
                        broadcaster = new CashBroadcaster(context);
                        broadcaster.sendUsbScanningResult("Error", context.getString(R.string.status_per_device));
                    }
                }
            }
        }

        (new Thread(new TestRunnable())).start();

    }

    /**
     * Data bit count from byte 6, as the chip reported it or as last set.
     */
    public int getDataBits() {
        return lineSettings[6];
    }

    /**
     * Decodes byte 5 with the CDC parity codes; any code outside 0 to 2 gives an empty string.
     */
    public String getParity() {
        switch (lineSettings[5]) {
            case 0:
                return "NONE";
            case 1:
                return "ODD";
            case 2:
                return "EVEN";
            default:
                return "";
        }
    }

    /**
     * Decodes byte 4, including code 1 for 1.5 stop bits that the chip may report; other values
     * give an empty string.
     */
    public String getStopBits() {
        switch (lineSettings[4]) {
            case 0:
                return "1";
            case 1:
                return "1.5";
            case 2:
                return "2";
            default:
                return "";
        }
    }


    // busy-waits until the pending request has been handled
    public void waitForPort() {
        // Spins without sleeping and returns at once when no request is active; otherwise it
        // returns only after another thread clears the flag.
        while (session.isRequestActive()) {

        }
    }

}
