/*
 * Shows each Image as an inflated row with a thumbnail loaded by AppHelper and its title. The row
 * shows the URL for "url" images or the file name for "file" images. Tapping the row opens
 * EditImageActivity with the image's item_id as "id".
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.EditImageActivity;
import pl.garlator.cashsalepos.models.Image;

import app.util.AppHelper;

public class ImageAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<Image> images;
    LayoutInflater inflater;
    AppHelper utils = new AppHelper();

    public ImageAdapter(Context context, ArrayList<Image> images)
    {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call, and convertView is not reused.
        final View rowView = inflater.inflate(R.layout.frag_image_select, null);
        final Image image = images.get(position);

        LinearLayout containerLayout = rowView.findViewById(R.id.container_view);
        final TextView titleTextView = rowView.findViewById(R.id.title_view);
        final TextView urlTextView = rowView.findViewById(R.id.url_view);
        final TextView fileTextView = rowView.findViewById(R.id.file_view);
        ImageView imageView = rowView.findViewById(R.id.image_view);

        // The thumbnail is looked up by the image's item_id, not by its url or filename fields.
        utils.loadImageInto(context, images.get(position).item_id, imageView, null, false, true);
        titleTextView.setText(image.title);

        // "url" shows the URL and hides the file view. "file" does the reverse. Any other type
        // leaves both views visible with the layout's own text.
        if (image.type.equals("url"))
        {
            urlTextView.setText(image.url);
            fileTextView.setVisibility(View.GONE);
        }
        else if (image.type.equals("file"))
        {
            fileTextView.setText(image.filename);
            urlTextView.setVisibility(View.GONE);
        }

        // The listener reads image.item_id from the final local, so it opens the image this row
        // was built for.
        containerLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new AppHelper().fadeIn(v);

                Intent intent = new Intent(context, EditImageActivity.class);
                intent.putExtra("id", image.item_id);
                context.startActivity(intent);
            }
        });

        return rowView;
    }

    @Override
    public int getCount()
    {
        return images.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }
}
