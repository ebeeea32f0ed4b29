/*
 * Lists roles by name with an edit action and a guarded delete action. Tapping a row opens
 * EditRoleActivity for that role. Tapping delete goes through RoleDeleteListener, which shows a
 * confirmation dialog. Its OK handler, ConfirmDeleteListener, scans every operator's
 * comma-separated role ids and either shows an in-use error or calls deleteRole. deleteRole
 * removes the role from storage and from the adapter's list, then refreshes and hides the row. The
 * nested listeners reach the adapter's context and helper through the references they hold, not
 * through the enclosing instance.
 */
package app.adapters;

import android.content.Context;
import android.content.DialogInterface;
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
import pl.garlator.cashsalepos.activities.EditRoleActivity;
import pl.garlator.cashsalepos.models.Operator;
import pl.garlator.cashsalepos.models.Role;

public class RoleListAdapter extends BaseAdapter {

    Context context;
    private ArrayList<Role> roles;
    LayoutInflater inflater;
    AppHelper appHelper = new AppHelper();
    AppState settings = AppState.getInstance();


    public RoleListAdapter(Context context, ArrayList<Role> roles) {
        this.context = context;
        this.roles = roles;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // construct the role view
        View view = this.inflater.inflate(R.layout.frag_role_edit_select, null);

        // find the role views
        TextView nameView = (TextView) view.findViewById(R.id.role_name_view);
        TextView deleteView = (TextView) view.findViewById(R.id.delete_view);
        LinearLayout containerView = (LinearLayout) view.findViewById(R.id.container_view);
        LinearLayout llNameCont = (LinearLayout) view.findViewById(R.id.ll_name_cont);

        final Role role = roles.get(position);

        nameView.setText(role.name);

        // on container click
        containerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AppHelper().fadeIn(v);
                Intent roleEditIntent = new Intent(context, EditRoleActivity.class);
                roleEditIntent.putExtra("id", role.item_id);
                context.startActivity(roleEditIntent);
            }
        });


        // on delete click
        deleteView.setOnClickListener(new RoleDeleteListener(this, role, view));

        return view;
    }

    /**
     * Deletes the role from the database and the roles list, then hides its row.
     */
    public void deleteRole(Role role, View view){
        // delete role from database
        ProviderRepository providerRepo = new ProviderRepository(this.context);
        // Storage is changed before the in-memory list, so if the repository call throws, the list
        // and screen still show the role.
        providerRepo.deleteRole(role.item_id);
        // The Role removed is the same object getView took from this list, so its row disappears
        // on the next redraw.
        roles.remove(role);
        notifyDataSetChanged();
        // hideView acts on the row captured when the listener was made, after notifyDataSetChanged
        // has already asked the list to rebuild its rows.
        this.appHelper.hideView(view);
        // show message
        Toast.makeText(context, R.string.message_deleted, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getCount() {
        return roles.size();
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
     * Holds the adapter, role and row so the dialog handlers created in onClick can act on them
     * after the dialog closes.
     */
    class RoleDeleteListener implements android.view.View.OnClickListener{

        final RoleListAdapter adapter;
        final Role role;
        final View view;

        RoleDeleteListener(RoleListAdapter adapter, Role role, View view){
            this.adapter = adapter;
            this.role = role;
            this.view = view;
        }

        @Override
        public void onClick(View v) {

            androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.adapter.context);
            dialogBuilder.setTitle(R.string.dialog_title_confirmation);
            dialogBuilder.setMessage(this.adapter.context.getString(R.string.dialog_message_confirm_delete) + "?");
            dialogBuilder.setPositiveButton(this.adapter.context.getString(R.string.button_ok), new ConfirmDeleteListener(this));
            dialogBuilder.setNegativeButton(this.adapter.context.getString(R.string.button_cancel), new CancelDeleteListener(this));
            // If showing the dialog throws, the stack trace is printed and nothing is deleted.
            try{
                dialogBuilder.show();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {

            final RoleDeleteListener deleteListener;

            ConfirmDeleteListener(RoleDeleteListener dialogListener){
                this.deleteListener = dialogListener;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The dialog closes before the check, so the error toast or the delete message
                // appears without it.
                dialogInterface.dismiss();

                ProviderRepository providerRepo = new ProviderRepository(this.deleteListener.adapter.context);
                ArrayList<Operator> operators = providerRepo.listOperators("", "", false);

                boolean isInUse = false;

                for(Operator operator : operators){
                    // Ids are split on commas with no trimming, so they must match exactly. For
                    // example, roles "1,3" blocks deleting role "3", but "1, 3" yields " 3" and
                    // does not.
                    String roleIds[] = operator.roles.split(",");
                    for(String roleId : roleIds){
                        if(roleId.equals(deleteListener.role.item_id)){
                            isInUse = true;
                            // This break leaves only the inner loop. Later operators are still
                            // scanned, which leaves isInUse true once it is set.
                            break;
                        }
                    }
                }

                if(isInUse){
                    this.deleteListener.adapter.appHelper.showToast(this.deleteListener.adapter.context, this.deleteListener.adapter.context.getString(R.string.message_error_role_in_use));
                }else{
                    this.deleteListener.adapter.deleteRole(deleteListener.role, deleteListener.view);
                }
            }
        }

        /**
         * Cancel only dismisses the dialog; the held listener reference is not used.
         */
        class CancelDeleteListener implements android.content.DialogInterface.OnClickListener {

            final RoleDeleteListener deleteListener;

            CancelDeleteListener(RoleDeleteListener dialogListener){
                this.deleteListener = dialogListener;
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try{
                    dialogInterface.dismiss();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
