/*
 * Displays one report's entries in a grid. The record id and report tag from the launching intent
 * go to ReportTypeFactory to build a ReportType, DbMaintenance loads that report's entries, and
 * ReportGridAdapter renders them using both the entries and the report type.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.ReportGridAdapter;
import app.data.DbMaintenance;
import app.util.ReportTypeFactory;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ReportEntry;
import pl.garlator.cashsalepos.models.ReportType;

public class ReviewRptTransActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_trans_rev_rpt);

        Intent intentObj = this.getIntent();
        String rpId = intentObj.getStringExtra("record_id");
        String reportTag = intentObj.getStringExtra("report_tag");

        ReportTypeFactory reportFactory = new ReportTypeFactory(this);
        // Only the tag and the record id come from the intent; the last two factory arguments are
        // always empty strings here.
        ReportType rpt = reportFactory.buildReport(reportTag, rpId, "", "");

        DbMaintenance dbMaintenance = new DbMaintenance(this);
        ArrayList<ReportEntry> entries = dbMaintenance.getReportEntries(rpt);

        GridView view = (GridView) findViewById(R.id.transaction_view);
        ReportGridAdapter reportGridAdapter = new ReportGridAdapter(this, entries, rpt);
        view.setAdapter(reportGridAdapter);
    }
}
