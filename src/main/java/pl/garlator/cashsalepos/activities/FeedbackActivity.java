/*
 * Asks the user for feedback in two ways. Any change of the rating bar sends them to the app's
 * store page and closes the screen. submit() sends a typed comment and an optional email, but only
 * when the comment is not empty.
 */
package pl.garlator.cashsalepos.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppHelper;

import pl.garlator.cashsalepos.R;

public class FeedbackActivity extends AppCompatActivity {
    EditText commentView;
    EditText emailView;
    String commentText = "";
    String emailText = "";
    Context context;

    public void goToGP(View v) {
        AppHelper utils = new AppHelper();
        utils.fadeIn(v);
        // The store page is found by this package name.
        String apk = getPackageName();
        // Prefer the store app; fall back to the web page when it is missing
        try {
            // The market: scheme opens the store app. If no activity can handle it, the https page
            // opens in a browser instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apk)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apk)));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        context = this;
        commentView = findViewById(R.id.comment_view);
        emailView = findViewById(R.id.email_view);
        ImageButton imageBtn = findViewById(R.id.gp_img_button);
        // mutate() gives this button its own copy of the drawable state, so setting it white does
        // not change other views that use the same resource.
        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.layout_round_bg).mutate();
        gradientDrawable.setColor(Color.WHITE);
        imageBtn.setBackground(gradientDrawable);
        imageBtn.setPadding(15, 15, 15, 15);
        RatingBar ratingBar = findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // No real view exists in this callback, so a new View is passed for goToGP's fade.
                goToGP(new View(context));
            }
        });
    }

    public void submit(View view) {
        commentText = commentView.getText().toString();
        emailText = emailView.getText().toString();
        // An empty comment keeps the screen open and moves focus to the comment field. The email
        // may stay empty.
        if (commentText.isEmpty()){
            Toast.makeText(this, R.string.message_please_leave_a_message, Toast.LENGTH_SHORT).show();
            commentView.requestFocus();
        }
        else {
            AppHelper utils = new AppHelper();
            utils.sendFeedback(this, commentText, emailText);
            Toast.makeText(this, R.string.message_feedback_thank_you, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void cancel(View view) {
        finish();
    }
}
