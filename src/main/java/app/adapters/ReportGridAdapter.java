/*
 * BaseAdapter for a GridView. getCount, getItem and getItemId follow the entries list by position,
 * and getView fills the column TextViews of frag_rpt from one ReportEntry, with
 * reportType.num_columns setting how many are filled.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ReportEntry;
import pl.garlator.cashsalepos.models.ReportType;

/**
 * GridView form of ReportRowAdapter: one row per report entry, its first num_columns columns
 * side by side in equal shares of the width (review of one transaction or invoice).
 */
public class ReportGridAdapter extends BaseAdapter {
    /**
     * There are ten column slots, so num_columns must not exceed 10, or the lookup below runs past
     * the array.
     */
    private static final int[] COLUMN_IDS = {R.id.col0, R.id.col1, R.id.col2, R.id.col3, R.id.col4,
            R.id.col5, R.id.col6, R.id.col7, R.id.col8, R.id.col9};

    private Context context;
    private ArrayList<ReportEntry> entries;
    private ReportType reportType;

    public ReportGridAdapter(Context context, ArrayList<ReportEntry> entries, ReportType reportType) {
        this.context = context;
        this.entries = entries;
        this.reportType = reportType;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused as it is; frag_rpt is inflated only when none is passed in.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.frag_rpt, parent, false);
        ReportEntry entry = entries.get(position);
        // Columns from num_columns onward are not set here and keep whatever state the layout or
        // an earlier use gave them.
        for (int x = 0; x < reportType.num_columns; x++) {
            TextView column = view.findViewById(COLUMN_IDS[x]);
            column.setVisibility(View.VISIBLE);
            // entry.column_entries needs at least num_columns items.
            column.setText(entry.column_entries[x]);
            // Width 0 with weight 1 splits the row evenly: with 4 columns, each takes a quarter of
            // the width.
            column.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return view;
    }
}
