/*
 * Refreshes the stored add-on subscription state. updateSubscription stores the context, then
 * staggers three jobs on a Handler: it merges extras after 1 ms, runs ExtrasCheckTask after one
 * second and checks the billing client after two. The context field is assigned only in
 * updateSubscription, so mergeExtras and checkBillingStatus rely on that call having happened
 * first.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.google.gson.Gson;

import app.comms.ExtrasCheckTask;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;

import java.util.Map;

import pl.garlator.cashsalepos.models.ExtrasStatus;
import pl.garlator.cashsalepos.models.ExtrasStatusEntry;

public class SubscriptionUpdater {
    Context context;
    AppState session;
    AppHelper dbHelper;
    Gson gson;

    public SubscriptionUpdater() {
        this.session = AppState.getInstance();
        this.dbHelper = new AppHelper();
        this.gson = new Gson();
    }

    /**
     * Each entry that is enabled in the stored extras and also exists among the registered ones
     * sets the registered entry to enabled. It keeps the later valid_until, compared as integers:
     * 200 over 150 gives 200, while 100 over 150 stays 150. If the stored JSON parses to null, the
     * registered map is saved unchanged.
     */
    private void mergeExtras(){
        String stored_extras = dbHelper.getPreference(context, "extras");
        ExtrasStatus valid_extras = gson.fromJson(stored_extras, ExtrasStatus.class);

        Map<String, ExtrasStatusEntry> registered_extras = dbHelper.loadExtrasStatus(context);

        if(valid_extras != null){
            for (Map.Entry<String, ExtrasStatusEntry> entry : valid_extras.entrySet()) {
                String k = entry.getKey();
                ExtrasStatusEntry v = entry.getValue();

                if(v.en && registered_extras.get(k)!=null){
                    registered_extras.get(k).en = true;

                    if(Integer.parseInt(v.valid_until) > Integer.parseInt(registered_extras.get(k).valid_until)){
                        registered_extras.get(k).valid_until = v.valid_until;
                    }
                }
            }
        }

        // The merged map is saved as Base64 of its JSON, and Base64.DEFAULT inserts line breaks
        // into long output.
        dbHelper.saveSetting("extras", new String(android.util.Base64.encode(gson.toJson(registered_extras).getBytes(),android.util.Base64.DEFAULT)));
    }

    /**
     * A missing or not-ready billing client is initialised again, and only a ready client loads
     * subscriptions.
     */
    public void checkBillingStatus(){
        AppLog.log("gpStartUpActions", "BillCl: " + session.getBillingClient());
        if(session.getBillingClient() == null){
            dbHelper.initBilling(context, false);
        }else{
            if(session.getBillingClient().isReady()){
                dbHelper.loadSubscriptions(context, false);
            }else{
                dbHelper.initBilling(context, false);
            }
        }
    }

    public void updateSubscription(final Context ctx){
        AppLog.log("SubscriptionUpdater", "updateV2");
        context = ctx;

        // A Handler created without a Looper argument binds to the calling thread's Looper, so
        // this method must run on a thread that has one.
        Handler h = new Handler();

        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                mergeExtras();
            }
        }, 1);
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExtrasCheckTask ecT = new ExtrasCheckTask(ctx);
                ecT.execute();
            }
        }, 1000);
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkBillingStatus();
            }
        }, 2000);
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 3000);
    }
}
