package q5;

import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the obfuscated file-chooser dialog library (q5.i_2) that AdvToolsActivity uses to
 * pick a backup file; no registry serves it. A plain list dialog of the start folder: folders open
 * in place (".." goes up), files pass the extension filter, a tapped file goes to the listener.
 */
public class i_2 {

    /** Called with the chosen file's path and the folder it lies in. */
    public interface h_2 {
        void a(String path, File dir);
    }

    private final Context context;
    private File dir;
    private boolean showHidden;
    private String[] extensions = new String[0];
    private h_2 listener;

    public i_2(Context context) {
        this.context = context;
    }

    /** Start folder. */
    public i_2 C(String startPath) {
        dir = new File(startPath);
        return this;
    }

    /** Shows hidden files or not; only files with these extensions are listed. */
    public i_2 B(boolean showHidden, String... extensions) {
        this.showHidden = showHidden;
        this.extensions = extensions;
        return this;
    }

    public i_2 z(h_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Build step of the original chain; nothing to prepare here. */
    public i_2 i() {
        return this;
    }

    /** Shows the dialog for the current folder. */
    public i_2 w() {
        final ArrayList<File> files = list();
        String[] names = new String[files.size()];
        for (int n = 0; n < names.length; n++) {
            File f = files.get(n);
            names[n] = n == 0 && dir.getParentFile() != null ? ".." : f.getName() + (f.isDirectory() ? "/" : "");
        }
        new AlertDialog.Builder(context).setTitle(dir.getPath()).setItems(names, (dialog, which) -> {
            File f = files.get(which);
            if (f.isDirectory()) {
                dir = f;
                w();
            } else if (listener != null) {
                listener.a(f.getPath(), dir);
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
        return this;
    }

    /** Parent folder first (when there is one), then folders and matching files by name. */
    ArrayList<File> list() {
        ArrayList<File> result = new ArrayList<>();
        if (dir.getParentFile() != null) result.add(dir.getParentFile());
        File[] all = dir.listFiles();
        if (all == null) return result;
        Arrays.sort(all);
        for (File f : all) {
            if (!showHidden && f.getName().startsWith(".")) continue;
            if (f.isDirectory() || matches(f.getName())) result.add(f);
        }
        return result;
    }

    private boolean matches(String name) {
        if (extensions.length == 0) return true;
        for (String ext : extensions) {
            if (name.toLowerCase().endsWith("." + ext.toLowerCase())) return true;
        }
        return false;
    }
}
