/*
 * Lists printers with their name and type, and shows the address for IP printers only. Tapping a
 * row opens EditPrinterActivity with the printer's item_id under the "id" extra. Each getView call
 * inflates a new row from the shared list passed to the constructor, and the count follows that
 * list's size.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.EditPrinterActivity;
import pl.garlator.cashsalepos.models.Printer;

public class PrinterListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Printer> printers;
    LayoutInflater inflater;
    AppHelper appHelper = new AppHelper();
    AppState settings = AppState.getInstance();


    public PrinterListAdapter(Context context, ArrayList<Printer> printers) {
        this.context = context;
        this.printers = printers;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // get the printer corresponding to the selected list position
        final Printer printer = printers.get(position);

        // construct the view for each list element
        View view = this.inflater.inflate(R.layout.frag_printer_edit_select, null);

        // fill up the TextViews with printer name and type
        TextView nameView = (TextView) view.findViewById(R.id.printer_name_view);
        TextView typeView = (TextView) view.findViewById(R.id.printer_type_view);
        LinearLayout containerView = (LinearLayout) view.findViewById(R.id.container_view);
        TextView ipView = (TextView) view.findViewById(R.id.ip_view);

        // Only the exact type string "ip" shows an address. Any other type, including other
        // spellings such as "IP", gets an empty address field.
        if(printer.printer_type.equals("ip")){
            ipView.setText(printer.ip);
        }else{
            ipView.setText("");
        }

        nameView.setText(printer.printer_name);
        typeView.setText(printer.printer_type);

        // on container click
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppHelper().fadeIn(v);
                Intent editPrinterIntent = new Intent(context, EditPrinterActivity.class);
                // Only the item_id is passed; no other field of this Printer object goes with the
                // intent.
                editPrinterIntent.putExtra("id", printer.item_id);
                context.startActivity(editPrinterIntent);
            }
        });

        return view;
    }

    @Override
    public int getCount() {
        return printers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
