/*
 * Draws a read-only grid of roles against permissions entirely in code, with no list adapter.
 * Column titles are the keys of AppHelper's permission defaults, and each role from
 * ProviderRepository gets a row whose cells come from looking those same keys up in the role's own
 * permission map. Widths are fixed so header and body line up: 300 for the name column and 90 for
 * each permission.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Role;
import pl.garlator.cashsalepos.models.VerticalTextView;

/**
 * Builds the role screen in code: a header row with a blank corner cell and one vertical title
 * for each default permission, then one row per role marking the permissions it grants.
 */
public class RolesActivity extends AppCompatActivity {

    /**
     * Used here only to read the permission defaults; only the map's keys are used, never its
     * Boolean values.
     */
    AppHelper permissions = new AppHelper();
    Gson gson = new Gson();
    AppState settings = AppState.getInstance();
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_roles);
        this.context = this;

        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        container.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This BOTTOM-gravity params object is reused for the header row and for every vertical
        // title below.
        layoutParams.gravity = Gravity.BOTTOM;

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textViewParams.gravity = Gravity.START;

        LinearLayout.LayoutParams wrapContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // This assignment replaces the START set just above, so the grant cells get CENTER
        // gravity; wrapContentParams keeps its default gravity.
        textViewParams.gravity = Gravity.CENTER;

        //-- Add the column header titles
        LinearLayout rowContainer = new LinearLayout(this);

        rowContainer.setLayoutParams(layoutParams);
        // A minimum height of 330 leaves vertical room for the titles in this header row.
        rowContainer.setMinimumHeight(330);

        TextView firstColumn = new TextView(this);
        firstColumn.setText(" ");
        // The blank corner cell is 300 wide, the same as the role name cell in each row, so the
        // permission columns start at the same x position.
        firstColumn.setWidth(300);
        rowContainer.addView(firstColumn);

        HashMap<String, Boolean> opRoles = permissions.getPermissionDefaults();
        // The role rows below walk the same map, so each mark stands under its permission's title.
        Set<Map.Entry<String, Boolean>> roles = opRoles.entrySet();

        for (Map.Entry<String, Boolean> eachRole : roles) {
            // Each permission column is 50 + 40 = 90 wide, the same width given to its title and
            // to each grant cell, which keeps header and cells aligned.
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(50 + 40, LinearLayout.LayoutParams.WRAP_CONTENT);
            rowLayoutParams.gravity = Gravity.BOTTOM;

            LinearLayout cellContainer = new LinearLayout(this);
            cellContainer.setLayoutParams(rowLayoutParams);

            VerticalTextView roleName = new VerticalTextView(this, null);

            roleName.setLayoutParams(layoutParams);
            roleName.setText(eachRole.getKey());
            roleName.setWidth(50 + 40);
            roleName.setDirection(1);
            roleName.setPadding(0, 0, 0, 28);
            roleName.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

            cellContainer.addView(roleName);

            rowContainer.addView(cellContainer);
        }

        container.addView(rowContainer);

        //-- One row per role: its name, then a mark under each permission it grants
        for (Role role : new ProviderRepository(this).listRoles("", "", false)) {
            LinearLayout roleRow = new LinearLayout(this);
            roleRow.setLayoutParams(wrapContentParams);

            TextView roleName = new TextView(this);
            roleName.setText(role.name);
            roleName.setWidth(300);
            roleRow.addView(roleName);

            for (String permission : opRoles.keySet()) {
                TextView cell = new TextView(this);
                cell.setLayoutParams(textViewParams);
                cell.setWidth(50 + 40);
                cell.setGravity(Gravity.CENTER);
                // A cell counts as granted only when the role has a permission map and its value
                // for this key is Boolean.TRUE; a null map, a missing key, or a null or false
                // value all give the other mark. Permissions the role holds that are not default
                // keys get no column.
                boolean granted = role.permissions != null && Boolean.TRUE.equals(role.permissions.get(permission));
                cell.setText(granted ? "\u2714" : "\u00B7");
                roleRow.addView(cell);
            }
            container.addView(roleRow);
        }
    }
}
