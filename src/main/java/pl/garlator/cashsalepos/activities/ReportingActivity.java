/*
 * Shows a tabular sales report for a chosen time range and lets the operator print it, turn it
 * into a PDF or export it as CSV. The range lives in static from/to fields shared with the static
 * picker and shift-select dialog fragments. Each dialog writes those fields and then sends a
 * "date_selected" broadcast. The activity's receiver checks the new range, copies it into
 * fromDateTime/toDateTime and rebuilds the report through loadReport. The receiver is registered
 * only between onResume and onPause, so range changes made while the activity is paused are not
 * picked up until a later broadcast.
 */
package pl.garlator.cashsalepos.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.adapters.ReportHeaderAdapter;
import app.adapters.ReportRowAdapter;

import app.data.ProviderRepository;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ReportEntry;
import pl.garlator.cashsalepos.models.ReportType;
import pl.garlator.cashsalepos.models.Shift;
import pl.garlator.cashsalepos.models.TimeRange;

import com.opencsv.CSVWriter;
import com.opencsv.ICSVWriter;

/**
 * Report screen; the report kind comes from the "report_tag" extra, and a subreport also takes a
 * "record_id" extra and hides the range selector.
 */
public class ReportingActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Holds the activity itself, so the background runnables and the broadcast receiver, where
     * "this" is not the activity, can pass it to the helper.
     */
    Context appContext;

    /**
     * Must match the action string the picker fragments put on their broadcasts, or range changes
     * never reach dateSelectedReceiver.
     */
    private IntentFilter dateSelectedFilter = new IntentFilter("pl.example.cashsalepos.date_selected");
    AppState dataManager = AppState.getInstance();
    /**
     * Shift list loaded in onCreate; its order matches shiftLabels and the list stored in
     * AppState, which the shift dialog indexes by position.
     */
    ArrayList<Shift> shifts;
    String reportTag = "";
    boolean isSubreport = false;
    String recordId = "";
    /**
     * Range strings that are actually used for the report queries; they are only replaced after
     * the receiver has accepted a new range.
     */
    String fromDateTime = "";
    String toDateTime = "";

    /**
     * The static range parts are written by the static fragments and read back by the activity;
     * months are stored 1-based (1 to 12), unlike Calendar and DatePicker.
     */
    static int fromYear;
    static int toYear;
    static int fromMonth;
    static int toMonth;
    static int fromDay;
    static int toDay;
    static int fromHour;
    static int toHour;
    static int fromMinute;
    static int toMinute;
    static int fromSecond;
    static int toSecond;

    /**
     * One label per shift, filled in onCreate, read by ShiftSelectFragment by the same index as
     * the AppState shift list.
     */
    static String [] shiftLabels;

    AppHelper helper = new AppHelper();

    /**
     * Builds the "year-month-day hour:minute:second" string from the static from-fields, with each
     * part padded through padTwoDigits; the receiver's digit-by-digit check relies on both strings
     * having this same layout.
     */
    public static String formatFromDateTime(){
        String fromDateTime = AppHelper.padTwoDigits(fromYear) + "-" + AppHelper.padTwoDigits(fromMonth) + "-" + AppHelper.padTwoDigits(fromDay);
        fromDateTime += " " + AppHelper.padTwoDigits(fromHour) + ":" + AppHelper.padTwoDigits(fromMinute) + ":" + AppHelper.padTwoDigits(fromSecond);
        return fromDateTime;
    }

    public static String formatToDateTime(){
        String toDateTime = AppHelper.padTwoDigits(toYear) + "-" + AppHelper.padTwoDigits(toMonth) + "-" + AppHelper.padTwoDigits(toDay);
        toDateTime += " " + AppHelper.padTwoDigits(toHour) + ":" + AppHelper.padTwoDigits(toMinute) + ":" + AppHelper.padTwoDigits(toSecond);
        return toDateTime;
    }

    /**
     * Passes the two printout texts and the file name to PDFWriterActivity and closes this screen,
     * so going back does not return to the report.
     */
    public void openPdfActivity(String docBody, String rcptBody, String fileName){
        Intent pdfIntent = new Intent(this, PDFWriterActivity.class);
        pdfIntent.putExtra("file_name", fileName);
        pdfIntent.putExtra("document_body", docBody);
        pdfIntent.putExtra("document_body_receipt", rcptBody);
        startActivity(pdfIntent);
        finish();
    }

    /**
     * Rebuilds the report from the current tag, record id and range: it fetches the entries, shows
     * them in a one-column grid under a header grid, and then restores the shift button that the
     * receiver had set to an hourglass.
     */
    public void loadReport(){

        // The report type carries the title and column headers that the row and header adapters
        // both use.
        ReportType reportType = helper.createReportType(this, reportTag, recordId, fromDateTime, toDateTime);
        ArrayList<ReportEntry> reportEntries = helper.getReportEntries(this, reportType);

        setTitle(reportType.title);

        RecyclerView report_row_view = findViewById(R.id.report_rec_view);
        report_row_view.setLayoutManager(new GridLayoutManager(this, 1));
        report_row_view.setAdapter(new ReportRowAdapter(this, reportEntries, reportType));

        GridView header_view = findViewById(R.id.report_header_view);
        header_view.setAdapter(new ReportHeaderAdapter(this, reportType));

        Button selectShiftButton = findViewById(R.id.select_shift_button);
        helper.flashPink(selectShiftButton);
        selectShiftButton.setText(R.string.button_select_shift_2l);
        selectShiftButton.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
    }

    /**
     * Opens the purchase screen filtered to the CSV export extra; the filter is an ExtrasStatus
     * built with true, with its "csv_export" entry enabled, sent as Gson JSON in "filter_es".
     */
    public void openBuyExtras(){
        Intent buyExtrasIntent = new Intent(this, BuyExtrasActivity.class);

        ExtrasStatus initESFilter = new ExtrasStatus(true);
        initESFilter.get("csv_export").en = true;

        Gson gson = new Gson();
        String filterEs = gson.toJson(initESFilter);
        buyExtrasIntent.putExtra("filter_es", filterEs);
        startActivity(buyExtrasIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporting);
        appContext = this;
        helper.ensureSettingsLoaded(this);

        // Loads every shift (both filters empty) and also stores the list in AppState, because the
        // static ShiftSelectFragment cannot reach this instance's field.
        ProviderRepository p = new ProviderRepository(this);
        this.shifts = p.listShifts("","");
        dataManager.setShifts(this.shifts);
        shiftLabels = new String[this.shifts.size()];
        int i = 0;
        for (Shift s : this.shifts){
            String shiftEnd = s.end;
            // A shift with an empty end is still open, so its label shows the "ongoing" text
            // instead of an end time.
            if (shiftEnd.equals("")){
                shiftEnd = getString(R.string.label_ongoig_shift);
            }

            String shiftLabel = getString(R.string.label_id) + s.name + "\n↷ " + s.start + "\n↻ " + shiftEnd;
            shiftLabels[i] = shiftLabel;
            i += 1;
        }

        Intent inputIntent = getIntent();
        this.reportTag = inputIntent.getStringExtra("report_tag");
        this.isSubreport = inputIntent.getBooleanExtra("is_subreport", false);
        this.recordId = inputIntent.getStringExtra("record_id");

        // A subreport is tied to one record, so the range selector is hidden and the label
        // switches to preview.
        if (isSubreport) {
            ((ConstraintLayout) findViewById(R.id.date_select_view)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.date_label_view)).setText(R.string.label_preview);
        }
        // Default range is the whole current day, from 00:00:00 to 23:59:59; Calendar months are
        // 0-based, so 1 is added to match the 1-based fields.
        Date now = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(now);
        fromYear = cal.get(Calendar.YEAR);
        toYear = cal.get(Calendar.YEAR);
        fromMonth = cal.get(Calendar.MONTH) + 1;
        toMonth = cal.get(Calendar.MONTH) + 1;
        fromDay = cal.get(Calendar.DAY_OF_MONTH);
        toDay = cal.get(Calendar.DAY_OF_MONTH);
        fromHour = 0;
        fromMinute = 0;
        fromSecond = 0;
        toHour = 23;
        toMinute = 59;
        toSecond = 59;
        updateDateLabels();

        fromDateTime = formatFromDateTime();
        toDateTime = formatToDateTime();
        // The first report load is posted 50 ms later, not run inline, so it happens after
        // onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadReport();
            }
        }, 50);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_menu_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The printout is built and sent on a new thread so report queries and printing do not
        // block the UI; only the title and a toast change on the UI thread.
        if (id == R.id.action_print) {
            Toast.makeText(this, R.string.message_printing, Toast.LENGTH_SHORT).show();
            setTitle(R.string.message_printing);
            Runnable r = new Runnable() {
                public void run() {
                    ReportType reportType = helper.createReportType(appContext, reportTag, recordId, fromDateTime, toDateTime);
                    ArrayList<ReportEntry> reportEntries = helper.getReportEntries(appContext, reportType);
                    final String rptBodyPrint = helper.buildReportPrintout(appContext, reportType, reportEntries, false);
                    AppLog.log("rptBodyPrint", rptBodyPrint);
                    helper.printTextItem(appContext, rptBodyPrint, false, null, "report");
                }
            };
            new Thread(r).start();
            return true;
        }

        // Builds two separately created report types and printouts from the same inputs, the first
        // with the builder flag true and the second false; they become the PDF's document body and
        // receipt body.
        if (id == R.id.action_pdf) {
            Toast.makeText(this, R.string.status_generating, Toast.LENGTH_SHORT).show();
            setTitle(R.string.status_generating);
            Runnable runnable = new Runnable() {
                public void run() {
                    ReportType reportType = helper.createReportType(appContext, reportTag, recordId, fromDateTime, toDateTime);
                    ReportType reportTypeSum = helper.createReportType(appContext, reportTag, recordId, fromDateTime, toDateTime);
                    ArrayList<ReportEntry> reportEntries = helper.getReportEntries(appContext, reportType);
                    ArrayList<ReportEntry> reportEntriesSum = helper.getReportEntries(appContext, reportTypeSum);

                    String rptBodyPrint = helper.buildReportPrintout(appContext, reportType, reportEntries, true);
                    String rptBodyPrintSum = helper.buildReportPrintout(appContext, reportTypeSum, reportEntriesSum, false);
                    // The file name is today's date from getTodayDate plus the report tag, so
                    // generating the same report twice on one day gives the same name.
                    String fileName = helper.getTodayDate() + "_" + reportTag + ".pdf";
                    openPdfActivity(rptBodyPrint, rptBodyPrintSum, fileName);
                }
            };
            new Thread(runnable).start();
            return true;
        }

        if (id == R.id.action_settings) {
            // Settings open only if the current operator has the "enter_settings" permission;
            // otherwise nothing happens, but the item still counts as handled.
            if (helper.checkOperatorPermission(this, "enter_settings")) {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
            }
            return true;
        }

        // CSV export needs the "csv_export" extra; without it the purchase screen opens instead.
        if (id == R.id.action_csv) {
            if (helper.isExtrasValid(appContext, "csv_export")) {
                // The file goes to the external cache directory, named with today's date and a
                // compact current time; any file already at that path is deleted first.
                String exportFileName = getExternalCacheDir() + "/export_" + helper.getTodayDate() + "_" + helper.getCurrentTimeCompact() + ".csv";
                File exportFile = new File(exportFileName);
                exportFile.delete();
                ReportType reportType = helper.createReportType(appContext, reportTag, recordId, fromDateTime, toDateTime);
                ArrayList<ReportEntry> reportEntries = helper.getReportEntries(appContext, reportType);
                // Writes the headers, then one row per entry. Any failure while writing or opening
                // the file is printed and shown to the operator as a toast of the exception text.
                try (ICSVWriter writer = new CSVWriter(new FileWriter(exportFileName))) {
                    writer.writeNext(reportType.report_headers);
                    for (ReportEntry entry : reportEntries) {
                        // rows are cut to at most 6 columns
                        if (entry.column_entries.length > 6) {
                            // Truncation replaces the entry's own array, so the fetched entry
                            // objects are changed as well as the file.
                            entry.column_entries = Arrays.copyOf(entry.column_entries, 6);
                        }
                        writer.writeNext(entry.column_entries);
                    }
                    writer.close();
                    helper.openCsvFile(this, exportFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                    helper.showToast(appContext, String.valueOf(e));
                }
            } else {
                openBuyExtras();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Paired with the registration in onResume; date broadcasts arriving while paused are not
        // received.
        unregisterReceiver(dateSelectedReceiver);
    }

    @Override
    public void onResume(){
        super.onResume();
        helper.ensureSettingsLoaded(this);
        // From Android 13 (TIRAMISU) on, a receiver registered at runtime must state whether it is
        // exported; RECEIVER_EXPORTED lets it receive the fragments' broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(dateSelectedReceiver, dateSelectedFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(dateSelectedReceiver, dateSelectedFilter);
        }
    }

    /**
     * Shows the static range parts in the six selector text views; the year is shown as is, the
     * other parts through padTwoDigits.
     */
    public void updateDateLabels(){
        TextView fromYearTextView = findViewById(R.id.from_date_year_tv);
        TextView fromDateTextView = findViewById(R.id.from_date_md_tv);
        TextView fromTimeTextView = findViewById(R.id.from_time_tv);
        TextView toYearTextView = findViewById(R.id.to_date_year_tv);
        TextView toDateTextView = findViewById(R.id.to_date_md_tv);
        TextView toTimeTextView = findViewById(R.id.to_time_tv);
        fromYearTextView.setText(fromYear + "");
        fromDateTextView.setText(AppHelper.padTwoDigits(fromMonth) + "-" + AppHelper.padTwoDigits(fromDay));
        fromTimeTextView.setText(AppHelper.padTwoDigits(fromHour) + ":" + AppHelper.padTwoDigits(fromMinute) + ":" + AppHelper.padTwoDigits(fromSecond));
        toYearTextView.setText(toYear + "");
        toDateTextView.setText(AppHelper.padTwoDigits(toMonth) + "-" + AppHelper.padTwoDigits(toDay));
        toTimeTextView.setText(AppHelper.padTwoDigits(toHour) + ":" + AppHelper.padTwoDigits(toMinute) + ":" + AppHelper.padTwoDigits(toSecond));
    }

    /**
     * Runs after any picker or shift dialog changes the static range. It shows the new labels and
     * accepts the range only if "from" is not later than "to". Accepted values replace
     * fromDateTime/toDateTime and reload the report after 200 ms. A rejected range keeps the old
     * strings and shows a toast, and the button keeps its hourglass text.
     */
    private BroadcastReceiver dateSelectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Button shiftSelectBtn = findViewById(R.id.select_shift_button);
            helper.flashPink(shiftSelectBtn);
            shiftSelectBtn.setText("⌛");
            updateDateLabels();
            String newFromDateTime = formatFromDateTime();
            String newToDateTime = formatToDateTime();

            // compare both timestamps character by character; the first differing digit decides the order
            String [] fromDateSplit = newFromDateTime.split("");
            String [] toDateSplit = newToDateTime.split("");
            boolean dateOk = true;
            // Characters that are not digits ("-", " ", ":") fail to parse and count as 0 on both
            // sides, so only digits decide. Example: from-day "10" against to-day "09" differ
            // first at the tens digit, 1 > 0, so the range is rejected. Equal strings never break
            // out of the loop and stay valid.
            for (int i=0; i < fromDateSplit.length; i++){
                int fromDateChar = 0;
                int toDateChar = 0;
                try {
                    fromDateChar = Integer.valueOf(fromDateSplit[i]);
                } catch (NumberFormatException e){
                    e.printStackTrace();
                }
                try {
                    toDateChar = Integer.valueOf(toDateSplit[i]);
                } catch (NumberFormatException e){
                    e.printStackTrace();
                }
                if (toDateChar > fromDateChar){
                    dateOk = true;
                    break;
                } else {
                    AppLog.log("FT", "FT: " + fromDateChar + " " + toDateChar);
                    if (fromDateChar > toDateChar){
                        dateOk = false;
                        helper.showToast(appContext, getString(R.string.message_invalid_date));
                        break;
                    }
                }
            }

            if (dateOk){
                fromDateTime = newFromDateTime;
                toDateTime = newToDateTime;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadReport();
                    }
                }, 200);
            }
        }
    };

    /**
     * Opens the date picker; the fragment tag "datePickerFrom" or "datePickerTo" tells the
     * fragment which static fields to read and write.
     */
    public void showDatePickerDialogFrom(View v) {
        AppHelper helper = new AppHelper();
        helper.fadeIn(v);
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePickerFrom");
    }

    public void showDatePickerDialogTo(View v) {
        AppHelper helper = new AppHelper();
        helper.fadeIn(v);
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePickerTo");
    }

    /**
     * Date dialog that starts from the from- or to-date chosen by its fragment tag, writes the
     * picked date back into the static fields, and broadcasts so the activity reacts.
     */
    public static class DatePickerFragment extends androidx.fragment.app.DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String callTag = getTag();
            // Fallback start values, used only if the tag matches neither known tag.
            int year = 1970;
            int month = 1;
            int day = 1;
            if (callTag.equals("datePickerFrom")){
                year = fromYear;
                // DatePickerDialog takes a 0-based month, so 1 is taken off the stored 1-based
                // month here and added back in onDateSet.
                month = fromMonth -1;
                day = fromDay;
            } else if (callTag.equals("datePickerTo")){
                year = toYear;
                month = toMonth -1;
                day = toDay;
            }
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            // The fields are changed and the broadcast sent only while the picker is on screen.
            if (picker.isShown()){
                String callTag = getTag();
                Intent intent = new Intent();
                if (callTag.equals("datePickerFrom")){
                    fromYear = year;
                    fromMonth = month + 1;
                    fromDay = day;
                } else if (callTag.equals("datePickerTo")){
                    toYear = year;
                    toMonth = month + 1;
                    toDay = day;
                }
                intent.setAction("pl.example.cashsalepos.date_selected");
                picker.getContext().sendBroadcast(intent);
            }
        }
    }

    /**
     * Dialog with one button per preset time range from buildTimeRanges and one per stored shift;
     * a tap sets the whole static from/to range, broadcasts date_selected and closes the dialog.
     */
    public static class ShiftSelectFragment extends androidx.fragment.app.DialogFragment {

        Context context = getContext();

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppState dataManager = AppState.getInstance();
            AppHelper helper = new AppHelper();
            Context context = getActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View invoiceView = inflater.inflate(R.layout.frag_time_ranges, null);

            LinearLayout installmentsView = invoiceView.findViewById(R.id.ranges_view);
            LinearLayout shiftsView = invoiceView.findViewById(R.id.shifts_view);

            ArrayList<TimeRange> timeRanges = helper.buildTimeRanges(context);

            for (TimeRange tr : timeRanges){
                Button button = new Button(context);
                button.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        AppState.getInstance();
                        final Intent intent = new Intent();

                        // Preset bounds are read by fixed positions, year at 0 to 4, month at 5 to
                        // 7, day at 8 to 10, and the range covers whole days from 00:00:00 to
                        // 23:59:59.
                        fromYear = Integer.valueOf(tr.from.substring(0,4));
                        fromMonth = Integer.valueOf(tr.from.substring(5,7));
                        fromDay = Integer.valueOf(tr.from.substring(8,10));
                        fromHour = 0;
                        fromMinute = 0;
                        fromSecond = 0;
                        toYear = Integer.valueOf(tr.to.substring(0,4));
                        toMonth = Integer.valueOf(tr.to.substring(5,7));
                        toDay = Integer.valueOf(tr.to.substring(8,10));
                        toHour = 23;
                        toMinute = 59;
                        toSecond = 59;

                        intent.setAction("pl.example.cashsalepos.date_selected");
                        getActivity().sendBroadcast(intent);
                        getDialog().dismiss();
                    }
                });
                button.setText(tr.name);
                installmentsView.addView(button);
            }

            int i = 0;
            for (Shift s : dataManager.getShifts()){
                Button button = new Button(context);
                // j captures this button's index, so the tap looks up the shift in AppState by
                // position; the labels in shiftLabels use the same positions.
                final int j = i;
                button.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        Shift shift = AppState.getInstance().getShifts().get(j);
                        final Intent intent = new Intent();

                        Date now = new Date();
                        Calendar cal = new GregorianCalendar();

                        // A finished shift sets "to" from its end time, parsed at fixed
                        // "year-month-day hour:minute:second" positions; an open shift (empty end)
                        // runs to 23:59:59 of the current day.
                        if (helper.isNonEmptyString(shift.end)) {
                            toYear = Integer.valueOf(shift.end.substring(0, 4));
                            toMonth = Integer.valueOf(shift.end.substring(5, 7));
                            toDay = Integer.valueOf(shift.end.substring(8, 10));
                            toHour = Integer.valueOf(shift.end.substring(11, 13));
                            toMinute = Integer.valueOf(shift.end.substring(14, 16));
                            toSecond = Integer.valueOf(shift.end.substring(17, 19));
                        } else {
                            cal.setTime(now);
                            toYear = cal.get(Calendar.YEAR);
                            toMonth = cal.get(Calendar.MONTH) + 1;
                            toDay = cal.get(Calendar.DAY_OF_MONTH);
                            toHour = 23;
                            toMinute = 59;
                            toSecond = 59;
                        }

                        // "From" is always the shift's start time, parsed at the same fixed
                        // positions as the end.
                        fromYear = Integer.valueOf(shift.start.substring(0, 4));
                        fromMonth = Integer.valueOf(shift.start.substring(5, 7));
                        fromDay = Integer.valueOf(shift.start.substring(8, 10));
                        fromHour = Integer.valueOf(shift.start.substring(11, 13));
                        fromMinute = Integer.valueOf(shift.start.substring(14, 16));
                        fromSecond = Integer.valueOf(shift.start.substring(17, 19));

                        intent.setAction("pl.example.cashsalepos.date_selected");
                        getActivity().sendBroadcast(intent);
                        getDialog().dismiss();
                    }
                });
                button.setText(shiftLabels[i]);
                button.setTag(s.name);
                shiftsView.addView(button);
                i += 1;
            }
            builder.setView(invoiceView);
            return builder.create();
        }
    }

    /**
     * Opens the dialog for choosing a preset range or a shift.
     */
    public void showShiftSelectDialog(View view) {
        AppHelper helper = new AppHelper();
        helper.fadeIn(view);
        DialogFragment fragment = new ShiftSelectFragment();
        fragment.show(this.getSupportFragmentManager(), "shiftSelect");
    }

    /**
     * Opens the time picker; the "timePickerFrom" or "timePickerTo" tag picks which static hour
     * and minute it edits.
     */
    public void showTimePickerDialogFrom(View v) {
        AppHelper helper = new AppHelper();
        helper.fadeIn(v);
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getSupportFragmentManager(), "timePickerFrom");
    }

    public void showTimePickerDialogTo(View v) {
        AppHelper helper = new AppHelper();
        helper.fadeIn(v);
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(getSupportFragmentManager(), "timePickerTo");
    }

    /**
     * Time dialog, tagged the same way as the date dialog, that edits only the hour and minute of
     * one end of the range and then broadcasts date_selected.
     */
    public static class TimePickerFragment extends androidx.fragment.app.DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String callTag = getTag();
            int hour = 0;
            int minute = 0;
            if (callTag.equals("timePickerFrom")){
                hour = fromHour;
                minute = fromMinute;
            } else if (callTag.equals("timePickerTo")){
                hour = toHour;
                minute = toMinute;
            }
            // The dialog uses the device's 12- or 24-hour setting.
            return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            String callTag = getTag();
            Intent intent = new Intent();
            if (callTag.equals("timePickerFrom")){
                fromHour = hour;
                fromMinute = minute;
                // Seconds are not picked: a start time gets second 0 and an end time second 59, so
                // a chosen end minute is included in full.
                fromSecond = 0;
            } else if (callTag.equals("timePickerTo")){
                toHour = hour;
                toMinute = minute;
                toSecond = 59;
            }
            intent.setAction("pl.example.cashsalepos.date_selected");
            view.getContext().sendBroadcast(intent);
        }
    }

}
