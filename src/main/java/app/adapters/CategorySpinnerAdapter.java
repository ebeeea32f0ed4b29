/*
 * Supplies spinner rows for a category list, each a text label with the category name on a
 * background in the category's color.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Category;

public class CategorySpinnerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Category> categories;
    AppState settings = AppState.getInstance();


    public CategorySpinnerAdapter(Context context, ArrayList<Category> categories){
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Inflates a new row on every call, using the parent for layout params without attaching to
     * it. The row is tagged with the category's item_id; getItem returns null and getItemId
     * returns 0, so the tag is what ties a row back to its category.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Category catData = categories.get(i);
        View rootView = inflater.inflate(R.layout.spinner_layout, viewGroup, false);

        TextView catTitle = (TextView) rootView.findViewById(R.id.textView11);
        String catName = catData.cat_name;
        String color = catData.color;

        catTitle.setBackgroundColor(new AppHelper().parseColorOrDefault(color));
        catTitle.setText(catName);
        rootView.setTag(catData.item_id);


        return rootView;
        }

}
