/*
 * BaseAdapter over the report types list, giving one frag_report_type tile per type with its title
 * and description. Each getView also sets the tile's opacity and its click target for the position
 * it binds, so recycled tiles follow the type they now show.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.AppHelper;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.BuyExtrasActivity;
import pl.garlator.cashsalepos.activities.ReportingActivity;
import pl.garlator.cashsalepos.models.ReportType;

/**
 * One tile per report type (ReportsResultActivity). A tile opens the report; a report whose paid
 * extra is not valid (isUnlocked false) shows faded and opens the extras shop instead.
 */
public class ReportTypeAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ReportType> reportTypes;

    public ReportTypeAdapter(Context context, ArrayList<ReportType> reportTypes) {
        this.context = context;
        this.reportTypes = reportTypes;
    }

    @Override
    public int getCount() {
        return reportTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return reportTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflated only when no recycled view is passed in.
        if (view == null) view = LayoutInflater.from(context).inflate(R.layout.frag_report_type, parent, false);
        // Declared final so the click listener below can read this position's type.
        final ReportType reportType = reportTypes.get(position);
        ((TextView) view.findViewById(R.id.title_view)).setText(reportType.title);
        ((TextView) view.findViewById(R.id.desc_view)).setText(reportType.description);
        View container = view.findViewById(R.id.container_view);
        // Locked types draw at half opacity.
        container.setAlpha(reportType.isUnlocked ? 1f : 0.5f);
        // The listener is replaced on every call, so a recycled tile opens the type it now shows.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppHelper().fadeIn(v);
                Intent intent;
                // isUnlocked is read at tap time from the same ReportType object, so a change to
                // it after binding decides the target.
                if (reportType.isUnlocked) {
                    intent = new Intent(context, ReportingActivity.class);
                    // report_tag carries the type's tag to ReportingActivity; the shop intent
                    // carries no extra.
                    intent.putExtra("report_tag", reportType.tag);
                } else {
                    intent = new Intent(context, BuyExtrasActivity.class);
                }
                context.startActivity(intent);
            }
        });
        return view;
    }
}
