/*
 * Fills a spinner with one row per Image. Each getView call inflates a fresh row, puts the image
 * title in its text view, asks AppHelper to load the picture for the image's item_id into the
 * image view, and tags the row with that item_id. The row count comes from the list passed to the
 * constructor, which is kept by reference.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.AppHelper;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Image;

public class ImageSpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Image> images;
    AppHelper appHelper = new AppHelper();


    public ImageSpinnerAdapter(Context context, ArrayList<Image> images) {
        this.context = context;
        this.images = images;
    }

    public View getView(int position, View convertView, ViewGroup parent){

        LayoutInflater inflater1 = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // get the image corresponding to the selected position
        Image image = images.get(position);

        // construct the view for each list element
        View imageSpinnerItemView = inflater1.inflate(R.layout.image_spinner_layout, parent, false);

        // fill up dropdown
        TextView titleView = (TextView) imageSpinnerItemView.findViewById(R.id.title_view);
        ImageView imageView = (ImageView) imageSpinnerItemView.findViewById(R.id.image_view);

        titleView.setText(image.title);

        appHelper.loadImageInto(this.context, image.item_id, imageView, null, false, true);

        // The item_id tag is the only per-row identifier this adapter exposes, since getItem gives
        // null and getItemId gives 0 for every position.
        imageSpinnerItemView.setTag(image.item_id);

        return imageSpinnerItemView;
    }

    @Override
    public  int getCount(){return images.size();}

    @Override
    public  Object getItem(int pos){
        return null;
    }

    @Override
    public long getItemId(int pos){
        return 0;
    }

}
