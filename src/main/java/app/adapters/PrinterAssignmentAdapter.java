/*
 * Lists printout assignments, one row per entry, each with a label for its printout type and a
 * spinner of all printers. Choosing a printer writes its item_id straight into the matching
 * PrinterAssignment, so the caller's list carries the edits.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.AppLog;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Printer;
import pl.garlator.cashsalepos.models.PrinterAssignment;

public class PrinterAssignmentAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PrinterAssignment> assignments;
    private ArrayList<Printer> printers;
    /**
     * Maps a printout_type key to the label shown in the row; a missing key passes null to
     * setText.
     */
    private HashMap<String, String> printoutTypeNames;
    LayoutInflater inflater;

    public PrinterAssignmentAdapter(Context context, ArrayList<PrinterAssignment> assignments, ArrayList<Printer> printers, HashMap<String, String> printoutTypeNames) {
        this.context = context;
        this.assignments = assignments;
        this.printers = printers;
        this.printoutTypeNames = printoutTypeNames;
        inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return assignments.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, final View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call; the recycled view argument is ignored.
        View v = inflater.inflate(R.layout.frag_assign_printer, null);
        final PrinterAssignment assignment = assignments.get(position);

        final TextView type_name_view = (TextView) v.findViewById(R.id.printout_type_name_view);

        Spinner spinner = (Spinner) v.findViewById(R.id.printers_spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i is valid in printers because the spinner entries are built from that
                // list in the same order.
                String printer_id = printers.get(i).item_id;
                AppLog.log("printers_spinner", printers.get(i).printer_name + " | " + assignments.get(position).printout_type + " | "  + printer_id);
                assignments.get(position).printer_id = printer_id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Names are added in printers order, keeping spinner position and printers index equal.
        ArrayList printers_names = new ArrayList();
        int counter = 0;
        int selected = 0;
        for(Printer p: printers){
            printers_names.add(p.printer_name);
            // If several printers share the id the last one wins; e.g. ids [a, b, b] with
            // printer_id b select index 2. With no match, index 0 stays selected.
            if(p.item_id.equals(assignment.printer_id)) selected = counter;
            counter++;
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, printers_names);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        // Setting the selection may fire onItemSelected, which then writes that printer's id into
        // the assignment, including the first printer's id when nothing matched.
        spinner.setSelection(selected);

        type_name_view.setText(this.printoutTypeNames.get(assignment.printout_type));
        return v;
    }
}
