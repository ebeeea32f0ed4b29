package app.comms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.FiscalPrinter;
import app.data.DataSyncer;
import app.data.ProviderRepository;
import app.db.FreshDatabase;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.AdvToolsActivity;
import pl.garlator.cashsalepos.activities.ScreenTestBase;
import pl.garlator.cashsalepos.models.PendingPrintout;
import pl.garlator.cashsalepos.models.Printer;
import pl.garlator.cashsalepos.models.PrintingItem;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TorraRa;
import pl.garlator.cashsalepos.models.Transaction;
import pl.garlator.cashsalepos.models.UsbFiscalBulkIfc;

/** Receipts to the network printer (the seeded printer on 127.0.0.1:9100), PDF documents and the fiscal printer. */
@RunWith(RobolectricTestRunner.class)
public class PrintingTest {

    static final String RECEIPT = "[size=big]Coffee Bar\n[b]Receipt 2401011230\n-------------------------------\n"
            + "Tea (2 x 11.00)\n[tab]22.00\nCake (1 x 5.50)\n[tab]5.50\n-------------------------------\n[b]Total 27.50";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppHelper helper = new AppHelper();
    private final AppState state = AppState.getInstance();
    private final List<Intent> results = new ArrayList<>();

    @Before
    public void setUp() {
        state.loadState(app);
        helper.ensureSettingsLoaded(app);
        new DataSyncer(app).syncAll();
        state.getPendingPrintouts().clear();
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new android.content.IntentFilter("pl.example.cashsalepos.action_result"), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() throws Exception {
        FreshDatabase.reset();
    }

    @Test
    public void receiptGoesWholeToTheNetworkPrinter() throws Exception {
        String text = ScreenTestBase.printed(() -> helper.printTextItem(app, RECEIPT, false, null, "receipt"));

        // header, lines and total in order, markup gone, [tab] lines indented
        int header = text.indexOf("Coffee Bar\n"), line = text.indexOf("Tea (2 x 11.00)\n"), total = text.indexOf("Total 27.50\n");
        assertTrue(text, header >= 0 && header < line && line < total && text.contains("  22.00\n") && !text.contains("[b]"));
        // each line in the code page of the settings (ESC t 0), then the feed and the cut command of print_command_cut
        assertTrue(text.startsWith("\u001bt\u0000"));
        assertTrue(text, text.endsWith("\u001dV\u0001") && text.lastIndexOf("\n") > total);
        ScreenTestBase.await(() -> !results.isEmpty());
        assertEquals(app.getString(R.string.message_printed), results.get(0).getStringExtra("response_content"));
    }

    @Test
    public void advancedToolsOpensTheCashDrawerThroughTheReceiptPrinter() throws Exception {
        AdvToolsActivity tools = Robolectric.buildActivity(AdvToolsActivity.class).setup().get();
        String sent = ScreenTestBase.printed(() -> ScreenTestBase.tapText(tools, R.string.bind_open_drawer));
        assertTrue(sent, sent.contains(helper.decodeSettingValue(app, "print_command_drawer")));
    }

    @Test
    public void refusedConnectionIsReportedAndRetried() throws Exception {
        Printer printer = new Printer("p1", "Test Printer", "ip", "127.0.0.1", null, null, null, "", "");
        PendingPrintout printout = new PendingPrintout(null, 0, new ArrayList<>(Arrays.asList(new PrintingItem("Test"))), printer);
        // nothing listens on 9100 here
        helper.printPendingPrintout(app, printout);
        ScreenTestBase.await(() -> !results.isEmpty());
        assertEquals(app.getString(R.string.message_error_printing), results.get(0).getStringExtra("response_content"));
        assertTrue(results.get(0).getStringExtra("response_detail").toLowerCase().contains("refused"));
        assertEquals(1, printout.retry);
        assertTrue(state.getPendingPrintouts().contains(printout));
    }

    @Test
    public void aBluetoothPrinterThatIsOffIsReportedAtEachPrintout() throws Exception {
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Printer printer = new Printer("p2", "Bar Printer", "bt", "", "00:11:22:33:44:55", null, null, "", "");
        for (int i = 1; i <= 2; i++) {
            final int printouts = i;
            helper.printPendingPrintout(app, new PendingPrintout(null, 0, new ArrayList<>(Arrays.asList(new PrintingItem("Test"))), printer));
            ScreenTestBase.await(() -> ShadowToast.shownToastCount() == printouts);
            assertEquals(printouts, ShadowToast.shownToastCount());
            assertEquals(app.getString(R.string.message_bluetooth_not_enabled), ShadowToast.getTextOfLatestToast());
            // the task lets go of the printer a second after it ends
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        }
    }

    @Test
    public void receiptPdfsOpenInAPdfReader() throws Exception {
        File light = new File(app.getExternalCacheDir(), "L_receipt.pdf"), image = new File(app.getExternalCacheDir(), "I_receipt.pdf");
        helper.sendReceiptViaOtherChannel(app, RECEIPT + "\nNote (a \\ b)", light.getPath(), null);
        try (PDDocument pdf = Loader.loadPDF(light)) {
            String text = new PDFTextStripper().getText(pdf);
            assertTrue(text, text.contains("Coffee Bar") && text.contains("Tea (2 x 11.00)") && text.contains("Total 27.50")
                    && text.contains("Note (a \\ b)") && text.contains("1 / 1"));
        }
        // the "image" way: one picture a page; two full pages of 37 rows make two pages
        StringBuilder longReceipt = new StringBuilder();
        for (int i = 0; i < 74; i++) longReceipt.append("Line ").append(i).append('\n');
        helper.sendReceiptViaChannel(app, longReceipt.toString(), image.getPath(), null);
        try (PDDocument pdf = Loader.loadPDF(image)) {
            assertEquals(2, pdf.getNumberOfPages());
            assertTrue(pdf.getPage(1).getResources().getXObjectNames().iterator().hasNext());
        }

        // a path that cannot be written gets no "PDF generated"
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int announced = results.size();
        helper.sendReceiptViaOtherChannel(app, RECEIPT, new File(app.getExternalCacheDir(), "none/L_receipt.pdf").getPath(), null);
        helper.sendReceiptViaChannel(app, RECEIPT, new File(app.getExternalCacheDir(), "none/I_receipt.pdf").getPath(), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(announced, results.size());
    }

    /**
     * Stand-in for a fiscal printer behind a PL2303 adapter, at the USB level: it takes the frames of
     * the bulk OUT endpoint and answers DLE, ENQ, version and cashier information on bulk IN.
     */
    @Implements(UsbDeviceConnection.class)
    public static class FiscalPrinterStandIn {
        static final ByteArrayOutputStream received = new ByteArrayOutputStream();
        static final ArrayDeque<byte[]> replies = new ArrayDeque<>();
        static boolean billOpen, lastBillDone, committed;

        @Implementation protected boolean claimInterface(UsbInterface i, boolean force) { return true; }
        @Implementation protected boolean releaseInterface(UsbInterface i) { return true; }
        @Implementation protected void close() { }
        @Implementation protected byte[] getRawDescriptors() { return new byte[18]; }
        @Implementation protected int controlTransfer(int type, int request, int value, int index, byte[] buffer, int length, int timeout) { return length; }

        @Implementation
        protected synchronized int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                byte[] reply = replies.poll();
                if (reply == null) return -1;
                System.arraycopy(reply, 0, buffer, 0, reply.length);
                return reply.length;
            }
            received.write(buffer, 0, length);
            String frame = new String(buffer, 0, length, StandardCharsets.ISO_8859_1);
            if (frame.equals("\u0010")) replies.add(new byte[]{0x74});
            else if (frame.equals("\u0005")) replies.add(new byte[]{(byte) (0x60 | (billOpen ? 2 : 0) | (lastBillDone ? 1 : 0))});
            else if (frame.contains("#v")) replies.add(AppHelper.wrapInEscape("1#vFP-STANDIN 1.00".getBytes()));
            else if (frame.contains("#s")) replies.add(AppHelper.wrapInEscape("1#s23.00/10.00/5.00/0.00/".getBytes()));
            else if (frame.contains("$h")) billOpen = true;
            else if (frame.contains("$e")) {
                committed = frame.startsWith("\u001bP1;");
                lastBillDone = committed;
                billOpen = false;
            }
            return length;
        }
    }

    @Test
    @Config(shadows = FiscalPrinterStandIn.class)
    public void saleIsFiscalizedThroughTheUsbPrinter() throws Exception {
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x067b, 0x2303, 0, 0, 0, null, null, "1.0",
                new android.hardware.usb.UsbConfiguration[0], null, false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default());
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        UsbFiscalBulkIfc ifc = new UsbFiscalBulkIfc(device, new UsbInterface(0, 0, "", 255, 0, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0), new UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0));

        String vat10 = null;
        for (Tax tax : new ProviderRepository(app).listTaxes("", "", false)) if (tax.tax_name.equals("Vat 10%")) vat10 = tax.item_id;
        Transaction sale = new Transaction();
        sale.trans_id = "2401011230";
        sale.paid = 33.97; // paid exactly: a float sum of 33.97 lies above the double
        ArrayList<TorraRa> lines = new ArrayList<>();
        lines.add(new TorraRa(sale.trans_id, "l1", 2, "p1", "Herbata \u0142agodna", "", 10, 11, "", "", "", false, vat10, "", "", 0, 0, null, false, false, null, "", ""));
        lines.add(new TorraRa(sale.trans_id, "l2", 1, "p2", "Cake", "", 10.88, 11.97, "", "", "", false, vat10, "", "", 0, 0, null, false, false, null, "", ""));

        state.setDeviceState(null);
        state.setDeviceCount(1);
        new FiscalPrinter(app, sale, lines).testDevices(usb, new ArrayList<>(Arrays.asList(ifc)));
        List<Intent> completed = new ArrayList<>();
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.add(intent);
            }
        }, new android.content.IntentFilter("pl.example.cashsalepos.pm_pl_fiscal_completed"), Context.RECEIVER_NOT_EXPORTED);
        ScreenTestBase.await(() -> !completed.isEmpty());

        String sent = FiscalPrinterStandIn.received.toString(StandardCharsets.ISO_8859_1);
        assertEquals(1, completed.size());
        assertEquals(ifc, state.getDeviceState());
        // header, the two lines (tax letter B = 10.00 in the printer's table, no diacritics) and the commit, each with its checksum
        String header = "0;1$h#2401011230\r", line1 = "1$lB# Herbata lagodna\r2.0\rB/11.0/22.0/", line2 = "2$lB# Cake\r1.0\rB/11.97/11.97/", commit = "1;0$e1 1\r33.97/33.97/";
        for (String body : new String[]{header, line1, line2, commit}) {
            String frame = new String(AppHelper.wrapInEscape((body + helper.checksum(body.getBytes())).getBytes()), StandardCharsets.ISO_8859_1);
            assertTrue(body, sent.contains(frame));
        }
        assertTrue(sent.indexOf(header) < sent.indexOf(line1) && sent.indexOf(line2) < sent.indexOf(commit));
        assertArrayEquals(new int[]{0, 0, 1}, helper.parseControlBits("t", "dle"));
    }
}
