/*
 * Shows categories in a list where each row is a colored button that selects its category. Outside
 * the self_order_station mode, an operator with manage_editables can long-press to turn on a
 * sorting mode with up and down arrows. A move reorders the caller's categories list in place,
 * sets shouldSave, redraws, and calls saveOrder 500 ms later. saveOrder writes each category's
 * list index as position_index to the repository and schedules a sync of the updated ids. The
 * sorting flag and active category id live in the AppState singleton, so every row reads them in
 * getView and a refresh is needed after they change.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;
import app.data.ProviderRepository;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.EditCategoryActivity;
import pl.garlator.cashsalepos.models.Category;

public class CategoryEditAdapter extends BaseAdapter {
    AppHelper helper = new AppHelper();
    AppState settings = AppState.getInstance();

    private Context context;
    private ArrayList<Category> categories;
    /**
     * Set by each path that may change the order and cleared at the start of a save. A save
     * therefore writes once per setting, and the delayed save after a move does nothing if the
     * exit or edit button has already saved.
     */
    boolean shouldSave;
    LayoutInflater inflater;




    /**
     * Keeps the caller's list reference, so moveCategory reorders the very list the caller holds,
     * and getCount reads its current size.
     */
    public CategoryEditAdapter(Context context, ArrayList<Category> categories){
        this.context = context;
        this.categories = categories;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * Moves the category one slot up or down, clamped at the ends. indexOf matches by equals, so
     * the first equal entry is the one moved. If the category is absent, indexOf gives -1, which
     * becomes 0 in both directions, and the category is inserted at the front.
     */
    public void moveCategory(Category category, boolean moveUp){

        int currentIndex = categories.indexOf(category);

        // With five categories, index 2 moving up gives 1, index 0 moving up stays 0, and index 4
        // moving down stays 4.
        if(moveUp){
            currentIndex--;
            if(currentIndex<0){
                currentIndex = 0;
            }
        }else{
            currentIndex++;
            if(currentIndex>categories.size()-1){
                currentIndex = categories.size()-1;
            }
        }

        // The target is computed before removal and still fits afterwards. Moving index 1 of
        // [A,B,C,D] down gives 2; removal leaves [A,C,D], and insertion at 2 yields [A,C,B,D]. At
        // the last slot, 3 is clamped to 3, and adding at 3 appends to the three-item list.
        categories.remove(category);
        categories.add(currentIndex, category);
        for(Category cat: categories){
        }

        // The flag must be set before the delayed save runs, or saveOrder returns without writing.
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        shouldSave = true;
        refresh();
        // persist the new order shortly after the move
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveOrder();
            }
        }, 500);
    }

    /**
     * Does nothing unless shouldSave is set, and clears it before writing. It reads every category
     * from the repository and, for each one whose item_id matches an adapter entry, stores that
     * entry's index here as position_index; for example, the third row gets 2. Categories absent
     * from the adapter list keep their stored index and are not synced.
     */
    public void saveOrder(){

        AppLog.debug("Adapter", "save(): shouldSave: "+ shouldSave);
        if(shouldSave){
            shouldSave = false;
            ProviderRepository pin = new ProviderRepository(context);
            ArrayList<Category> dbCats = pin.listCategories("", "", false, false);
            ArrayList<String> updatableIds = new ArrayList<>();

            for(Category cat: dbCats){
                for(Category aCat: categories){
                    if(cat.item_id.equals(aCat.item_id)){
                        cat.position_index = categories.indexOf(aCat);
                        pin.updateCategory(cat, true);
                        updatableIds.add(cat.item_id);
                    }
                }
            }
            // Only the ids updated above are passed, under the sync_post_categories tag. The call
            // is still made with an empty list when nothing matched.
            helper.scheduleSync(context, updatableIds, "sync_post_categories");
        }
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
     * Inflates a fresh row on every call and ignores the recycled view, so nothing from another
     * category carries over. The listeners below capture this position's catData and itemId.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.cat_trans_frag, null);

        Category catData = categories.get(i);
        Button button = view.findViewById(R.id.cat_button);
        TextView marker = view.findViewById(R.id.active_marker_view);
        TextView catNameEdit = view.findViewById(R.id.cat_name);
        LinearLayout cont = view.findViewById(R.id.cat_cont_view);

        ConstraintLayout container = view.findViewById(R.id.container);
        Button moveUpView = view.findViewById(R.id.move_up_view);
        Button moveDownView = view.findViewById(R.id.move_down_view);
        Button editSortingView = view.findViewById(R.id.exit_sorting_view);
        Button editCatView = view.findViewById(R.id.edit_cat_view);
        ImageView catImage = view.findViewById(R.id.image_view);
        ConstraintLayout moveContainer = view.findViewById(R.id.move_view);
        ArrayList<View> bgViews = new ArrayList<>();

        bgViews.add(button);
        helper.loadImageInto(context, catData.image_id, catImage, bgViews, true, true);

        button.setBackgroundColor(helper.parseColorOrDefault(catData.color));

        String itemId = catData.item_id;
        // The button and the image share this listener. It marks the category active in AppState
        // and broadcasts the selection; the marker below updates only when rows are rebuilt.
        View.OnClickListener clickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.fadeIn(view);
                settings.setActiveCategoryId(itemId);
                new CashBroadcaster(context).sendCatSelected(itemId);
            }
        };

        button.setOnClickListener(clickListener);
        catImage.setOnClickListener(clickListener);


        button.setText(catData.cat_name);
        catNameEdit.setText(catData.cat_name);


        // Only the row whose item_id equals the active category id shows the marker.
        if(catData.item_id.equals(settings.getActiveCategoryId())){
            marker.setVisibility(View.VISIBLE);
        }else{
            marker.setVisibility(View.GONE);
        }

        // Outside self_order_station, rows get long-press sorting, move arrows and the exit and
        // edit buttons. In that mode the move bar stays hidden.
        if(!settings.getAppMode().equals("self_order_station")) {

            View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Sorting is turned on for every row only if the operator has
                    // manage_editables. Returning false leaves the long press unconsumed.
                    if(helper.checkOperatorPermission(context, "manage_editables")){
                        helper.showToast(context, "Edit Sorting");

                        settings.setSortingEnabled(true);
                        moveContainer.setBackgroundColor(helper.parseColorOrDefault(catData.color));
                        refresh();
                    }
                    return false;
                }
            };

            button.setOnLongClickListener(longClickListener);
            catImage.setOnLongClickListener(longClickListener);



            MoveUpClickListener upClickListener = new MoveUpClickListener(this, catData);
            MoveDownClickListener downClickListener = new MoveDownClickListener(this, catData);

            moveUpView.setOnClickListener(upClickListener );
            moveDownView.setOnClickListener(downClickListener );

            // Leaving sorting saves at once instead of waiting for a delayed save. Clearing
            // shouldSave inside saveOrder makes any pending delayed save a no-op.
            editSortingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helper.fadeIn(view);
                    settings.setSortingEnabled(false);
                    refresh();
                    shouldSave = true;
                    saveOrder();
                }
            });

            // Saves the current order first, then opens EditCategoryActivity with this category's
            // item_id as the id extra.
            editCatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helper.fadeIn(view);
                    shouldSave = true;
                    saveOrder();
                    Intent intent = new Intent(context, EditCategoryActivity.class);
                    intent.putExtra("id", catData.item_id);
                    context.startActivity(intent);
                }
            });

            if(settings.isSortingEnabled()){
                moveContainer.setVisibility(View.VISIBLE);

                // The first row hides its up arrow and the last row hides its down arrow.
                // INVISIBLE keeps their space so the arrows stay aligned. With a single category,
                // i is 0, so only the up arrow is hidden; a down move there clamps back to index
                // 0.
                if(i==0){
                    moveUpView.setVisibility(View.INVISIBLE);
                    moveDownView.setVisibility(View.VISIBLE);
                }else if(i==categories.size()-1) {
                    moveUpView.setVisibility(View.VISIBLE);
                    moveDownView.setVisibility(View.INVISIBLE);
                }else{
                    moveUpView.setVisibility(View.VISIBLE);
                    moveDownView.setVisibility(View.VISIBLE);
                }
            }else{
                moveContainer.setVisibility(View.GONE);
            }
        }else{
            moveContainer.setVisibility(View.GONE);
        }

        if(!settings.getAppMode().equals("cash_register")){
            GradientDrawable drawable1 = (GradientDrawable) context.getResources().getDrawable(R.drawable.layout_bg_self).mutate();
            drawable1.setColor(helper.parseColorOrDefault(catData.color));
            button.setBackground(drawable1);
        }

        // Rows use layout_round_bg tinted with the category color, except in self_order_station,
        // where layout_bg_self is white with black text. mutate keeps the tint from reaching other
        // drawables loaded from the same resource. The same instance is set on both the button and
        // the container.
        GradientDrawable drawable = (GradientDrawable) ((!settings.getAppMode().equals("self_order_station"))? context.getResources().getDrawable(R.drawable.layout_round_bg):
                context.getResources().getDrawable(R.drawable.layout_bg_self)).mutate();

        if(!settings.getAppMode().equals("self_order_station")){
            drawable.setColor(helper.parseColorOrDefault(catData.color));
        }else{
            drawable.setColor(Color.WHITE);
            button.setTextColor(Color.BLACK);
        }
        button.setBackground(drawable);
        container.setBackground(drawable);


        return view;
    }

    /**
     * notifyDataSetChanged makes the list call getView again for the visible rows, which re-reads
     * the sorting flag and the active id.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
