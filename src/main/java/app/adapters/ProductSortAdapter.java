/*
 * Shows a list of products as tiles and reacts to taps by sending the product, or a set's
 * components with rescaled prices, out through CashBroadcaster. Outside the "self_order_station"
 * app mode, a long press switches the shared AppState into sorting mode. In that mode the up and
 * down controls reorder the in-memory list, and the exit and edit buttons save the order. Saving
 * goes through saveOrder and only runs when the shouldSave flag is set; it writes each product's
 * list index as its position_index and schedules a sync of those ids. The products list is the
 * caller's own object and is changed in place.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;
import app.util.SecondScreenController;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.EditProductActivity;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Tax;
import pl.garlator.cashsalepos.models.TorraRa;

public class ProductSortAdapter extends RecyclerView.Adapter<ProductSortAdapter.ProductViewHolder> {

    /**
     * Process-wide state, read on every bind for the app mode and sorting mode, so a change there
     * shows only after the next refresh.
     */
    AppState appState = AppState.getInstance();

    private Context context;
    private SecondScreenController host;
    /**
     * Order in this list is both the display order and the order saveOrder persists.
     */
    private ArrayList<Product> products;
    /**
     * Set by every change that should be persisted and cleared by saveOrder, so queued or repeated
     * save calls write only once per change.
     */
    boolean shouldSave;
    Gson gson = new Gson();
    AppHelper prefs = new AppHelper();
    /**
     * Both price flags are read once in the constructor, so a settings change takes effect only
     * for a newly built adapter.
     */
    boolean showPricesWithTax;
    boolean showPricesWithoutTax;
    String deviceId;
    /**
     * Full tax list loaded once; set components look up their tax ids here when a set is tapped.
     */
    ArrayList<Tax> taxes;

    /**
     * Reads display settings and the device id from preferences and queries the repository for
     * taxes, all at construction time.
     */
    public ProductSortAdapter(SecondScreenController host, Context context, ArrayList<Product> products) {
        this.context = context;
        this.host = host;
        this.products = products;
        this.showPricesWithTax = prefs.getBooleanSetting(context, "show_prices_with_tax");
        this.showPricesWithoutTax = prefs.getBooleanSetting(this.context, "show_prices_without_tax");
        this.deviceId = prefs.getPreference(this.context, "device_id");
        ProviderRepository manager = new ProviderRepository(context);
        this.taxes = manager.listTaxes("", "", false);
    }

    /**
     * Moves a product one slot up or down, clamped at the ends. With four items, moving the last
     * one down gives toIndex 4, clamped to 3, so it stays put. A product not in the list gives
     * index -1 and ends up inserted at index 0 in either direction.
     */
    public void moveProduct(Product product, boolean up) {
        int fromIndex = products.indexOf(product);
        int toIndex = fromIndex;

        if (up) {
            toIndex--;
            if (toIndex < 0) toIndex = 0;
        } else {
            toIndex++;
            if (toIndex > products.size() - 1) toIndex = products.size()-1;
        }
        // toIndex was clamped against the size before removal, so after remove it is at most the
        // new size and add cannot go out of range.
        products.remove(product);
        products.add(toIndex, product);
        for (Product prod: products) {

        }
        // The flag is set before the delayed save, because saveOrder returns early without it.
        shouldSave = true;

        refresh();
        // Saves half a second later on the current thread's looper. Several quick moves each queue
        // a save; the first to run clears the flag and the later ones return early unless another
        // move set it again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                saveOrder();
            }
        }, 500);
    }

    /**
     * Caches the lookups into the prod_frag layout so binding does not search the view tree each
     * time.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView priceWithTax;
        TextView priceWithoutTax;
        TextView stockView;
        Button prodNameButton;
        Button moveUpButton;
        Button moveDownButton;
        Button exitSortingButton;
        Button editProdButton;
        ConstraintLayout moveLayout;
        TextView nameAltView;
        ImageView setMarkerView;
        ImageButton imageButton;
        TextView timesView;
        LinearLayout containerView;
        LinearLayout llView;


        public ProductViewHolder(View itemView) {
            super(itemView);
            priceWithTax = itemView.findViewById(R.id.price_with_tax);
            priceWithoutTax = itemView.findViewById(R.id.price_without_tax);
            stockView = itemView.findViewById(R.id.stock_prod_view);
            prodNameButton = itemView.findViewById(R.id.prod_name_view);
            moveUpButton = itemView.findViewById(R.id.move_up_view);
            moveDownButton = itemView.findViewById(R.id.move_down_view);
            exitSortingButton = itemView.findViewById(R.id.exit_sorting_view);
            editProdButton = itemView.findViewById(R.id.edit_prod_view);
            moveLayout = itemView.findViewById(R.id.move_view);
            nameAltView = itemView.findViewById(R.id.name_alt_view);
            imageButton = itemView.findViewById(R.id.image_view);
            timesView = itemView.findViewById(R.id.times_view);
            setMarkerView = itemView.findViewById(R.id.set_marker_view);
            containerView = itemView.findViewById(R.id.container_view);
            llView = itemView.findViewById(R.id.ll_view);

        }
    }

    @Override
    public ProductSortAdapter.ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed
        // only for layout parameters.
        View v = inflater.inflate(R.layout.prod_frag, parent, false);
        return new ProductSortAdapter.ProductViewHolder(v);
    }

    /**
     * Holders are reused, so every visibility, text and listener is set in both branches rather
     * than only when it differs from the layout default.
     */
    @Override
    public void onBindViewHolder(ProductSortAdapter.ProductViewHolder holder, final int position) {
        long measureTimeStart = System.currentTimeMillis();

        final ProductSortAdapter.ProductViewHolder finalHolder = holder;
        final Product prod = products.get(position);


        double price_without_tax = prod.price_without_tax;
        double price_with_tax = prod.price_with_tax;

        holder.nameAltView.setText(prod.prod_name);
        holder.prodNameButton.setText(prod.prod_name);
        holder.stockView.setText(prefs.formatQuantity(prod.stock));

        // Hidden prices get empty text rather than GONE, so the views keep their place in the
        // layout.
        if (showPricesWithTax) {
            holder.priceWithTax.setText(prefs.formatMoney(price_with_tax) + " ");
        } else {
            holder.priceWithTax.setText("");
        }
        if (showPricesWithoutTax) {
            holder.priceWithoutTax.setText("" + prefs.formatMoney(price_without_tax));
        } else {
            holder.priceWithoutTax.setText("");
        }

        holder.llView.setBackgroundColor(prefs.parseColorOrDefault(prod.color));
        holder.containerView.setBackgroundColor(Color.WHITE);

        // A tap plays a slide animation on the tile and then hands the product to CashBroadcaster.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                prefs.fadeIn(v);

                Display display = host.activity.getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                int width = size.x;
                int height = size.y;

                // Slides from a small negative offset to an offset the size of the screen over 500
                // ms; fillAfter is false, so the tile snaps back when the animation ends.
                Animation animation = new TranslateAnimation(-30, width, -30,height);
                animation.setDuration(500);
                animation.setFillAfter(false);
                finalHolder.containerView.bringToFront();
                finalHolder.containerView.startAnimation(animation);


                // A plain product is wrapped in a one-element list and sent as JSON in the first
                // argument, with the second left empty.
                if (!prod.is_set) {

                    prod.device = deviceId;

                    ArrayList<Product> prods_pack = new ArrayList<>();
                    prods_pack.add(prod);
                    String jsonPack = new Gson().toJson(prods_pack);
                    new CashBroadcaster(context).sendProdAdd(jsonPack, "");

                } else {
                    // A set with no component list is ignored without notice; an empty list shows
                    // a toast instead.
                    if (prod.set_trans_prod == null) {
                        return;
                    }
                    if (prod.set_trans_prod.isEmpty()) {
                        prefs.showToast(context, context.getString(R.string.message_set_is_empty));
                        return;
                    }
                    // spread the set's net price over its components in proportion to their net values
                    double without_tax_sum = 0;

                    // Each component counts price times quantity. Example: set net 90, A at 40 x1
                    // and B at 10 x2 give a sum of 60 and a factor of 1.5, so A becomes 60 and B
                    // 15, and 60 + 15*2 = 90.
                    for (TorraRa CTP: prod.set_trans_prod) {
                        without_tax_sum += (CTP.price_without_tax * CTP.qty);
                    }
                    AppLog.log("without_tax_sum: " + without_tax_sum);

                    // A factor of 1 leaves prices unchanged when the components sum to zero, which
                    // avoids dividing by zero.
                    double shareFactor = 1;
                    if (without_tax_sum != 0) {
                        shareFactor = prod.price_without_tax / without_tax_sum;
                    }
                    AppLog.log("shareFactor: " + shareFactor);

                    for (TorraRa CTP: prod.set_trans_prod) {


                        AppLog.log("price_with_tax: " + CTP.price_with_tax);
                        AppLog.log("price_without_tax: " + CTP.price_without_tax);

                        // Prices are written back into prod's own components. A later tap
                        // therefore sums to the set's net price and gets a factor of 1, as long as
                        // that price has not changed.
                        CTP.price_without_tax*=shareFactor;
                        // Each tax id is matched against the tax list from the constructor; ids
                        // with no match add no tax.
                        String[] taxIds = prefs.splitToArray(CTP.taxes);
                        ArrayList<Tax> taxList = new ArrayList<>();
                        for (String taxId: taxIds) {
                            for (Tax tax: taxes) {
                                if (taxId.equals(tax.item_id)) {
                                    taxList.add(tax);
                                }
                            }
                        }
                        double CTP_tax = prefs.calculateTax(CTP.price_without_tax, taxList);
                        // The gross price is rebuilt from the scaled net price, so any gross price
                        // the component had before is discarded.
                        CTP.price_with_tax = CTP.price_without_tax + CTP_tax;


                        AppLog.log("CTP_tax: " + CTP_tax);
                        AppLog.log("price_without_tax: " + CTP.price_without_tax);
                        AppLog.log("price_with_tax: " + CTP.price_with_tax);

                        CTP.device = deviceId;
                    }
                    // Set components go in the second argument with the first empty, the opposite
                    // slot from a single product.
                    new CashBroadcaster(context).sendProdAdd("", gson.toJson(prod.set_trans_prod));

                }



            }
        };

        // In "self_order_station" mode no long-press, move, exit or edit listeners are attached
        // and the move controls stay hidden.
        if (!appState.getAppMode().equals("self_order_station")) {

            View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Without the manage_editables permission the long press is still consumed but
                    // nothing changes.
                    if (prefs.checkOperatorPermission(context, "manage_editables")) {
                        prefs.showToast(context, "Edit Sorting");

                        appState.setSortingMode(true);
                        // A full refresh is needed so every tile, not just the pressed one, shows
                        // its move controls.
                        refresh();
                    }
                    // Returning true consumes the long press, so no click follows on release.
                    return true;
                }
            };

            View.OnClickListener listenerUp = new ProductMoveUpListener(this, holder, prod);


            View.OnClickListener listenerDown = new ProductMoveDownListener(this, holder, prod);


            // Leaving sorting mode forces shouldSave, so the order is written now even if no move
            // happened.
            View.OnClickListener listenerExit = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefs.fadeIn(v);

                    appState.setSortingMode(false);
                    refresh();
                    shouldSave = true;
                    saveOrder();
                }
            };


            // Saves first so the stored positions match the list, then opens the editor with this
            // product and its current index as JSON in "prods_json".
            View.OnClickListener listenerEdit = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    prefs.fadeIn(v);
                    shouldSave = true;
                    saveOrder();

                    ArrayList<Product> prods = new ArrayList<>();

                    prod.position_index = products.indexOf(prod);
                    prods.add(prod);

                    String jsonPack = new Gson().toJson(prods);
                    Intent intent = new Intent(context, EditProductActivity.class);
                    intent.putExtra("prods_json", jsonPack);
                    context.startActivity(intent);
                }
            };


            holder.moveUpButton.setOnClickListener(listenerUp);
            holder.moveDownButton.setOnClickListener(listenerDown);
            holder.exitSortingButton.setOnClickListener(listenerExit);
            holder.editProdButton.setOnClickListener(listenerEdit);


            // The first tile hides its up arrow and the last its down arrow; INVISIBLE keeps their
            // space so the controls line up. A single-item list matches the first case, so its
            // down arrow stays visible.
            if (appState.isSortingMode()) {
                holder.moveLayout.setVisibility(View.VISIBLE);
                if (position == 0)  {
                    holder.moveUpButton.setVisibility(View.INVISIBLE);
                    holder.moveDownButton.setVisibility(View.VISIBLE);
                } else if (position == products.size()-1) {
                    holder.moveUpButton.setVisibility(View.VISIBLE);
                    holder.moveDownButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.moveUpButton.setVisibility(View.VISIBLE);
                    holder.moveDownButton.setVisibility(View.VISIBLE);
                }
            } else {
                holder.moveLayout.setVisibility(View.GONE);
            }
            holder.setMarkerView.setOnLongClickListener(longClickListener);
            holder.imageButton.setOnLongClickListener(longClickListener);
            holder.prodNameButton.setOnLongClickListener(longClickListener);
        } else {
            holder.moveLayout.setVisibility(View.GONE);
        }

        holder.setMarkerView.setOnClickListener(listener);
        holder.imageButton.setOnClickListener(listener);
        holder.prodNameButton.setOnClickListener(listener);


        ArrayList<View> viewToHide = new ArrayList<>();
        viewToHide.add(holder.prodNameButton);

        prefs.loadImageInto(context, prod.image_id, holder.imageButton, viewToHide, true, false);


        // Sets show their marker and hide the stock and times views, which only plain products
        // use.
        if (prod.is_set) {
            holder.setMarkerView.setVisibility(View.VISIBLE);
            holder.timesView.setVisibility(View.GONE);
            holder.stockView.setVisibility(View.GONE);
        } else {
            holder.setMarkerView.setVisibility(View.GONE);
            holder.timesView.setVisibility(View.VISIBLE);
            holder.stockView.setVisibility(View.VISIBLE);
        }

        Drawable d;
        // This mode hides stock and times again even for plain products, overriding the step
        // above.
        if (appState.getAppMode().equals("self_order_station")) {
            holder.timesView.setVisibility(View.GONE);
            holder.stockView.setVisibility(View.GONE);
            d = context.getResources().getDrawable(R.drawable.layout_bg_self);

        } else {
            d = context.getResources().getDrawable(R.drawable.layout_round_bg);

        }

        // mutate gives this view its own drawable state, so setting the colour does not change
        // other tiles using the same resource. The cast needs both layouts to be
        // GradientDrawables.
        GradientDrawable gd = (GradientDrawable) d.mutate();


        if (!appState.getAppMode().equals("self_order_station")) {
            gd.setColor(prefs.parseColorOrDefault(prod.color));
        } else {
            gd.setColor(Color.WHITE);
            holder.prodNameButton.setTextColor(Color.BLACK);
        }

        holder.llView.setBackground(gd);



        long measureTimeEnd = System.currentTimeMillis();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when it moves.
        return position;
    }


    /**
     * Loads the stored products under the current filter and matches each to the in-memory list by
     * item_id. Each match gets its list index as position_index and its id queued for sync. Stored
     * products outside the filter, or missing from the list, are not updated, though the sync is
     * still scheduled.
     */
    public void saveOrder() {
        AppLog.logWithTag("Adapter", "save(): shouldSave: " + shouldSave);
        if (!shouldSave) return;
        shouldSave = false;
        ProviderRepository manager = new ProviderRepository(context);

        ArrayList<Product> product_list = manager.listProducts(appState.getProductFilter(), "", "", false, false, false);
        ArrayList<String> productIds = new ArrayList<>();

        for (Product original: product_list) {
            for (Product prod: products) {
                if (prod.item_id.equals(original.item_id)) {
                    original.position_index = products.indexOf(prod);
                    manager.updateProduct(original, true);
                    productIds.add(original.item_id);
                    AppLog.logWithTag("SAVE_Prod", "Prod: " + original.position_index + " " + original.prod_name);
                }
            }
        }

        prefs.scheduleSync(context, productIds, "sync_post_products");
    }

    /**
     * Rebinds every item, which also re-reads sorting mode and the move arrows' edge cases.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }
}
