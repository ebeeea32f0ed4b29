package app.data.labels;

import android.net.Uri;

import labels.LabelsTable;
import provider.ContentRequest;

/**
 * Column values for one labels row; each setter returns this, so calls chain.
 */
public class ValuesBuilder extends ContentRequest<ValuesBuilder> {

    @Override
    public Uri getContentUri() {
        return LabelsTable.CONTENT_URI;
    }

    public ValuesBuilder text(String text) {
        values.put("text", text);
        return this;
    }

    public ValuesBuilder itemId(String itemId) {
        values.put("item_id", itemId);
        return this;
    }

    public ValuesBuilder timestamp(String updatedAt) {
        values.put("updated_at", updatedAt);
        return this;
    }
}
