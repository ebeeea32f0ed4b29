/*
 * Builds each category row in code as a horizontal LinearLayout holding a colored label and a
 * blank gap view. The label's background comes from the category's color string, and its text is a
 * fixed symbol followed by the category name. Tapping the row opens EditCategoryActivity with the
 * category's item_id as "id".
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pl.garlator.cashsalepos.activities.EditCategoryActivity;
import pl.garlator.cashsalepos.models.Category;

import app.util.AppHelper;

public class CategoryAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<Category> categories;

    public CategoryAdapter(Context context, ArrayList<Category> categories)
    {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // All three views are created fresh on each call, and convertView is not reused.
        TextView textView = new TextView(context);
        TextView textGap = new TextView(context);
        LinearLayout layout = new LinearLayout(context);

        layout.setOrientation(LinearLayout.HORIZONTAL);

        textView.setPadding(5, 5, 5, 5);
        textView.setTextSize(20);
        // These params give the label the full width and only the height its text needs.
        AbsListView.LayoutParams lp =
                new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);

        layout.setPadding(5, 5, 5, 5);
        textView.setLayoutParams(lp);

        AppHelper utils = new AppHelper();
        // parseColorOrDefault turns the category's color string into an int. It is used as the
        // label's background, while the text stays white whatever that color is.
        int textColor = utils.parseColorOrDefault(categories.get(position).color);

        textView.setBackgroundColor(textColor);
        textView.setTextColor(Color.WHITE);
        textView.setMinHeight(40);
        // The gap view holds a single space and a minimum height of 25, so it adds spacing beside
        // the label.
        textGap.setMinHeight(25);

        // The id is captured as a final local so the click listener can use it after getView
        // returns.
        final String itemId = categories.get(position).item_id;

        // The listener is on the whole layout, so a tap on the label or the gap opens the same
        // editor.
        layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new AppHelper().fadeIn(v);
                Intent intent = new Intent(context, EditCategoryActivity.class);
                intent.putExtra("id", itemId);
                context.startActivity(intent);
            }
        });

        textView.setText("๏ " + categories.get(position).cat_name);
        textGap.setText(" ");
        layout.addView(textView);
        layout.addView(textGap);
        return layout;
    }

    @Override
    public int getCount()
    {
        return categories.size();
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
