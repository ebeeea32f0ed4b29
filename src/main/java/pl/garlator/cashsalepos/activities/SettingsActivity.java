/*
 * Backs the point-of-sale settings screen: it copies stored setting values into form widgets, lets
 * the user edit them across three tabbed sections, and writes them back through
 * AppHelper.saveSetting before flagging the change and starting a settings sync. onCreate inflates
 * the layout, makes sure settings exist, binds the widgets and installs the tab listener. Each
 * onResume registers a receiver for the load broadcast and sends that broadcast 100 ms later, so
 * loadSettings always runs through the receiver; onPause unregisters it. Saving goes from the
 * action bar through a 100 ms delay into saveSettings, and a picked header image is returned in
 * onActivityResult and stored as Base64 text.
 */
package pl.garlator.cashsalepos.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.adapters.PrinterListAdapter;
import app.adapters.ThemeAdapter;

import app.data.ProviderRepository;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.InitialDataFactory;

import ui.binding.ActivityPreferenceBinding;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.CspTheme;
import pl.garlator.cashsalepos.models.ExtrasStatus;

public class SettingsActivity extends AppCompatActivity {
    ProgressBar progressBar;
    EditText headerInput;
    EditText footerInput;
    EditText companyDetailInput;
    CheckBox printOrderBox;
    CheckBox printSummaryBox;
    Switch printPricesTaxInclusionSwitch;
    EditText noCatColumnsInput;
    EditText noProdColumnsPortrInput;
    EditText noProdColumnsLandsInput;
    CheckBox showPricesWithTaxBox;
    CheckBox showPricesWithoutTaxBox;
    Context activityContext;
    TextView testResultView;
    /**
     * Process-wide AppState singleton; saveSettings marks it as having changed settings so other
     * parts of the app can react.
     */
    AppState syncManager = AppState.getInstance();
    GridView recordsGrid;
    ImageButton headerImageButton;
    EditText currencyInput;
    EditText decimalsInput;
    /**
     * Request code passed by pickLocal and matched in onActivityResult, so only that image-pick
     * result is handled there.
     */
    private final int requestCodeImage = 1;

    Spinner transDispThemeSpinner;
    Spinner recomProdsThemeSpinner;

    boolean loadedOnce = false;

    LinearLayout printingSection;
    LinearLayout looksSection;
    LinearLayout othersSection;

    TabLayout tabLayout;

    AppHelper settingsHelper = new AppHelper();

    /**
     * Stays null until the first tab selection; onResume uses it to restore the last visible
     * section instead of jumping back to the first tab.
     */
    Integer selectedTabIndex = null;

    /**
     * Must carry the same action string that onResume and the reload menu item broadcast, or
     * loadSettings would never be triggered.
     */
    private IntentFilter loadFilter = new IntentFilter("pl.garlator.cashsalepos.load");
    /**
     * Registered in onResume and unregistered in onPause, so reloads only happen while the screen
     * is in the foreground.
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadSettings();
        }
    };

    /**
     * Assigned in onCreate before bindViews; used directly for the regional-characters spinner and
     * the hourglass overlay.
     */
    private ActivityPreferenceBinding viewBinding;

    public void openWebInterface() {
        String urlPart = settingsHelper.getLocalIpAddress(activityContext);
        String url = "http://" + urlPart + ":8080";

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Refreshes every widget from stored settings, rebuilds the printer grid and the theme and
     * language spinners, and hides the busy indicators when done. It runs on every resume and on
     * the reload menu action, so any unsaved edits on screen are replaced by the stored values.
     */
    public void loadSettings() {
        AppLog.logTagged("SettingsActivity", "loadSettings");

        // A missing header setting closes the screen before any widget is touched; every
        // getSetting call below dereferences its result without a null check.
        if (settingsHelper.getSetting(activityContext, "header") == null) {
            finish();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        // The printer list is queried again on each load, so printers added on another screen show
        // up after returning here.
        ProviderRepository recordersDataSource = new ProviderRepository(this);
        ArrayList printersList = recordersDataSource.listPrinters("", "", false);
        PrinterListAdapter printersListAdapter = new PrinterListAdapter(this, printersList);
        recordsGrid.setAdapter(printersListAdapter);

        headerInput.setText(settingsHelper.getSetting(activityContext, "header").setting_value);;
        footerInput.setText(settingsHelper.getSetting(activityContext, "footer").setting_value);
        companyDetailInput.setText(settingsHelper.getSetting(activityContext, "company_detail").setting_value);
        printOrderBox.setChecked(Boolean.parseBoolean(settingsHelper.getSetting(activityContext, "print_order").setting_value));
        printSummaryBox.setChecked(Boolean.parseBoolean(settingsHelper.getSetting(activityContext, "print_summary").setting_value));
        printPricesTaxInclusionSwitch.setChecked(Boolean.parseBoolean(settingsHelper.getSetting(activityContext, "print_prices_tax_inclusion").setting_value));
        noCatColumnsInput.setText(settingsHelper.getSetting(activityContext, "no_cat_columns").setting_value);
        // An empty stored image string means no header image, so the button is cleared rather than
        // showing a stale bitmap.
        if (!settingsHelper.getSetting(activityContext, "print_header_image").setting_value.equals("")) {
            Bitmap logoset = settingsHelper.getPrintHeaderBitmap(activityContext);
            headerImageButton.setImageBitmap(logoset);
            headerImageButton.setScaleType(ImageButton.ScaleType.FIT_CENTER);
        } else {
            headerImageButton.setImageBitmap(null);
        }
        noProdColumnsPortrInput.setText(settingsHelper.getSetting(activityContext, "no_prod_columns").setting_value);
        noProdColumnsLandsInput.setText(settingsHelper.getSetting(activityContext, "no_prod_col_lands").setting_value);
        showPricesWithTaxBox.setChecked(settingsHelper.getBooleanSetting(activityContext, "show_prices_with_tax"));
        showPricesWithoutTaxBox.setChecked(settingsHelper.getBooleanSetting(activityContext, "show_prices_without_tax"));

        companyDetailInput.setText(settingsHelper.getSetting(activityContext, "company_detail").setting_value);
        showPricesWithoutTaxBox.setChecked(Boolean.parseBoolean(settingsHelper.getSetting(activityContext,"show_prices_without_tax").setting_value));

        // These stored values are theme tags; saveSettings writes them from the selected spinner
        // view's tag, and the loops below match them against CspTheme.tag, not the logged xmlId.
        String dispSilaiedXmlId = settingsHelper.getSetting(activityContext,"trans_disp_theme").setting_value;
        String recomSelectedXmlId = settingsHelper.getSetting(activityContext,"recom_prods_theme").setting_value;
        final ArrayList<CspTheme> themes = new InitialDataFactory(this).createTransactionDisplayThemes();
        final ArrayList<CspTheme> recomThemes = new InitialDataFactory(this).createRecommendedProductsThemes();

        // Linear search for the index of the stored tag: with themes tagged [default, a, b] and a
        // stored value of b, the loop stops with selectedPosTransDisp equal to 2. If nothing
        // matches, the counter ends at the list size.
        int selectedPosTransDisp = 0;
        for (CspTheme cst: themes){
            AppLog.log("Push XmlId: " + cst.xmlId);
            if (cst.tag.equals(dispSilaiedXmlId)){
                break;
            }

            selectedPosTransDisp++;
        }

        int selectedPosRecomProds = 0;
        for (CspTheme cst: recomThemes){
            AppLog.log("Push XmlId: " + cst.xmlId);
            if (cst.tag.equals(recomSelectedXmlId)){
                break;
            }

            selectedPosRecomProds++;
        }

        // A non-default theme is only kept when its extras group is still valid; otherwise the
        // spinner is reset to the first entry.
        if (!dispSilaiedXmlId.equals("default")){
            if (!settingsHelper.isExtrasValid(activityContext, "trans_display_themes")){
                selectedPosTransDisp = 0;
            }
        }

        if (!recomSelectedXmlId.equals("default")){
            if (!settingsHelper.isExtrasValid(activityContext, "recom_prods_themes")){
                selectedPosRecomProds = 0;
            }
        }

        ThemeAdapter transDispThemeAdapter = new ThemeAdapter(this, themes);
        transDispThemeSpinner.setAdapter(transDispThemeAdapter);
        // The position is applied with animation off, and the listener is attached only after it
        // is set.
        transDispThemeSpinner.setSelection(selectedPosTransDisp,false);
        transDispThemeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppLog.log("Click: TD " + position);
                try {
                    // Picking an extra theme without valid extras sends the user to
                    // BuyExtrasActivity with an ExtrasStatus filter serialized as JSON under
                    // filter_es, built with the trans_display_themes entry's en flag set. The
                    // spinner keeps the chosen item, and any exception here is only printed.
                    if (themes.get(position).isExtra){
                        if (!settingsHelper.isExtrasValid(activityContext, "trans_display_themes")) {
                            Intent intent = new Intent(activityContext, BuyExtrasActivity.class);
                            ExtrasStatus filter = new ExtrasStatus(true);
                            filter.get("trans_display_themes").en = true;
                            intent.putExtra("filter_es", new Gson().toJson(filter));
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ThemeAdapter recomProdsThemeAdapter = new ThemeAdapter(this, recomThemes);
        recomProdsThemeSpinner.setAdapter(recomProdsThemeAdapter);
        recomProdsThemeSpinner.setSelection(selectedPosRecomProds,false);
        recomProdsThemeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppLog.log("Click: RP " + position);
                try {
                    // Same purchase redirect as the transaction display spinner, but keyed to the
                    // recom_prods_themes extras group.
                    if (recomThemes.get(position).isExtra){
                        if (!settingsHelper.isExtrasValid(activityContext, "recom_prods_themes")) {
                            Intent intent = new Intent(activityContext, BuyExtrasActivity.class);
                            ExtrasStatus filter = new ExtrasStatus(true);
                            filter.get("recom_prods_themes").en = true;
                            intent.putExtra("filter_es", new Gson().toJson(filter));
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Spinner positions follow the key order of the LinkedHashMap from getLanguageCodePages,
        // and saveSettings maps the selected position back through that same order. Labels come
        // from getLanguages using the same code keys.
        LinkedHashMap<String, ArrayList<String>> languages = settingsHelper.getLanguageCodePages();
        LinkedHashMap<String, String> languagesText = settingsHelper.getLanguages();
        String currentCodepage = settingsHelper.getSetting(activityContext, "print_regional_characters_preset").setting_value;
        ArrayList<String> languagesLabels = new ArrayList<String>();
        for (String code : languages.keySet()) {
            String prettyName = languagesText.get(code);
            languagesLabels.add(prettyName);
        }

        // Finds the position of the stored preset: with keys [a, b, c] and a stored preset of b,
        // counter ends at 1. With no match it ends at the number of keys.
        int counter = 0;
        for (String code : languages.keySet()) {
            if(code.equals(currentCodepage)){
                break;
            }
            counter++;
        }

        ArrayAdapter<String> languagesAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout_black, languagesLabels);
        viewBinding.regionalCharactersPresetSpinner.setAdapter(languagesAdapter);
        viewBinding.regionalCharactersPresetSpinner.setSelection(counter);

        currencyInput.setText(settingsHelper.getSetting(activityContext,"currency").setting_value);
        decimalsInput.setText(settingsHelper.getSetting(activityContext,"no_decimals").setting_value);

        // Both busy indicators are hidden only at the very end, after every widget has been
        // filled.
        viewBinding.hourglassView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the progress bar and a saving toast, then runs saveSettings on the same thread 100 ms
     * later. This gives the indicators a chance to be drawn before the save work blocks the UI
     * thread.
     */
    public void saveSettingsDelayed(final boolean closeOnFinish){
        progressBar.setVisibility(View.VISIBLE);
        Toast.makeText(this, R.string.message_saving, Toast.LENGTH_SHORT).show();


        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                saveSettings(closeOnFinish);
            }
        }, 100);
    }

    /**
     * Validates the three column-count fields, reads every widget into strings, writes each value
     * with saveSetting, then flags the change and starts an async settings sync. If validation
     * fails, the indicators are hidden and nothing at all is saved.
     */
    public void saveSettings(boolean closeOnFinish) {

        ArrayList<EditText> requiredFields = new ArrayList<>();
        requiredFields.add(noCatColumnsInput);
        requiredFields.add(noProdColumnsPortrInput);
        requiredFields.add(noProdColumnsLandsInput);

        if(!settingsHelper.validateFields(requiredFields, null)){
            viewBinding.hourglassView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            return;
        }

        String headerString = headerInput.getText().toString();

        String footerString = footerInput.getText().toString();
        String companyDetailString = companyDetailInput.getText().toString();
        // Booleans are stored as the strings true or false, which is the form loadSettings reads
        // back with Boolean.parseBoolean.
        String printOrderStr = printOrderBox.isChecked() + "";
        String showPricesWithTaxStr = showPricesWithTaxBox.isChecked() + "";
        String printSummaryStr = printSummaryBox.isChecked() + "";
        String noCatColumnsValues = noCatColumnsInput.getText().toString();
        String noProdColumnsPortrValues = noProdColumnsPortrInput.getText().toString();
        String noProdColumnsLandsValues = noProdColumnsLandsInput.getText().toString();
        String printPricesTaxInclusionStr = printPricesTaxInclusionSwitch.isChecked() + "";
        String showPricesWithoutTaxStr = showPricesWithoutTaxBox.isChecked() + "";
        String currencySetting = currencyInput.getText().toString();
        String noDecimalsSetting = decimalsInput.getText().toString();

        // The stored theme id is the tag ThemeAdapter set on the selected spinner view, which is
        // the same value loadSettings compares against CspTheme.tag.
        String transDispThemeXmlId = transDispThemeSpinner.getSelectedView().getTag().toString();
        String recomProdsThemeXmlId = recomProdsThemeSpinner.getSelectedView().getTag().toString();

        // Rebuilds the ordered key list to turn the selected spinner position back into a preset
        // code. This works only because the map's iteration order matches the one used to fill the
        // spinner.
        int codepagePos = viewBinding.regionalCharactersPresetSpinner.getSelectedItemPosition();
        LinkedHashMap<String, ArrayList<String>> languages = settingsHelper.getLanguageCodePages();
        ArrayList<String> encodings = new ArrayList<String>();
        String encodingKey = null;
        for (String code : languages.keySet()) {
            encodings.add(code);
        }
        encodingKey = encodings.get(codepagePos);
        settingsHelper.saveSetting("print_regional_characters_preset", encodingKey);
        // For any preset other than custom, element 0 of the preset's list is stored as the print
        // encoding and element 1 as the codepage. A custom preset leaves both stored values as
        // they were.
        if(!encodingKey.equals("custom")){
            settingsHelper.saveSetting("print_encoding", languages.get(encodingKey).get(0));
            settingsHelper.saveSetting("print_codepage", languages.get(encodingKey).get(1));
        }

        settingsHelper.saveSetting("header", headerString);
        settingsHelper.saveSetting("footer", footerString);
        settingsHelper.saveSetting("company_detail", companyDetailString);
        settingsHelper.saveSetting("print_order", printOrderStr);
        settingsHelper.saveSetting("print_summary", printSummaryStr);
        settingsHelper.saveSetting("print_prices_tax_inclusion", printPricesTaxInclusionStr);
        settingsHelper.saveSetting("no_cat_columns", noCatColumnsValues);
        settingsHelper.saveSetting("no_prod_columns", noProdColumnsPortrValues);
        settingsHelper.saveSetting("no_prod_col_lands", noProdColumnsLandsValues);
        settingsHelper.saveSetting("show_prices_with_tax", showPricesWithTaxStr);
        settingsHelper.saveSetting("show_prices_without_tax", showPricesWithoutTaxStr);
        settingsHelper.saveSetting("currency", currencySetting);
        settingsHelper.saveSetting("no_decimals", noDecimalsSetting);

        settingsHelper.saveSetting("trans_disp_theme", transDispThemeXmlId);
        settingsHelper.saveSetting("recom_prods_theme", recomProdsThemeXmlId);

        // The changed-settings flag is set before the sync starts, and the sync is given the
        // sync_post_settings key.
        syncManager.setSettingsChanged(true);
        settingsHelper.startSynchAsync(this, "sync_post_settings");

        Toast.makeText(this, R.string.message_saved, Toast.LENGTH_SHORT).show();

        // Saving and closing finishes the activity; saving and staying only hides the progress
        // bar.
        if (closeOnFinish) {
            finish();
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the widget references that loadSettings, saveSettings and the listeners rely on. It
     * has to run after setContentView, because findViewById searches the current content view.
     */
    public void bindViews() {
        progressBar = findViewById(R.id.progressbar_view);
        headerInput = findViewById(R.id.header_view);
        footerInput = findViewById(R.id.footer_view);
        companyDetailInput = findViewById(R.id.company_detail_view);
        printOrderBox = findViewById(R.id.print_order_view);
        printSummaryBox = findViewById(R.id.print_summary_view);
        printPricesTaxInclusionSwitch = findViewById(R.id.print_prices_tax_inclusion_view);
        noCatColumnsInput = findViewById(R.id.no_cat_columns_view);
        noProdColumnsPortrInput = findViewById(R.id.no_prod_columns_portr_view);
        noProdColumnsLandsInput = findViewById(R.id.no_prod_columns_lands_view);
        showPricesWithTaxBox = findViewById(R.id.show_prices_with_tax_view);
        showPricesWithoutTaxBox = findViewById(R.id.show_prices_without_tax_view);
        testResultView = findViewById(R.id.test_result_view);
        currencyInput = findViewById(R.id.currency_view);
        decimalsInput = findViewById(R.id.no_decimal_view);
        headerImageButton = findViewById(R.id.image_select_view);

        transDispThemeSpinner = findViewById(R.id.trans_disp_theme_spinner);
        recomProdsThemeSpinner = findViewById(R.id.recom_prods_theme_spinner);

        printingSection = findViewById(R.id.printing_section);
        looksSection = findViewById(R.id.looks_section);
        othersSection = findViewById(R.id.others_section);

        // This is the same TabLayout that onCreate looks up as tabs; onResume drives the selection
        // through this field.
        tabLayout = findViewById(R.id.tabLayout);

        recordsGrid = findViewById(R.id.records_view);
    }

    /**
     * Asks for confirmation before opening AdvSettingsActivity; Cancel only dismisses the dialog.
     */
    public void goToAdvPreferences(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_confirmation);
        builder.setMessage(R.string.label_adv_settings_warning);
        builder.setPositiveButton(R.string.button_continue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent i1_settings = new Intent(SettingsActivity.this, AdvSettingsActivity.class);
                startActivity(i1_settings);
            }
        });

        builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * These navigation methods take a View so they can serve as onClick handlers declared in the
     * layout.
     */
    public void goToAssignPrinter(View view) {
        Intent i1_settings = new Intent(this, AssignPrinterActivity.class);
        startActivity(i1_settings);
    }

    public void goToAutoBackup(View view) {
        Intent i1_settings = new Intent(this, AutoBackupActivity.class);
        startActivity(i1_settings);
    }

    public void goToCustomLabels(View view) {
        Intent custom_labels = new Intent(SettingsActivity.this, LabelsActivity.class);
        startActivity(custom_labels);
    }

    public void goToOperators(View view) {
        Intent custom_labels = new Intent(SettingsActivity.this, OperatorsActivity.class);
        startActivity(custom_labels);
    }

    public void goToReliabilityMonitoring(View view) {
        Intent custom_labels = new Intent(SettingsActivity.this, ReliabilityMonitoringActivity.class);
        startActivity(custom_labels);
    }

    public void goToVoiceAnnouncing(View view) {
        Intent custom_labels = new Intent(SettingsActivity.this, VoiceAnnouncingActivity.class);
        startActivity(custom_labels);
    }

    /**
     * Opens the local web interface, but only on Wi-Fi or Ethernet; otherwise it shows a toast and
     * returns. With all three web extras valid it opens directly. Otherwise it shows an
     * information dialog, and its OK button still opens the interface after dismissing it.
     */
    public void goToWebModes(View view) {

        if (!settingsHelper.isOnWifiOrEthernet(activityContext)) {
            settingsHelper.showToast(activityContext, getString(R.string.banner_no_wifi));
            return;
        }

        if(settingsHelper.isExtrasValid(activityContext, "custom_recom_prods")
                &&  settingsHelper.isExtrasValid(activityContext, "local_web_reports")
                && settingsHelper.isExtrasValid(activityContext, "price_tag_mode")){
            openWebInterface();
        } else{
            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activityContext);
            dialog.setTitle(R.string.dialog_title_information);
            dialog.setMessage("This is extra paid functionality. Use the key button to unlock not subscribed functionalities.");
            dialog.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    openWebInterface();
                }
            });
            // A failure while showing the dialog is printed and otherwise ignored.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the image chosen through pickLocal and ignores every other request code and any
     * result other than RESULT_OK. The image is decoded, rotated upright, encoded to Base64 and
     * stored as print_header_image when it is small enough. Any failure ends in a toast with the
     * stack trace printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if (requestCode == requestCodeImage) {
            if (resultCode == RESULT_OK) {

                settingsHelper.showToast(activityContext, getString(R.string.status_generating));

                try {
                    Uri imageUri = imageReturnedIntent.getData();
                    // The orientation is read from the URI before the stream is opened for
                    // decoding, and it is applied after decoding.
                    int orientation = AppHelper.getImageOrientation(activityContext, imageUri);
                    final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 4 decodes roughly one pixel in four along each axis, so a
                    // 4000x3000 photo becomes about 1000x750, cutting memory use and encoded size.
                    options.inSampleSize = 4;
                    Bitmap selectedImage;
                    try {
                        selectedImage = BitmapFactory.decodeStream(imageStream, null, options);
                    } finally {
                        if (imageStream != null) {
                            imageStream.close();
                        }
                    }

                    if(orientation != 0){
                        selectedImage = AppHelper.rotateBitmap(selectedImage, orientation);
                    }

                    ByteArrayOutputStream baos = null;
                    baos = new ByteArrayOutputStream();
                    // PNG is tried first. If its Base64 text exceeds 2,000,000 characters, the
                    // image is re-encoded as JPEG at quality 50; for example, a
                    // 2,500,000-character PNG might drop to about 400,000 characters and then be
                    // stored.
                    selectedImage.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] byteArray = baos.toByteArray();
                    String encodedBitmap = Base64.encodeToString(byteArray, Base64.DEFAULT);
                    AppLog.logTagged("EncodedSize1", "" + encodedBitmap.length());
                    // Fall back to a compressed JPEG when the PNG is too large to store
                    if (encodedBitmap.length() > 2000000) {
                        baos = new ByteArrayOutputStream();
                        selectedImage.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        byteArray = baos.toByteArray();
                        encodedBitmap = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        AppLog.logTagged("EncodedSize2", "" + encodedBitmap.length());
                    }
                    // The limit is strict on both sides: text of exactly 2,000,000 characters is
                    // neither re-encoded nor saved. When nothing is saved, the button below still
                    // shows the new image even though the stored setting is unchanged.
                    if (encodedBitmap.length() < 2000000) {
                        settingsHelper.saveSetting("print_header_image", encodedBitmap);
                    }

                    headerImageButton.setImageBitmap(selectedImage);
                    headerImageButton.setScaleType(ImageButton.ScaleType.FIT_CENTER);

                } catch (Exception e) {
                    settingsHelper.showToast(activityContext, "Image could not be loaded");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Order matters here: the binding becomes the content view, settings are made to exist, and
     * the context is set before bindViews and the tab listener, which all depend on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.viewBinding = ActivityPreferenceBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        settingsHelper.ensureSettingsLoaded(this);

        activityContext = this;

        bindViews();

        TabLayout tabs = findViewById(R.id.tabLayout);


        // Each selection hides all three sections and shows only the one at the tab's position,
        // recording that index for onResume. A position above 2 leaves every section hidden.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                printingSection.setVisibility(View.GONE);
                looksSection.setVisibility(View.GONE);
                othersSection.setVisibility(View.GONE);

                AppLog.logTagged("onTabSelected", "Pos: " + tab.getPosition());

                if (tab.getPosition() == 0) {
                    printingSection.setVisibility(View.VISIBLE);
                    selectedTabIndex = 0;
                } else if (tab.getPosition() == 1) {
                    looksSection.setVisibility(View.VISIBLE);
                    selectedTabIndex = 1;
                } else if (tab.getPosition() == 2) {
                    othersSection.setVisibility(View.VISIBLE);
                    selectedTabIndex = 2;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_bar_menu_settings, menu);
        return true;
    }

    /**
     * Save and close, and save and stay, both go through the delayed save. Reload shows the
     * progress bar and sends the load broadcast after 100 ms, which reaches reloadReceiver and
     * calls loadSettings.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        int id = item.getItemId();
        if (id == R.id.action_save) {
            saveSettingsDelayed(true);
            return true;
        } else if (id == R.id.action_save_stay) {
            saveSettingsDelayed(false);
            return true;
        } else if (id == R.id.action_reload) {
            progressBar.setVisibility(View.VISIBLE);

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("pl.garlator.cashsalepos.load");
                    sendBroadcast(intent);
                }
            }, 100);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Pairs with the registration in onResume; each unregister needs a matching earlier register,
     * or Android throws.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(reloadReceiver);
    }

    /**
     * Registers the reload receiver and, 100 ms later, broadcasts the load action so loadSettings
     * refreshes the form from storage. On API 33 and above, the receiver is registered with the
     * RECEIVER_EXPORTED flag.
     */
    @Override
    public void onResume() {
        super.onResume();

        AppLog.logTagged("SettingsActivity", "onResume");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(reloadReceiver, loadFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(reloadReceiver, loadFilter);
        }

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("pl.garlator.cashsalepos.load");
                sendBroadcast(intent);
            }
        }, 100);


        // On the first resume, tab 1 is selected before tab 0. This makes onTabSelected fire for
        // tab 0 even if it is already selected, since reselecting a tab only calls
        // onTabReselected, so the printing section gets shown. Later resumes restore the
        // remembered tab.
        if(selectedTabIndex == null){
            tabLayout.getTabAt(1).select();
            tabLayout.getTabAt(0).select();
        } else{
            tabLayout.getTabAt(selectedTabIndex).select();
        }
    }

    /**
     * Starts an ACTION_PICK for images, with the result delivered to onActivityResult under
     * requestCodeImage. If no app can handle the pick, the exception is caught and a toast is
     * shown instead.
     */
    public void pickLocal(View view) {
        settingsHelper.fadeIn(view);

        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, requestCodeImage);
        } catch (Exception e) {
            settingsHelper.showToast(activityContext, "Images application required");
            e.printStackTrace();
        }
    }

    /**
     * Stores an empty string, which loadSettings treats as no header image, and clears the button
     * at once.
     */
    public void removeImage(View view) {
        settingsHelper.saveSetting("print_header_image", "");
        headerImageButton.setImageBitmap(null);
    }

    /**
     * Opens the extras store with no filter_es extra.
     */
    public void unlockFeature(View view) {
        Intent i1_store = new Intent(this, BuyExtrasActivity.class);
        startActivity(i1_store);
    }

    /**
     * Opens the store filtered to the same three extras that goToWebModes requires before opening
     * the web interface directly.
     */
    public void unlockWebFeatures(View view) {
        Intent i1_store = new Intent(this, BuyExtrasActivity.class);
        ExtrasStatus filter = new ExtrasStatus(true);
        filter.get("price_tag_mode").en = true;
        filter.get("local_web_reports").en = true;
        filter.get("custom_recom_prods").en = true;
        i1_store.putExtra("filter_es", new Gson().toJson(filter));
        startActivity(i1_store);
    }
}
