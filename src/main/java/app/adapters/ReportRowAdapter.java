/*
 * Shows report entries as RecyclerView rows of up to ten text columns. Each column gets an equal
 * share of the screen width, read once when the adapter is built. When the report type has a
 * subreport, tapping a row shows an hourglass and opens ReportingActivity for the
 * transaction_review report of that record; the hourglass is hidden 500 ms later. The last entry
 * is drawn as a gray summary row with its click listener cleared.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.AppHelper;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.ReportingActivity;
import pl.garlator.cashsalepos.models.ReportEntry;
import pl.garlator.cashsalepos.models.ReportType;

public class ReportRowAdapter extends RecyclerView.Adapter<ReportRowAdapter.ReportViewHolder>{

    /**
     * Display width in pixels, set in the constructor from the default display's size.
     */
    int screenWidth;
    AppHelper helper = new AppHelper();

    private Context context;
    private ArrayList<ReportEntry> entries;
    private ReportType reportType;


    public static class ReportViewHolder extends RecyclerView.ViewHolder {

        TextView column0, column1, column2, column3, column4, column5, column6, column7, column8, column9;
        LinearLayout container;
        ImageView hourglassView;
        /**
         * The container's background from the layout. It is saved so a holder that was drawn as
         * the gray summary row gets it back when bound to an ordinary row.
         */
        Drawable defaultBackground;

        public ReportViewHolder(View item) {
            super(item);
            container = item.findViewById(R.id.cont_view);
            defaultBackground = container.getBackground();
            hourglassView = item.findViewById(R.id.hourglass_view);
            column0 = item.findViewById(R.id.col0);
            column1 = item.findViewById(R.id.col1);
            column2 = item.findViewById(R.id.col2);
            column3 = item.findViewById(R.id.col3);
            column4 = item.findViewById(R.id.col4);
            column5 = item.findViewById(R.id.col5);
            column6 = item.findViewById(R.id.col6);
            column7 = item.findViewById(R.id.col7);
            column8 = item.findViewById(R.id.col8);
            column9 = item.findViewById(R.id.col9);
        }
    }


    public ReportRowAdapter(Context context, ArrayList<ReportEntry> entries, ReportType reportType){
        this.context = context;
        this.entries = entries;
        this.reportType = reportType;

        WindowManager wm = (WindowManager) (context).getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

    }


    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {

        // Lists the ten column views in order so they can be indexed by column number. num_columns
        // must be at most ten, and column_entries must hold at least num_columns values.
        ArrayList<TextView> cols = new ArrayList<TextView>();
        cols.add(holder.column0);
        cols.add(holder.column1);
        cols.add(holder.column2);
        cols.add(holder.column3);
        cols.add(holder.column4);
        cols.add(holder.column5);
        cols.add(holder.column6);
        cols.add(holder.column7);
        cols.add(holder.column8);
        cols.add(holder.column9);

        holder.hourglassView.setVisibility(View.GONE);
        String recordId = entries.get(position).record_id;
        ReportEntry entry = entries.get(position);
        // Integer division truncates: a 1080 px screen gives 270 px per column for 4 columns, and
        // 154 px for 7 columns with 2 px left over. A num_columns of 0 would divide by zero.
        int columnWidth = screenWidth/(reportType.num_columns);


        // Only the first num_columns views are set visible, filled and sized here. Any later views
        // keep whatever the layout or an earlier bind gave them.
        for(int x=0; x<reportType.num_columns; x++){
            cols.get(x).setVisibility(View.VISIBLE);
            cols.get(x).setText(entry.column_entries[x]);
            cols.get(x).setWidth(columnWidth);
        }


        // The report type is the same for every row, so either all rows get this listener or none
        // do. The listener captures this holder and recordId.
        if(reportType.has_subreport){
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.hourglassView.setVisibility(View.VISIBLE);
                    new AppHelper().fadeIn(view);

                    Intent intent = new Intent(context, ReportingActivity.class);
                    intent.putExtra("report_tag", "transaction_review");
                    intent.putExtra("record_id", recordId);
                    intent.putExtra("is_subreport", true);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the
                    // application context, which is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.getApplicationContext().startActivity(intent);

                    // The hourglass is hidden after a fixed 500 ms, not when the new activity
                    // actually appears.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.hourglassView.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            });
        }

        // the last row is the summary row and is not clickable
        if(position == getItemCount()-1){
            // This check runs after the listener setup, so the summary row's listener is cleared
            // even when the report has a subreport. Other rows get the saved background back,
            // which undoes the gray of a reused summary holder.
            holder.container.setBackgroundColor(Color.LTGRAY);
            holder.container.setOnClickListener(null);
        } else {
            holder.container.setBackground(holder.defaultBackground);
        }
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.frag_rpt, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

}
