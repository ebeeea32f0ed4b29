/*
 * Finishes itself at once in onCreate, so starting it only opens and closes an empty activity.
 */
package pl.garlator.cashsalepos.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FinishActivity extends AppCompatActivity
{

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        finish();
    }
}
