/*
 * Lists operators as colored name rows, each with a delete control. Tapping a row opens
 * EditOperatorActivity with the operator's item_id. Tapping delete goes through
 * DeleteClickListener's confirmation dialog, whose confirm path calls deleteOperator. Those
 * listener classes read this adapter's package-visible context, session and utils fields directly.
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
import android.widget.Toast;

import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.EditOperatorActivity;
import pl.garlator.cashsalepos.models.Operator;

public class OperatorAdapter extends BaseAdapter {
    AppHelper utils = new AppHelper();
    /**
     * ConfirmDeleteListener reads this to block deleting the operator who is logged in.
     */
    AppState session = AppState.getInstance();
    /**
     * Package-visible so the delete dialog classes can build dialogs and strings from it.
     */
    Context context;
    private ArrayList<Operator> operators;
    LayoutInflater inflater;

    public OperatorAdapter(Context context, ArrayList<Operator> operators) {
        this.context = context;
        this.operators = operators;
        this.inflater = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return operators.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Deletes the stored record by item_id, drops it from the operators list and collapses the row
     * view.
     */
    public void deleteOperator (Operator operator, View v) {
        ProviderRepository storeRepo = new ProviderRepository(context);

        storeRepo.deleteOperator(operator.item_id);
        // remove(Object) drops the first entry equal to the operator; the list is refreshed before
        // the row view collapses.
        operators.remove(operator);
        notifyDataSetChanged();

        utils.collapseView(v);
        Toast.makeText(context, R.string.message_deleted, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        TextView deleteView;
        View cv;
        LinearLayout ll;

        // A fresh row is inflated on each call, so each DeleteClickListener keeps its own row
        // view.
        View v = inflater.inflate(R.layout.frag_operator_edit_select, null);

        nameView = (TextView) v.findViewById(R.id.op_name_view);
        deleteView = (TextView) v.findViewById(R.id.delete_view);
        cv = (LinearLayout) v.findViewById(R.id.container_view);
        ll = (LinearLayout) v.findViewById(R.id.ll_name_cont);

        final Operator operator = operators.get(position);
        nameView.setText(operator.op_name);
        // The row color comes from the operator's color string through parseColorOrDefault.
        ll.setBackgroundColor(utils.parseColorOrDefault(operator.color));

        cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper util = new AppHelper();
                util.fadeIn(v);

                Intent intent = new Intent(context, EditOperatorActivity.class);
                intent.putExtra("id", operator.item_id);
                context.startActivity(intent);
            }
        });

        // v is the whole row, the view that deleteOperator collapses after a confirmed delete.
        deleteView.setOnClickListener(new DeleteClickListener(this, operator, v));

        return v;
    }
}
