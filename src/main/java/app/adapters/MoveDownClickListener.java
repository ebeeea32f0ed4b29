/*
 * Handles a tap on a category row's down arrow. It calls fadeIn on the arrow's parent and
 * flashPink on the arrow, then after 200 ms asks CategoryEditAdapter to move the bound category
 * one slot down.
 */
package app.adapters;

import android.os.Handler;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import pl.garlator.cashsalepos.models.Category;

class MoveDownClickListener implements View.OnClickListener {
    final CategoryEditAdapter adapter;
    final Category category;

    MoveDownClickListener(CategoryEditAdapter catEditAdapter, Category category) {
        this.adapter = catEditAdapter;
        this.category = category;
    }

    @Override
    public void onClick(final View view) {
        // The arrow's parent must be a ConstraintLayout, or this cast throws.
        adapter.helper.fadeIn((ConstraintLayout) view.getParent());
        adapter.helper.flashPink(view);
        new Handler().postDelayed(new MoveDownRunnable(this), 200);
    }
}
