/*
 * Shows the app name followed by the installed package's versionName in a single text view.
 */
package pl.garlator.cashsalepos.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import pl.garlator.cashsalepos.R;

/**
 * The drawer's "About": the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// If the package lookup fails, version stays "" and the view shows the app name with one
		// trailing space.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView versionView = (TextView) findViewById(R.id.version_view);
		versionView.setText(getString(R.string.app_name) + " " + version);
	}
}
