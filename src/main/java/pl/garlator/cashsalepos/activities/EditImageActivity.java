/*
 * Screen for creating or editing one stored image record whose picture comes either from a URL or
 * from a local file, with a title typed or dictated. onCreate reads the "id" extra: null means a
 * new record keyed by a freshly generated id, otherwise the record is loaded and the matching
 * source section is enabled. Picked files are decoded and rotated into the bitmap field, and
 * done() later writes them to files/images/<id> as PNG, saves or updates the record and requests a
 * sync. The portal picker instead saves and uploads at once, and upload progress comes back as
 * broadcasts that are received only between onStart and onStop.
 */
package pl.garlator.cashsalepos.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import app.comms.UploadImageTask;

import app.data.ProviderRepository;

import ui.binding.EditImageBinding;

import app.util.AppHelper;

import app.util.AppLog;

import app.util.AppState;

import app.util.CashBroadcaster;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Image;

public class EditImageActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Set to this activity in onCreate and used as the context for helper calls and dialogs;
     * appContext is set to the same instance.
     */
    Context context;

    /**
     * Null after onCreate means a new record; done() then sets it to newItemId, and delete and
     * duplicate use it as both the record key and the stored file name.
     */
    String itemId = "";
    /**
     * Generated only for new records and used as the record key and the file name under
     * files/images.
     */
    String newItemId = null;
    AppState dataStore = AppState.getInstance();
    /**
     * Chosen in onCreate for existing records only; while it keeps its default of 0,
     * onCreateOptionsMenu inflates the new-item menu instead.
     */
    int menuResId;
    Context appContext;
    private final int requestCode = 1;
    /**
     * Either "url" or "file", set by onRadioButtonClicked; it decides which label done() validates
     * and whether done() writes the bitmap to disk.
     */
    private String sourceType = "url";
    /**
     * Source type at load time ("url" for new records); done() compares it with sourceType to
     * remove the stored file when an item changes from file to URL.
     */
    private String originalSourceType = null;
    AppHelper helper = new AppHelper();
    /**
     * Loaded record in edit mode; stays null for a new item.
     */
    Image image;
    private EditImageBinding binding;

    /**
     * Decoded and rotated picture from the last file pick, held until done() writes it out and
     * recycles it; null means no new file was picked in this session.
     */
    Bitmap bitmap = null;


    private IntentFilter progressFilter = new IntentFilter("pl.example.cashsalepos.upload_progress");
    /**
     * Updates the labels from upload broadcasts: "content" carries the state and "detail" carries,
     * for "OK", the resulting URL. Any other state leaves the screen as it is.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra("content");
            String detail = intent.getStringExtra("detail");

            AppLog.log("broadcast", "broadcast_upload_progress " + state);
            if (state.equals("OK")){
                helper.highlight(binding.urlLabel);
                binding.urlLabel.setText(detail);
                binding.progressLabel.setText(R.string.message_upload_done);
                // Drops Picasso's cached copy for this URL so the next load fetches the newly
                // uploaded picture instead of an older one under the same address.
                Picasso.get().invalidate(detail);
            } else if (state.equals("Pending")){
                helper.fadeIn(binding.urlLabel);
                helper.highlight(binding.progressLabel);
                binding.progressLabel.setText(R.string.label_monitoring_state_working);
            } else if (state.equals("Failed")){
                helper.highlightError(binding.progressLabel);
                binding.progressLabel.setText(R.string.text_error);
            }
        }
    };

    private final int voiceRequestCode = 6;


    /**
     * Launchers are registered as field initializers, so they exist before the activity is
     * started, as registerForActivityResult requires. This one only decodes and previews the file;
     * nothing is written until done().
     */
    ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int resultCode = result.getResultCode();
                    AppLog.log("mStartForResult", "mStartForResult: ");

                    if (resultCode == Activity.RESULT_OK) {
                        helper.showMessage(appContext, getString(R.string.status_generating));
                        // The display name from the returned data goes into filenameLabel, which
                        // done() validates when the source is "file".
                        String filename = helper.getFileName(appContext, result.getData());
                        binding.filenameLabel.setText(filename);
                        try {
                            Bitmap bitmap = null;

                            Uri uri = result.getData().getData();
                            // Orientation is read from the same URI before decoding, because
                            // BitmapFactory ignores it; a nonzero value means the decoded pixels
                            // must be rotated to display upright.
                            int orientation = AppHelper.getImageOrientation(context, uri);
                            try (InputStream in = getContentResolver().openInputStream(uri)) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }

                            AppLog.print("Size: " +bitmap.getByteCount());
                            // Limit is 5400000 * 80 = 432,000,000 bytes, which still fits in an
                            // int. For an ARGB_8888 decode at 4 bytes per pixel, a 4000 x 3000
                            // photo gives 48,000,000 bytes and passes. A larger bitmap is rejected
                            // and the field keeps any earlier pick.
                            if (bitmap.getByteCount() >= 5400000 * 80) {
                                helper.showMessage(appContext, appContext.getString(R.string.message_files_too_big));
                                binding.filenameLabel.setText(R.string.message_files_too_big);
                                return;
                            }

                            // Only the rotated or original bitmap is kept in the field. done()
                            // reads that field, so the preview and the saved file always match.
                            if (orientation != 0){
                                EditImageActivity.this.bitmap = AppHelper.rotateBitmap(bitmap, orientation);
                            }else{
                                EditImageActivity.this.bitmap = bitmap;
                            }

                            binding.imagePreview.setImageBitmap(EditImageActivity.this.bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
    );

    /**
     * Picks a file like pickImageLauncher, but saves it at once under the item's id and starts an
     * upload instead of waiting for done(). The size limit is not applied here.
     */
    ActivityResultLauncher<Intent> pickPortalLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int resultCode = result.getResultCode();
                    AppLog.log("mStartForResult", "mStartForResult: ");

                    if (resultCode == Activity.RESULT_OK) {
                        helper.showMessage(appContext, getString(R.string.status_generating));
                        String filename = helper.getFileName(appContext, result.getData());
                        binding.filenameLabel.setText(filename);
                        try {
                            Bitmap bitmap = null;

                            Uri uri = result.getData().getData();
                            int orientation = AppHelper.getImageOrientation(context, uri);
                            try (InputStream in = getContentResolver().openInputStream(uri)) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }

                            if (orientation != 0){
                                EditImageActivity.this.bitmap = AppHelper.rotateBitmap(bitmap, orientation);
                            }else{
                                EditImageActivity.this.bitmap = bitmap;
                            }

                            binding.imagePreview.setImageBitmap(EditImageActivity.this.bitmap);

                            //Save image
                            File directory = new File(appContext.getFilesDir(), "images");
                            if (!directory.exists()) {
                                directory.mkdir();
                            }
                            FileOutputStream out = null;

                            File file;
                            String imageId;
                            // The file is named after the record key: newItemId for a new item,
                            // otherwise the loaded record's item_id. The same id is passed to the
                            // upload task.
                            if (itemId == null) {
                                file = new File(directory, newItemId);
                                imageId = newItemId;
                            } else {
                                file = new File(directory, image.item_id);
                                imageId = image.item_id;
                            }
                            out = new FileOutputStream(file);
                            // PNG is lossless, so the quality argument of 100 has no effect on the
                            // output.
                            EditImageActivity.this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                            AppLog.log("BitmapBCount1", "BS: " + EditImageActivity.this.bitmap.getByteCount());

                            out.flush();
                            out.close();

                            helper.showMessage(appContext, getString(R.string.label_monitoring_state_working));
                            // Sends the "working" state on the same channel the receiver listens
                            // to, so the progress label updates before the upload task reports
                            // back.
                            new CashBroadcaster(appContext).sendUploadProgress(getString(R.string.label_monitoring_state_working), "");


                            String title = binding.imgTitleInput.getText().toString();

                            // The title is read at this moment, so a title entered after picking
                            // is not sent with this upload.
                            new UploadImageTask(appContext, filename, title, imageId).execute();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
    );

    /**
     * Puts the recognizer's first result into the title field. When the result list is missing or
     * empty, the exception is swallowed and the field is cleared to an empty string.
     */
    ActivityResultLauncher<Intent> voiceLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int resultCode = result.getResultCode();
                    AppLog.log("mStartForResult", "mStartForResult: ");

                    if (resultCode == Activity.RESULT_OK) {
                        ArrayList<String> matches = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        String transcript = "";
                        try {
                            transcript = matches.get(0);
                        } catch (Exception e) {

                        }

                        binding.imgTitleInput.setText(transcript);
                    }
                }
            }
    );


    /**
     * Inserts a full record through the repository and queues a sync; duplicate uses it to store
     * the copy. Setting the refresh flag tells other screens to reload their lists.
     */
    private void saveImage(Image image){
        ProviderRepository providerRepository = new ProviderRepository(this);
        providerRepository.insertImage(image, true);

        helper.syncOne(this, image.item_id, "sync_post_images");

        Toast.makeText(this, getString(R.string.message_saved_space) + image.title, Toast.LENGTH_SHORT).show();

        dataStore.setRefreshNeeded(true);
    }

    /**
     * Shows a single-line input dialog for the picture URL, prefilled with the stored URL only
     * when an existing record uses the URL source. OK with text previews it through Picasso and
     * puts it in urlLabel, which done() saves. Empty text shows an error message and changes
     * nothing.
     */
    public void addWithUrl(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);

        builder.setTitle(R.string.dialog_title_add_url);
        builder.setMessage(R.string.dialog_add_url);

        final EditText options = new EditText(this);
        options.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        options.setSingleLine();
        options.setSelectAllOnFocus(true);

        if (image != null && sourceType.equals("url") && image.url != null){
            options.setText(image.url);
        }

        builder.setView(options);
        builder.setIcon(android.R.drawable.sym_def_app_icon);

        builder.setPositiveButton(getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String optString = options.getText().toString();

                if (!optString.isEmpty()){
                    binding.urlLabel.setText(optString);
                    Picasso.get().load(optString).fit().centerInside().placeholder(R.drawable.placeholder).into(binding.imagePreview);
                }else{
                    helper.showMessage(context, getString(R.string.message_url_incorrect));
                }
            }
        });

        builder.show();
    }

    /**
     * Asks for confirmation and then removes the record, queues a sync for the same id and deletes
     * files/images/<itemId> if it exists, before closing the screen. Cancel only dismisses the
     * dialog.
     */
    public void delete(View view) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(R.string.dialog_title_confirmation);
        alertDialogBuilder.setMessage(R.string.dialog_message_confirm_delete);

        alertDialogBuilder.setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                helper.deleteRecord(context, itemId, "images");

                helper.syncOne(context, itemId, "sync_post_images");

                File directory = new File(appContext.getFilesDir(), "images");

                File file = new File(directory, itemId);
                if (file.exists()){
                    file.delete();
                }

                dataStore.setRefreshNeeded(true);

                Toast.makeText(EditImageActivity.this, R.string.message_deleted, Toast.LENGTH_SHORT).show();

                finish();
            }
        });

        alertDialogBuilder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Saves the screen into a new or existing record. The title is always required, and so is
     * filenameLabel or urlLabel depending on sourceType. On failure the progress bar is hidden and
     * the screen stays open; on success the record is saved and synced and the activity finishes.
     * The refresh flag is set in both cases.
     */
    public void done(View view) {
        helper.showMessage(context, getString(R.string.status_generating));

        ArrayList<EditText> editTextsValidator = new ArrayList<>();
        ArrayList<TextView> textViewsValidator = new ArrayList<>();

        editTextsValidator.add(binding.imgTitleInput);

        if (sourceType.equals("file")){
            textViewsValidator.add(binding.filenameLabel);
        }else if (sourceType.equals("url")){
            textViewsValidator.add(binding.urlLabel);
        }


        if (helper.validateFields(editTextsValidator, textViewsValidator)) {
            // Clears any validation highlight from all three fields, even the ones that were not
            // validated.
            binding.imgTitleInput.setBackgroundColor(Color.WHITE);
            binding.filenameLabel.setBackgroundColor(Color.WHITE);
            binding.urlLabel.setBackgroundColor(Color.WHITE);

            long bitmapByteCount = 0;

            //Save image
            if (sourceType.equals("file")){
                try{
                    if (bitmap != null){
                        File directory = new File(appContext.getFilesDir(), "images");
                        if (!directory.exists()) {
                            directory.mkdir();
                        }

                        File file;
                        FileOutputStream out = null;

                        if (itemId == null) {
                            file = new File(directory, newItemId);
                        } else {
                            file = new File(directory, image.item_id);
                        }

                        out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                        AppLog.log("BitmapBCount1", "BS: " + bitmap.getByteCount());

                        out.flush();
                        out.close();

                        // The size stored on the record is the PNG file length on disk, not the
                        // bitmap's in-memory byte count logged just above.
                        bitmapByteCount = file.length();

                        // The bitmap is recycled as soon as it is written, so it must not be drawn
                        // or saved again after this point.
                        bitmap.recycle();

                        // Invalidates Picasso's cache entry for this file so later loads show the
                        // new content under the unchanged path.
                        Picasso.get().invalidate(file);
                    }else{
                        bitmapByteCount = image.size;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    helper.showMessage(context, getString(R.string.text_error));
                    binding.progressBar.setVisibility(View.GONE);
                    return;
                }
            }

            AppLog.print("bitmapByteCount " + bitmapByteCount);

            if (itemId == null) {
                Image image = new Image(null, helper.currentTimestamp(), "", newItemId, binding.imgTitleInput.getText().toString(),
                        binding.filenameLabel.getText().toString(), binding.urlLabel.getText().toString(), sourceType, bitmapByteCount);

                // Once a new record is saved it carries its id from here on, so this screen now
                // refers to it by that key.
                itemId = newItemId;

                helper.saveEditable(context, image, "images", true);
                helper.syncOne(this, image.item_id, "sync_post_images");

                Toast.makeText(this, getString(R.string.message_saved_space) + image.title, Toast.LENGTH_SHORT).show();
            } else if (itemId != null) {
                // Switching an existing record from file to URL deletes its stored file, so the
                // local copy does not outlive the record's file source.
                if (originalSourceType.equals("file") && sourceType.equals("url")){
                    File directory = new File(appContext.getFilesDir(), "images");

                    File file = new File(directory, itemId);
                    if (file.exists()){
                        file.delete();
                    }
                }

                Image image = new Image(null, helper.currentTimestamp(), "", itemId, binding.imgTitleInput.getText().toString(),
                        binding.filenameLabel.getText().toString(), binding.urlLabel.getText().toString(), sourceType, bitmapByteCount);

                helper.updateEditable(context, image, "images", true);
                helper.syncOne(this, image.item_id, "sync_post_images");

                Toast.makeText(this, getString(R.string.message_updated_space) + image.title, Toast.LENGTH_SHORT).show();
            }

            finish();
        } else {
            binding.progressBar.setIndeterminate(true);
            binding.progressBar.setVisibility(View.GONE);
        }

        dataStore.setRefreshNeeded(true);
    }

    /**
     * Copies the current record under a new id with a fresh timestamp and " #C" appended to the
     * title, stores it, and copies files/images/<oldId> to the new id when that file exists. Then
     * it opens a new editor on the copy and closes this one. The local image shadows the field, so
     * the loaded record stays unchanged.
     */
    public void duplicate(View view) {
        ArrayList itemArrayList = new ArrayList();

        ProviderRepository providerRepository = new ProviderRepository(this);

        itemArrayList.addAll(providerRepository.listImages("", itemId, true));
        // The record is read again from the repository rather than taken from the field, so the
        // copy reflects what is stored and not unsaved edits on screen.
        Image image = (Image) helper.firstOrNull(itemArrayList);

        image.item_id = helper.generateUuid();
        image.updated_at = helper.currentTimestamp();
        image.title += " #C";
        saveImage(image);

        //duplikuj obraz

        File directory = new File(appContext.getFilesDir(), "images");

        // Despite the names, these are the image files keyed by the old and new ids, not
        // directories.
        File dir = new File(directory, itemId);
        File dir1 = new File(directory, image.item_id);
        try {
            if (dir.exists()) {
                AppHelper.copyFile(dir, dir1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra("id", image.item_id);
        context.startActivity(intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated through view binding before any field is touched, because
        // everything below and the launcher callbacks read binding.
        binding = EditImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        itemId = getIntent().getStringExtra("id");
        context = this;
        appContext = this;

        // A present "id" extra means edit mode: the record is loaded, the title and the matching
        // source are filled in, and the stored image is previewed. Without it, a new id is
        // generated and the URL source is selected.
        if (itemId != null) {
            ArrayList itemArrayList = new ArrayList();
            ProviderRepository providerRepository = new ProviderRepository(this);
            itemArrayList.addAll(providerRepository.listImages("", itemId, true));
            image = (Image) helper.firstOrNull(itemArrayList);

            binding.imgTitleInput.setText(image.title);

            if (image.type.equals("url")) {
                binding.typeUrlRadio.setChecked(true);
                // setChecked alone does not call the click handler, so it is called directly to
                // set sourceType and enable the matching section.
                onRadioButtonClicked(binding.typeUrlRadio);
                binding.urlLabel.setText(image.url);
            } else if (image.type.equals("file")) {
                binding.typeFileRadio.setChecked(true);
                onRadioButtonClicked(binding.typeFileRadio);
                binding.filenameLabel.setText(image.filename);
            }

            // Records the type present at load time; done() compares it against sourceType when
            // the user switches sources.
            originalSourceType = new String(image.type);

            helper.loadImageInto(context, itemId, binding.imagePreview, null, false, true);

            menuResId = R.menu.action_bar_menu_editable_with_delete;
        } else {
            newItemId = helper.generateUuid();
            originalSourceType = "url";

            binding.typeUrlRadio.setChecked(true);
            onRadioButtonClicked(binding.typeUrlRadio);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuResId != 0) {
            getMenuInflater().inflate(menuResId, menu);
        } else {
            getMenuInflater().inflate(R.menu.action_bar_menu_editable_new, menu);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception from unregistering, such as when onStop has already removed the receiver,
        // is printed and ignored so teardown continues.
        try {
            unregisterReceiver(progressReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each action calls its handler with a null view. done, delete and duplicate do not read
        // that argument, and done reaches the same code as a button click.
        switch(item.getItemId()) {
            case R.id.action_done:
                helper.showMessage(appContext, getString(R.string.message_saving));

                binding.progressBar.setIndeterminate(true);
                binding.progressBar.setVisibility(View.VISIBLE);

                // The save runs 300 ms later on the main thread, after the progress bar is shown,
                // so the bar can be drawn before done() does file and database work on that
                // thread.
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditImageActivity.this.done(null);
                    }
                }, 300L);

                return true;
            case R.id.action_delete:
                delete(null);
                return true;
            case R.id.action_duplicate:
                duplicate(null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Enables the children of the selected source's section, disables those of the other section
     * when the button is checked, and sets sourceType to "file" or "url". Only direct children are
     * toggled, not nested views.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        ViewGroup viewGroupDisable = null;
        ViewGroup viewGroupEnable = null;

        switch (view.getId()) {
            case R.id.type_file_view:
                if (checked) viewGroupDisable = binding.urlSectionLayout;
                viewGroupEnable = binding.fileSectionLayout;
                sourceType = "file";
                break;
            case R.id.type_url_view:
                // Without a break this case continues into default, which only breaks, so the
                // outcome is the same as a break here.
                if (checked) viewGroupDisable = binding.fileSectionLayout;
                viewGroupEnable = binding.urlSectionLayout;
                sourceType = "url";
            default:
                break;
        }

        if (viewGroupDisable != null ){
            for (int i1 = 0; i1 < viewGroupDisable.getChildCount(); i1++) {
                viewGroupDisable.getChildAt(i1).setEnabled(false);
            }
        }

        if (viewGroupEnable != null ){
            for (int i1 = 0; i1 < viewGroupEnable.getChildCount(); i1++) {
                viewGroupEnable.getChildAt(i1).setEnabled(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered as not exported, so the receiver gets only broadcasts from this app, and only
        // while the screen is started; onStop unregisters it.
        ContextCompat.registerReceiver(this, progressReceiver, progressFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    @Override
    public void onStop() {
        super.onStop();

        unregisterReceiver(progressReceiver);
    }

    /**
     * Required by the implemented listener interface; both selection callbacks do nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Opens the system document picker on image types: the wildcard type is narrowed by the
     * MIME-type extra. The result goes to pickImageLauncher.
     */
    public void pickLocal(View view) {
        helper.fadeIn(view);

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        String[] mimeTypes = {"image/*"};

        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

        EditImageActivity.this.pickImageLauncher.launch(intent);
    }

    public void pickPortal(View view) {
        // With the "portal_enabled" setting on, the same picker feeds pickPortalLauncher, which
        // uploads right away; otherwise PortalActivity is opened instead.
        if (helper.getBooleanSetting(appContext, "portal_enabled")){
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

            String[] mimeTypes = {"image/*"};

            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);

            EditImageActivity.this.pickPortalLauncher.launch(intent);
        }else{
            startActivity(new Intent(this, PortalActivity.class));
        }
    }

    /**
     * Starts free-form speech recognition in the device's default locale. If launching fails, for
     * example when no recognizer is installed, a "not supported" message is shown instead.
     */
    public void voice(View view) {
        helper.fadeIn(view);

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getString(R.string.speech_prompt));

        try {
            EditImageActivity.this.voiceLauncher.launch(intent);
        } catch (Exception e) {
            helper.showMessage(context, getString(R.string.speech_not_supported));
        }
    }
}
