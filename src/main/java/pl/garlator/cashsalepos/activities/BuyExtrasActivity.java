/*
 * Offers paid extras two ways: as subscriptions through the shared Play BillingClient, and as a
 * web-based unlock keyed by a customer id, with a third tab leading to ExtrasReviewActivity.
 * onCreate decides which extras to offer, starts billing with connectBilling and wires up the
 * tabs. Selecting the billing tab runs querySkus, whose SKU details pass through showSkuDetails
 * into the grid adapter that listSkus builds. Billing setup and unlock-check progress arrive as
 * broadcasts, handled by two receivers registered in onStart and unregistered in onStop. onResume
 * loads or creates the customer id, which the edit dialog, the unlock check and the selections URL
 * all share.
 */
package pl.garlator.cashsalepos.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.adapters.SkuListAdapter;

import app.comms.ExtrasCheckTask;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import ui.binding.BuyExtrasBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;

public class BuyExtrasActivity extends AppCompatActivity {

    AppHelper utils = new AppHelper();
    Gson gson = new Gson();

    Context context;
    AppCompatActivity activity;
    String customerId;
    /**
     * Filled by showSkuDetails and read by listSkus; it stays null until a SKU query succeeds.
     */
    List<SkuDetails> skuDetails;
    /**
     * Per-extra entries keyed by the same keys that getReportVersions maps to SKU ids; only
     * entries whose en flag is true can be offered by querySkus. Replaced in onCreate and by the
     * show-all menu item.
     */
    ExtrasStatus extrasStatus;
    /**
     * Last content tab picked, 0 for billing or 1 for unlocks; the review tab (2) never stores
     * itself here, and onResume clicks this tab again.
     */
    int selectedTab = 0;
    /**
     * Main-looper handler created in onCreate right after the first connectBilling call; querySkus
     * uses it to delay its reconnect.
     */
    Handler handler;
    /**
     * AppState singleton that holds the BillingClient; connectBilling asks it whether a client
     * exists and is ready.
     */
    AppState billingManager = AppState.getInstance();

    /**
     * Key of the first enabled extra in the filter passed to onCreate, or empty when none is
     * enabled; goToUnlocks appends it to the selections URL. It is never assigned when no filter
     * is passed.
     */
    String highlightTag;

    /**
     * Drives the billing status line from progress broadcasts keyed by response_content: a failed
     * setup disables the billing tab and then opens this app's store listing, and a purchase goes
     * straight to the review screen.
     */
    private BroadcastReceiver billingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String content = intent.getStringExtra("response_content");
            String detail = intent.getStringExtra("response_detail");
            AppLog.debug("billing_progress", "content: "+ content);

            if (content.equals("state_change")) {
                // State changes need no handling here
            } else if (content.equals("setup_successful")) {
                binding.gpBillingStatusView.setText("Setup Finished");
            } else if (content.equals("setup_unsuccessful")) {
                binding.gpBillingStatusView.setText("Initializing Failed");
                onBillingUnavailable();
                final String appPackageName = getPackageName();
                // If no app can handle the market URI, the failure is ignored, leaving only the
                // disabled billing tab and its status text.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                }

            } else if (content.equals("purchased")) {
                goToExtrasReview(null);
            }
        }
    };

    /**
     * Both actions are registered in onStart with RECEIVER_NOT_EXPORTED, so broadcasts from other
     * apps are not delivered to these receivers.
     */
    private IntentFilter progressFilter = new IntentFilter("pl.example.cashsalepos.billing_progress");
    private IntentFilter unlocksFilter = new IntentFilter("pl.example.cashsalepos.unlocks_progress");

    /**
     * Shows each unlock-progress broadcast's content and detail unchanged, in the two network
     * status views that unlockExtraFeatures resets.
     */
    private BroadcastReceiver unlocksReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String content = intent.getStringExtra("response_content");
            String detail = intent.getStringExtra("response_detail");

            AppLog.debug("unlocks_progress", "content: " + content);

            binding.networkExtrasStatusView.setText(content);
            binding.networkExtrasDetailsView.setText(detail);
        }
    };

    /**
     * Asks for a new customer id in a dialog prefilled with the current one. OK saves it only when
     * the trimmed text has at least 12 characters, then updates the view and the field and reruns
     * the unlock check. Otherwise it only shows a toast: for example, '  abc  ' trims to 3
     * characters and is rejected, and the saved id stays as it was.
     */
    public void changeCustomerId(View view) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle(R.string.dialog_title_information);
        alert.setMessage(R.string.dialog_message_enter_customer_id);

        // Set an EditText view to get user input
        final EditText input = new EditText(context);
        input.setText(customerId);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        input.setLayoutParams(params);
        input.setSingleLine();
        alert.setView(input);
        alert.setIcon(android.R.drawable.sym_def_app_icon);

        alert.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString().trim();
                if (!value.trim().equals("")) {
                    if (value.trim().length() >= 12) {
                        utils.savePreference(context, "customer_id", value);
                        binding.customerIdView.setText(value);
                        customerId = value;
                        unlockExtraFeatures(null);
                    } else {
                        Toast.makeText(getApplicationContext(), "ERROR: Minimum 12 characters", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.message_error_cannot_be_empty, Toast.LENGTH_SHORT).show();
                }
            }
        });

        alert.show();

    }

    /**
     * Falls back to the unlock route: hides the billing section, makes tab 0 unclickable and
     * clicks tab 1 so its section shows. Only the show-all menu item makes tab 0 clickable again.
     */
    public void onBillingUnavailable() {
        binding.gpBillingSection.setVisibility(View.GONE);
        binding.gpBillingStatusView.setText(R.string.message_cant_use_google_pay);
        binding.tabLayout.getTabAt(0).view.setClickable(false);

        binding.tabLayout.getTabAt(1).view.performClick();
    }

    /**
     * Asks Play for the subscriptions still worth offering and shows them through showSkuDetails.
     * With alreadyRetried false, a failed query schedules a reconnect; with true, it shows an
     * error and falls back to onBillingUnavailable.
     */
    public void querySkus(final boolean alreadyRetried) {
        ExtrasStatus loadedStatus = utils.loadExtrasStatus(context);
        AppLog.debug("querySkus", "extrasStatus: " + gson.toJson(loadedStatus));

        binding.gpBillingStatusView.setText("Querying SKU");
        binding.gpBillingStatusView.setVisibility(View.VISIBLE);

        List<String> skuList = new ArrayList<>();

        List<String> listSkuIds = new ArrayList<>();
        String sku = null;

        HashMap<String, String> reportVersionsMap = utils.getReportVersions();

        // Only enabled entries count, and only when the key maps to a SKU id and isExtrasValid
        // reports it as not yet valid; an enabled extra that is already valid, or one with no SKU
        // mapping, is skipped.
        for (Map.Entry<String, ExtrasStatusEntry> entry : extrasStatus.entrySet()) {
            if (entry.getValue() != null && entry.getValue().en) {
                sku = reportVersionsMap.get(entry.getKey());

                if (sku != null && !utils.isExtrasValid(context, entry.getKey()))
                    listSkuIds.add(sku);
                AppLog.debug("entry", "entry: " + entry.getKey() + " sku: " + sku);
            }
        }

        for (String item : listSkuIds)
            skuList.add(item);

        // With nothing to offer, no request is sent and the existing grid is left as it is.
        if (skuList.isEmpty()) {
            binding.gpBillingStatusView.setText("No Extras to unlock");
            binding.gpBillingStatusView.setVisibility(View.VISIBLE);
            return;
        }

        AppLog.debug("skuList", "skuList: " + skuList.size());

        // The ids are looked up as subscription products, not as one-time purchases.
        SkuDetailsParams.Builder params =
                SkuDetailsParams.newBuilder();

        // Set item skuList and item type
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);

        billingManager.getBillingClient().querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                binding.gpBillingStatusView.setText("Sku Details responded");
                binding.gpBillingStatusView.setVisibility(View.VISIBLE);

                // An OK code with an empty list still counts as success and produces an empty
                // grid.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    AppLog.debug("onSkuDetailsResponse", "onSkuDetailsResponse: " + skuDetailsList.size());
                    showSkuDetails(skuDetailsList);
                } else {
                    AppLog.info("SkuDetailsResponse NOT ok " + billingResult.getResponseCode());
                    if (!alreadyRetried) {
                        // Reconnects after 500 ms with connectBilling(true); if the client is
                        // ready by then, connectBilling queries again with alreadyRetried false,
                        // otherwise it re-initialises billing.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connectBilling(true);
                            }
                        }, 500);
                    } else {
                        binding.gpBillingStatusView.setText(R.string.text_error);
                        binding.gpBillingStatusView.setVisibility(View.VISIBLE);

                        onBillingUnavailable();
                    }
                }
            }
        });

    }

    /**
     * Stores the details for listSkus, then after 100 ms on the main looper hides the status line
     * and builds the grid, so the adapter is created on the main thread.
     */
    public void showSkuDetails(List<SkuDetails> skuDetailsList) {
        binding.gpBillingStatusView.setText("Listing Available");
        binding.gpBillingStatusView.setVisibility(View.VISIBLE);

        AppLog.debug("onSkuDetailsResponse", "Size: " + skuDetailsList.size());
        for (SkuDetails item : skuDetailsList) {
            AppLog.debug("SkuDetails", item.getSku());
        }

        skuDetails = skuDetailsList;

        AppLog.info("SkuDetailsResponse ok");
        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.gpBillingStatusView.setText("Listing from Handler");
                binding.gpBillingStatusView.setVisibility(View.GONE);

                listSkus(null);
            }
        }, 100);

    }

    /**
     * Called with a null view from the purchase broadcast and from the review tab.
     */
    public void goToExtrasReview(View view) {
        utils.fadeIn(view);
        Intent intent = new Intent(this, ExtrasReviewActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the selections web page for the current customer id in a browser. An empty id only
     * shows a toast, and any exception while starting the browser intent is reported as a missing
     * browser.
     */
    public void goToUnlocks(View view) {
        if (customerId.equals("")) {
            utils.showToast(context, "Customer ID cannot be empty. Please correct.");
        } else {
            try {
                // Both values are percent-encoded; for example, customer id 'ab cd' becomes
                // customer_id=ab%20cd.
                String url = AppLog.serverUrl + "/selections?customer_id=" + Uri.encode(customerId);

                String urlWithTag = url + "&highlight_tag=" + Uri.encode(highlightTag);
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlWithTag));
                startActivity(browserIntent);
            } catch (Exception e) {
                e.printStackTrace();
                utils.showToast(context, "Error: Browser required");
            }
        }
    }

    /**
     * Handles three cases. With no client yet, initBilling creates one. With a ready client, SKUs
     * are queried at once with alreadyRetried false. With an existing but unready client, it shows
     * NOT READY and re-initialises; alreadyRetried is passed on only to initBilling.
     */
    public void connectBilling(boolean alreadyRetried) {
        binding.gpBillingStatusView.setVisibility(View.GONE);

        if (billingManager.getBillingClient() == null) {
            utils.initBilling(context, alreadyRetried);
        } else if (billingManager.getBillingClient().isReady()) {
            querySkus(false);
        } else {
            binding.gpBillingStatusView.setText("NOT READY");
            binding.gpBillingStatusView.setVisibility(View.VISIBLE);

            utils.initBilling(context, alreadyRetried);
        }
    }

    /**
     * Set first in onCreate; every view access in this class goes through it, including the
     * receivers, which are registered in onStart, after onCreate.
     */
    private BuyExtrasBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BuyExtrasBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The activity keeps itself in both fields for dialogs, toasts, handlers and the SKU
        // adapter.
        context = this;
        activity = this;

        // STEP 1 - Prepare intent and extras if available
        extrasStatus = new ExtrasStatus(true);

        // A JSON ExtrasStatus under filter_es narrows the offer to the extras it enables; the
        // first enabled key becomes highlightTag, and its report title heads the screen, hidden
        // when that title is empty. Without it, fillExtrasStatus is applied to an
        // ExtrasStatus(true) and the title is hidden.
        String filterJson = getIntent().getStringExtra("filter_es");

        if (filterJson != null) {
            extrasStatus = gson.fromJson(filterJson, ExtrasStatus.class);

            highlightTag = "";
            for (Map.Entry<String, ExtrasStatusEntry> entry : extrasStatus.entrySet()) {
                if (entry.getValue().en) {
                    highlightTag = entry.getKey();
                    break;
                }
            }

            String reportTitle = utils.getReportTitle(context, highlightTag);

            if (reportTitle.equals("")) {
                binding.extrasTitleView.setVisibility(View.GONE);
            } else {
                binding.extrasTitleView.setText(reportTitle);
            }
        } else {
            binding.extrasTitleView.setVisibility(View.GONE);
            utils.fillExtrasStatus(extrasStatus);
        }

        // STEP 2 - Establish connection for billing and network billing
        connectBilling(false);

        handler = new Handler(activity.getMainLooper());

        // STEP 3 - Prepare tabLayout - start billing settings
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 shows billing and queries SKUs again on each selection, and tab 1 shows
                // the unlock section. Tab 2 only opens the review screen and leaves selectedTab
                // and both sections unchanged.
                if (tab.getPosition() == 0) {
                    binding.gpBillingSection.setVisibility(View.VISIBLE);
                    binding.unlocksSection.setVisibility(View.GONE);
                    querySkus(false);
                    selectedTab = 0;
                } else if (tab.getPosition() == 1) {
                    showUnlocksTab();
                    binding.gpBillingSection.setVisibility(View.GONE);
                    binding.unlocksSection.setVisibility(View.VISIBLE);
                    selectedTab = 1;
                } else if (tab.getPosition() == 2) {
                    goToExtrasReview(null);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // TabLayout starts with tab 0 already selected, and clicking a selected tab only fires the
        // empty reselect callback. Tab 1 is clicked first so that the click on tab 0 runs
        // onTabSelected and its SKU query.
        binding.tabLayout.getTabAt(1).view.performClick();
        binding.tabLayout.getTabAt(0).view.performClick();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.action_bar_menu_buy_extras, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_show_all) {
            // Show all: offer every extra again, re-enable tab 0, which onBillingUnavailable may
            // have disabled, select it and reconnect billing.
            extrasStatus = new ExtrasStatus(true);
            utils.fillExtrasStatus(extrasStatus);
            binding.tabLayout.getTabAt(0).view.setClickable(true);

            binding.tabLayout.getTabAt(0).view.performClick();

            connectBilling(false);

            return true;
        } else if (id == R.id.action_refresh) {
            // Refresh only re-queries SKUs for the current extrasStatus.
            querySkus(false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        AppLog.info("PurchaseFeaturesActivity onResume");

        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(this);

        // A random 12-letter default is saved, so the selections page and the check send one id.
        customerId = preferences.getString("customer_id", AppHelper.randomLetters(12));
        utils.savePreference(context, "customer_id", customerId);
        binding.customerIdView.setText(customerId);

        // Reselects the last content tab; if it is already selected, TabLayout reports a
        // reselection, which the listener ignores.
        binding.tabLayout.getTabAt(selectedTab).view.performClick();
    }

    @Override
    public void onStart() {
        super.onStart();

        // API 33 and later use the platform overload with the flag, and older versions go through
        // ContextCompat; both paths register the receivers as not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(billingReceiver, progressFilter, RECEIVER_NOT_EXPORTED);
            registerReceiver(unlocksReceiver, unlocksFilter, RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, billingReceiver, progressFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, unlocksReceiver, unlocksFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Paired with the registration in onStart; unregistering a receiver that is not registered
        // throws.
        unregisterReceiver(billingReceiver);
        unregisterReceiver(unlocksReceiver);
    }

    /**
     * Clicks tab 1 and then tab 0, as onCreate does, which forces a fresh SKU query.
     */
    public void test(View view) {
        utils.fadeIn(view);
        binding.tabLayout.getTabAt(1).view.performClick();
        binding.tabLayout.getTabAt(0).view.performClick();
    }

    /**
     * Marks the network status as checking, clears the detail line and runs ExtrasCheckTask;
     * unlocksReceiver writes progress into these same two views.
     */
    public void unlockExtraFeatures(View view) {
        binding.networkExtrasStatusView.setText(R.string.text_checking);
        binding.networkExtrasDetailsView.setText("");

        new ExtrasCheckTask(context).execute();
    }

    // Billing
    public void updateSkus(View view) {
        querySkus(false);
    }

    public void showUnlocksTab() {
    }

    public void goToShopSubscriptions(View view) {
        utils.startActivityOfClass(context, BuyExtrasActivity.class);
    }

    /**
     * Builds the grid from the SKU details stored by showSkuDetails and the shared billing client.
     */
    public void listSkus(View view) {
        binding.extrasGrid.setAdapter( new SkuListAdapter(activity, context, skuDetails, billingManager.getBillingClient()) );
    }

}
