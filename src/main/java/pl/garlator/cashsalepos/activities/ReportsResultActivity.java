/*
 * Menu screen listing the available report types in a grid. From here the operator can open the
 * invoice and transaction admin screens or the local web reports. The grid is rebuilt on every
 * resume, so the list is fresh each time the screen comes back into view.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import app.adapters.ReportTypeAdapter;

import app.util.AppHelper;
import app.util.ReportTypeFactory;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ReportType;

public class ReportsResultActivity extends androidx.appcompat.app.AppCompatActivity {

    AppHelper helper = new AppHelper();

    /**
     * Opens the invoice admin screen after playing the fadeIn effect on the tapped view.
     */
    public void gotoInvoices(View view){
        helper.fadeIn(view);
        Intent invAdminIntent = new Intent(this, InvoiceAdminActivity.class);
        startActivity(invAdminIntent);
    }

    public void gotoTransactions(View view){
        helper.fadeIn(view);
        Intent transAdminIntent = new Intent(this, TransAdminActivity.class);
        startActivity(transAdminIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_result);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_menu_reports_result, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The web reports item is started through the helper; other items go to the default
        // handling.
        if (id == R.id.action_web_reports) {
            helper.startActivityOfClass(this, LocalWebReportsActivity.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();

        // Report types come from ReportTypeFactory each time, not from a stored list.
        ReportTypeFactory reportFactory = new ReportTypeFactory(this);
        ArrayList<ReportType> reportTypes = reportFactory.getAllReportTypes();
        GridView gridview = (GridView) findViewById(R.id.availible_reports_view);
        gridview.setAdapter(new ReportTypeAdapter(this, reportTypes));
    }

}
