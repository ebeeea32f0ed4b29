/*
 * Shows a colour picker made of two linked GradientViews and returns the chosen colour to the
 * caller under selected_color as '#' plus a hex code. The bottom view's change listener keeps
 * selectedHex, the label text, its colour and the icon tint in step. Both finishHandle and Back
 * return RESULT_OK with whatever selectedHex holds.
 */
package pl.garlator.cashsalepos.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppHelper;
import app.util.AppLog;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.others.GradientView;

public class ColorSelectActivity extends AppCompatActivity {

    private Drawable colorIcon;
    private GradientView topGradient;
    private GradientView bottomGradient;
    private TextView colorText;
    /**
     * Returned when no colour change has reached the listener.
     */
    private String selectedHex = "CCCCFF";

    public void finishHandle(View view) {
        // The launching intent is reused as the result, so its extras go back to the caller along
        // with selected_color.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("selected_color", "#" + selectedHex);
        AppLog.debug("Col", selectedHex + " ");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back still delivers the chosen colour: finishHandle sets the result and finishes. The
        // Button only fills the View parameter.
        finishHandle(new Button(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_color_select);

        View view = View.inflate(this, R.layout.color_select, null);
        // This second setContentView replaces the activity_color_select layout set just above.
        setContentView(view);

        colorIcon = getResources().getDrawable( R.mipmap.ic_launcher );

        colorText = (TextView) findViewById(R.id.color);
        colorText.setCompoundDrawablesWithIntrinsicBounds(colorIcon, null, null, null);

        topGradient = (GradientView) findViewById(R.id.top);
        bottomGradient = (GradientView) findViewById(R.id.bottom);
        topGradient.setBrightnessGradientView(bottomGradient);

        bottomGradient.setOnColorChangedListener(new GradientView.OnColorChangedListener() {
            @Override
            public void onColorChanged(GradientView view, int color) {
                AppHelper utils = new AppHelper();
                // Integer.toHexString gives the ARGB value without leading zeros, so 0xFF394572
                // becomes ff394572, which extractColorCode turns into the stored code.
                selectedHex = utils.extractColorCode(Integer.toHexString(color));
                colorText.setTextColor(color);
                colorText.setText("#" + selectedHex);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    colorIcon.setTint(color);
                }
            }
        });

        // Set after the listener is attached, so any change this starting colour reports reaches
        // the listener.
        topGradient.setColor(Color.parseColor("#394572"));
    }

}
