/*
 * Builds one menu-board tile per product, showing its name, its image and whichever prices the
 * settings enable. The two price-visibility flags are read once in the constructor, so a settings
 * change shows only in an adapter created afterwards. Tapping a tile only sends a config-updated
 * broadcast.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Product;

public class ProductAdapter extends BaseAdapter {
  AppHelper utils = new AppHelper();
  AppState session = AppState.getInstance();
  private Context context;
  private ArrayList<Product> products;
  LayoutInflater inflater;
  boolean showPricesWithTax;
  boolean showPricesWithoutTax;
  int displayMode;

  public ProductAdapter(Context context, ArrayList<Product> products, int displayMode) {
    this.context = context;
    this.products = products;
    this.inflater = LayoutInflater.from(context);

    showPricesWithTax = utils.getBooleanSetting(this.context, "show_prices_with_tax");
    showPricesWithoutTax = utils.getBooleanSetting(this.context, "show_prices_without_tax");
    this.displayMode = displayMode;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Each call inflates a fresh tile and ignores convertView.
    View vi = inflater.inflate(R.layout.menu_board_frag_with_img, null);
    final Product product = products.get(position);

    TextView priceWithTax = (TextView) vi.findViewById(R.id.price_with_tax);
    TextView priceWithoutTax = (TextView) vi.findViewById(R.id.price_without_tax);

    TextView productName = (TextView) vi.findViewById(R.id.mb_prod_name_view);
    ImageView img = (ImageView) vi.findViewById(R.id.prod_img);

    // The image view is made visible only when image_id is set; otherwise it keeps the layout's
    // default visibility, while loadImageInto is still called with the null id.
    if (product.image_id != null) {
      img.setVisibility(View.VISIBLE);
      AppLog.log("ImgId: Nnull");
    } else {
      AppLog.log("ImgId: null" + product.image_id);
    }

    utils.loadImageInto(context, product.image_id, img, null, false, true);

    vi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppLog.logWithTag("convertView", "onClick");

        new CashBroadcaster(context).sendConfigUpdated();
      }
    });


    double price_without_tax = product.price_without_tax;
    double price_with_tax = product.price_with_tax;

    // Text colours are forced to black regardless of the layout's styling.
    productName.setTextColor(Color.BLACK);
    priceWithTax.setTextColor(Color.BLACK);
    priceWithoutTax.setTextColor(Color.BLACK);

    // Show the product name and its formatted prices
    productName.setText(product.prod_name);


    // A disabled price gets empty text instead of being hidden, so its view stays in the layout.
    if (showPricesWithTax) {
      priceWithTax.setText(utils.formatMoney(price_with_tax));
    } else {
      priceWithTax.setText("");
    }

    if (showPricesWithoutTax) {
      priceWithoutTax.setText(utils.formatMoney(price_without_tax));
    } else {
      priceWithoutTax.setText("");
    }

    return vi;
  }

  @Override
  public int getCount() {
    return products.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns null for every position; tiles read products straight from the list.
    return null;
  }

  @Override
  public long getItemId(int position) {
    // Every tile reports id 0.
    return 0;
  }
}
