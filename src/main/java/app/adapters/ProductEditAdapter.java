/*
 * Binds products into a RecyclerView for the edit list: name, bracketed barcode, stock, a set
 * marker, optional prices with and without tax, a color strip and the product image. Which price
 * columns show is read from two settings once in the constructor, and the tax list is loaded once
 * there too, so both stay fixed for this adapter's life. ProductViewHolder looks up each row's
 * views once when onCreateViewHolder inflates the row, and onBindViewHolder fills them per
 * position. Tapping a row opens EditProductActivity with that single product serialized as JSON.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppState;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.EditProductActivity;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Tax;

public class ProductEditAdapter extends RecyclerView.Adapter<ProductEditAdapter.ProductViewHolder> {

    private Context context;
    private ArrayList<Product> products;
    AppHelper appHelper = new AppHelper();
    AppState settings = AppState.getInstance();
    /**
     * The two flags are independent, so both price columns, one of them or neither may show.
     */
    boolean showPricesWithTax;
    boolean showPricesWithoutTax;
    ArrayList<Tax> taxes;


    public ProductEditAdapter(Context context, ArrayList<Product> products
    ) {
        this.context = context;
        this.products = products;
        this.showPricesWithTax = this.appHelper.isSettingEnabled(this.context, "show_prices_with_tax");
        this.showPricesWithoutTax = this.appHelper.isSettingEnabled(this.context, "show_prices_without_tax");
        ProviderRepository providerRepo = new ProviderRepository(this.context);
        this.taxes = providerRepo.listTaxes("", "", false);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {

        AppHelper helper = new AppHelper();

        final Product product = products.get(position);
        double price_without_tax = product.price_without_tax;
        holder.name.setText(product.prod_name);

        // Every branch sets the text explicitly because holders are recycled; an empty branch
        // would leave the previous product's value on screen.
        if(product.barcode != null){
            holder.barcode.setText("["+product.barcode+"]");
        } else {
            holder.barcode.setText("");
        }


        // A set shows the marker and a blank stock. For other products the marker is INVISIBLE
        // rather than GONE, so it still takes its space and the row layout keeps its shape.
        if(product.is_set){
            holder.setMarkerView.setVisibility(View.VISIBLE);
            holder.stock.setText("");
        } else {
            holder.setMarkerView.setVisibility(View.INVISIBLE);
            holder.stock.setText(helper.formatNumber(product.stock));
        }

        ArrayList<Tax> prodTaxes = new ArrayList<Tax>();

        String prodTaxIds[] = helper.splitIds(product.taxes);

        for(String prodTaxId : prodTaxIds){
            for(Tax tax : this.taxes){
                if(prodTaxId.equals(tax.item_id)){
                    prodTaxes.add(tax);
                }
            }
        }

        double price_with_tax = product.price_with_tax;

        // Prices are shown as stored on the product; nothing here computes one price from the
        // other.
        if(this.showPricesWithTax){
            holder.priceWithTax.setText(helper.formatNumber(price_with_tax) + " ");
        }else{
            holder.priceWithTax.setText("");
        }

        if(this.showPricesWithoutTax){
            holder.priceWithoutTax.setText(helper.formatNumber(price_without_tax) + " ");
        }else{
            holder.priceWithoutTax.setText("");
        }


        // The color and image are set on every bind so a recycled holder never keeps the previous
        // product's look.
        holder.colorView.setBackgroundColor(helper.parseColor(product.color));
        helper.loadImageInto(this.context, product.image_id, holder.imageView, null, false, false);

        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new AppHelper().fadeIn(view);
                // The product goes into a one-element list because the editor receives a JSON
                // array under "prods_json"; for example, one product becomes a single-entry array.
                ArrayList<Product> clickedProdArrLst = new ArrayList<Product>();
                clickedProdArrLst.add(product);

                String prodsJSON = new Gson().toJson(clickedProdArrLst);
                Intent editProdIntent = new Intent(context, EditProductActivity.class);
                editProdIntent.putExtra("prods_json", prodsJSON);
                context.startActivity(editProdIntent);
            }
        });
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View prodView = LayoutInflater.from(context).inflate(R.layout.prod_edit_frag, parent, false);
        return new ProductViewHolder(prodView);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed before a
        // row.
        return position;
    }


    /**
     * Holds references to a row's views, found once per inflated row, so rebinding a recycled row
     * skips the lookups.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        TextView priceWithTax;
        TextView priceWithoutTax;
        TextView stock;
        TextView barcode;
        ImageButton imageView;
        ImageView setMarkerView;
        LinearLayout container;
        LinearLayout llView;
        LinearLayout colorView;

        public ProductViewHolder(final View itemView) {
            super(itemView);

            this.name = itemView.findViewById(R.id.name);
            this.priceWithTax = itemView.findViewById(R.id.price_with_tax);
            this.priceWithoutTax = itemView.findViewById(R.id.price_without_tax);
            this.stock = itemView.findViewById(R.id.stock_prod_view);
            this.barcode = itemView.findViewById(R.id.barcode);
            this.llView = itemView.findViewById(R.id.ll_view);
            this.colorView = itemView.findViewById(R.id.color_view);
            this.imageView = itemView.findViewById(R.id.image_view);
            this.setMarkerView = itemView.findViewById(R.id.set_marker_view);
            this.container = itemView.findViewById(R.id.ll);
        }
    }
}
