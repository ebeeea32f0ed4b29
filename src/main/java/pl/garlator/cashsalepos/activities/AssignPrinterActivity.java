/*
 * Assigns printers to printout types. onCreate loads all printer assignments and printers from
 * ProviderRepository and hands them, with appHelper's report type labels, to a
 * PrinterAssignmentAdapter on the assignments grid. done, reached through the action bar's done
 * item, writes each entry of that same assignments list back through updatePrinterAssignment.
 */
package pl.garlator.cashsalepos.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.adapters.PrinterAssignmentAdapter;

import androidx.appcompat.app.AppCompatActivity;

import ui.binding.AssignPrinterBinding;

import app.data.ProviderRepository;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Printer;
import pl.garlator.cashsalepos.models.PrinterAssignment;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

public class AssignPrinterActivity extends AppCompatActivity {
    Context context;
    Activity activity;
    private AssignPrinterBinding binding;
    PrinterAssignmentAdapter printerAdapter;
    AppState settings = AppState.getInstance();
    AppHelper appHelper = new AppHelper();
    /**
     * Replaced in onCreate by the repository's list; the same list object goes to the adapter and
     * is iterated by done.
     */
    ArrayList<PrinterAssignment> assignments = new ArrayList<>();

    /**
     * Shows the saving toast before any write and keeps the screen open afterwards; each
     * assignment is written with true as the second argument.
     */
    public void done(View view) {
        appHelper.showToast(context, getString(R.string.message_saving));

        ProviderRepository repository = new ProviderRepository(context);
        for(PrinterAssignment assignment : assignments) {
            AppLog.debug("AssignPrinterActivity", assignment.printer_id + " " + assignment.printout_type);
            repository.updatePrinterAssignment(assignment, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AssignPrinterBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        appHelper.ensureSettingsLoaded(this);

        context = this;
        activity = this;

        ProviderRepository repository = new ProviderRepository(this);
        assignments = repository.listPrinterAssignments("", "", false);

        ArrayList<String> reportTypeLabels = new ArrayList<>();
        ArrayList<Printer> printers = repository.listPrinters("", "", false);

        // The adapter gets the assignments list, every printer and the report type labels from
        // appHelper.
        printerAdapter = new PrinterAssignmentAdapter(context, assignments, printers, appHelper.getReportTypeLabels(context));
        binding.assignmentsGrid.setAdapter(printerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_menu_editable_new, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_done) {
            // done ignores its view argument, so passing null is enough here.
            done(null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
