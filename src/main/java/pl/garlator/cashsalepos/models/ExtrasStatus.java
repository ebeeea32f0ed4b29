/*
 * Maps feature keys to ExtrasStatusEntry values, extending HashMap directly. The no-argument
 * constructor starts empty, and the boolean constructor fills one entry for each key from
 * AppHelper.getFeatureKeys.
 */
package pl.garlator.cashsalepos.models;

import app.util.AppHelper;

import java.util.HashMap;

public class ExtrasStatus extends HashMap<String, ExtrasStatusEntry> {

    public ExtrasStatus() {
        super();
    }

    public ExtrasStatus(boolean initFalse) { // Initializes with all features disabled
        super();
        ExtrasStatusEntry defaultEntry = new ExtrasStatusEntry(false, "19700101");
        AppHelper appHelper = new AppHelper();
        // Each key gets its own clone of the default entry, so a later change to one feature's
        // entry does not alter the others. The initFalse argument is never read, so choosing this
        // constructor is what triggers the fill.
        for (String feature : appHelper.getFeatureKeys()) put(feature, defaultEntry.clone());
    }

}
