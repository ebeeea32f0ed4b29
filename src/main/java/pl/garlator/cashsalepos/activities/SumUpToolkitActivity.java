package pl.garlator.cashsalepos.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sumup.merchant.reader.api.SumUpAPI;
import com.sumup.merchant.reader.api.SumUpState;

import app.util.AppHelper;

/**
 * SumUp tools of the payment module settings: opens the card reader page (pairing and reader
 * settings) and shows its answer when it returns.
 */
public class SumUpToolkitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SumUpState.init(this);
        SumUpAPI.openCardReaderPage(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) new AppHelper().showToast(this, "" + data.getStringExtra("smp-message"));
        finish();
    }
}
