/*
 * Handles a tap on a payment row's move-up button. It flashes the button and slides the row 100 px
 * left and up for half a second. After 200 ms it posts a PaymentTypeMoveUpRunnable built from this
 * listener.
 */
package app.adapters;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import pl.garlator.cashsalepos.models.PaymentType;

class MoveUpListener implements View.OnClickListener {
    final PaymentTypeAdapter2 adapter;
    final PaymentTypeAdapter2.PaymentViewHolder holder;
    final PaymentType type;

    MoveUpListener(PaymentTypeAdapter2 adapter, PaymentTypeAdapter2.PaymentViewHolder holder, PaymentType type) {
        this.adapter = adapter;
        this.holder = holder;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        adapter.helper.fadeIn(view);
        Animation animation = new TranslateAnimation(0.0f, -100.0f, 0.0f, -100.0f);
        animation.setDuration(500);
        animation.setFillAfter(false);

        // The row is raised first so it draws above its neighbours while sliding.
        holder.layout.bringToFront();
        holder.layout.startAnimation(animation);
        new Handler().postDelayed(new PaymentTypeMoveUpRunnable(this), 200);
    }
}
