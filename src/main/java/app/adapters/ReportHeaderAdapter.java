/*
 * Builds a single-row header for a report table: one horizontal layout holding a centered, equally
 * weighted TextView per column, with titles taken from the report type's header array.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.AppHelper;
import pl.garlator.cashsalepos.models.ReportType;

public class ReportHeaderAdapter extends BaseAdapter {
    private Context context;
    private ReportType reportType;



    public ReportHeaderAdapter(Context context, ReportType reportType){
        this.context = context;
        this.reportType = reportType;
    }


    @Override
    public int getCount() {
        return 1;
    }


    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Builds new views on every call and ignores the recycled view.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ArrayList<TextView> columns = new ArrayList<>();
        LinearLayout container = new LinearLayout(context);

        // x runs from 1 to num_columns and reads index x-1, so report_headers needs at least
        // num_columns entries. With 3 columns it shows headers 0, 1 and 2; with 0 columns the
        // container stays empty.
        for(int x=1; x<=reportType.num_columns; x++){

            columns.add(new TextView(context));
            columns.get(x-1).setText(reportType.report_headers[x-1]);
            columns.get(x-1).setPadding(2,2,2,2);
            columns.get(x-1).setGravity(Gravity.CENTER_HORIZONTAL);
            // A weight of 1 on each column splits the width evenly. TableLayout.LayoutParams
            // extends LinearLayout.LayoutParams, so the LinearLayout parent accepts them.
            columns.get(x-1).setLayoutParams(new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    1f
            ));
            columns.get(x-1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AppHelper().fadeIn(view);
                }
            });
            container.addView(columns.get(x-1));
        }


        return container;
    }
}
