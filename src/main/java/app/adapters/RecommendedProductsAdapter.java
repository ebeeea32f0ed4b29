/*
 * Reuses ProductAdapter's tile building and adds just one colour step, for the black layout.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Product;

/**
 * Product tiles of the recommended products display: the menu board's tiles, with light text on
 * the black theme.
 */
public class RecommendedProductsAdapter extends ProductAdapter {

  public RecommendedProductsAdapter(Context context, ArrayList<Product> products, int themeLayoutId) {
    super(context, products, themeLayoutId);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View vi = super.getView(position, convertView, parent);
    // For any other displayMode, the colours that ProductAdapter set stay as they are.
    if (displayMode == R.layout.recommended_products_black) {
      // Each of these three ids must exist in the tile view, because the findViewById result is
      // cast and used with no null check.
      for (int id : new int[]{R.id.mb_prod_name_view, R.id.price_with_tax, R.id.price_without_tax}) {
        ((TextView) vi.findViewById(id)).setTextColor(Color.WHITE);
      }
    }
    return vi;
  }
}
