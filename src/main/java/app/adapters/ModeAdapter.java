/*
 * Feeds a RecyclerView with the selectable modes, one row per Mode. Each bind reads the active
 * mode from default shared preferences, falling back to "cash_register". The matching row gets a
 * checked radio button and is dimmed. The bind also attaches one ModeClickListener, carrying the
 * row's tag and name, to all five clickable views. That listener, and the dialog listeners and
 * tasks it creates, reach back into this adapter's package-visible context, store and helper
 * fields.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Mode;

public class ModeAdapter extends RecyclerView.Adapter<ModeAdapter.ModeViewHolder> {

    private ArrayList<Mode> modes;
    /**
     * Used to inflate rows, read preferences and resources, and own the dialogs and toasts opened
     * from rows; the exit action casts it to Activity.
     */
    Context context;
    public static class ModeViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView descriptionView;
        Button imageView;
        RadioButton activeView;
        LinearLayout nodeView;

        public ModeViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.mode_name_view);
            descriptionView = (TextView) v.findViewById(R.id.desc_view);
            imageView = (Button) v.findViewById(R.id.image_view);
            activeView = (RadioButton) v.findViewById(R.id.mode_active_view);
            nodeView = (LinearLayout) v.findViewById(R.id.mode_node_view);
        }
    }

    public ModeAdapter(Context context, ArrayList<Mode> modes) {
        this.context = context;
        this.modes = modes;
    }

    /**
     * Shared singleton state; the click handlers read and change its cart, orders, mode and
     * refresh flag through this field.
     */
    AppState  store = AppState.getInstance();
    AppHelper helper = new AppHelper();
    @Override
    public void onBindViewHolder(ModeViewHolder holder, final int position) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Read again on every bind, so a rebound row reflects the last committed mode rather than
        // a value cached in the adapter.
        String activeMode = sp.getString("mode", "cash_register");

        View nodeView = holder.nodeView;
        final Mode mode = modes.get(position);

        if (modes.get(position).tag.equals(activeMode)) {
            holder.activeView.setChecked(true);
        }
        else{
            holder.activeView.setChecked(false);
        }
        holder.nameView.setText(mode.name);
        holder.descriptionView.setText(mode.description);

        Resources res = context.getResources();
        // mode.image must be a drawable resource id, or getDrawable throws.
        holder.imageView.setBackground(res.getDrawable(mode.image));

        // the active mode is shown dimmed
        if(!mode.tag.equals(activeMode)){
            nodeView.setAlpha(1);

        }else{
            nodeView.setAlpha(0.7f);
        }

        // A new listener on every bind, so a recycled holder never keeps the tag of the row it
        // showed before.
        ModeClickListener listener = new ModeClickListener(this, mode.tag, mode.name);

        holder.activeView.setOnClickListener(listener);

        holder.nodeView.setOnClickListener(listener);

        holder.nameView.setOnClickListener(listener);

        holder.descriptionView.setOnClickListener(listener);

        holder.imageView.setOnClickListener(listener);

    }

    @Override
    public ModeAdapter.ModeViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.mode_frag, parent, false);

        ModeViewHolder vh = new ModeViewHolder(itemView);
        return vh;
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
