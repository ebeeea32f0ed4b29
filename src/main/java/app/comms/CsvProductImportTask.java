/*
 * Imports products from a CSV file on a background thread. The header row is skipped, and each
 * later row becomes a Product that is stored through ProviderRepository and queued for sync.
 * Columns are read by fixed position 0 to 12: import flag, name, description, price, category
 * name, colour, tax name, active, recommended, hidden, purchase price, wholesale price and image
 * URL. Tax and category names are turned into ids by looking them up in the repository, and an
 * image URL is first saved as an Image record so the product can point at its id. Progress,
 * per-row results and the final outcome go out as import updates through CashBroadcaster.
 */
package app.comms;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.models.Category;
import pl.garlator.cashsalepos.models.Image;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Tax;
import com.opencsv.CSVReader;

public class CsvProductImportTask extends AsyncTask<Object, Void, String> {
	/**
	 * The context serves the broadcaster, the repository and the helper calls, and the rows are
	 * read from file; fileName is only stored.
	 */
	public CsvProductImportTask(Context contextt, String filename, File file) {
		this.context = contextt;
		this.fileName = filename;
		this.file = file;
	}

	Context context;
	File file;
	String fileName;
	AppState settings = AppState.getInstance();

	AppHelper helper = new AppHelper();


	@Override
	protected String doInBackground(Object... args) {
		CashBroadcaster broadcaster = new CashBroadcaster(context);
		String result;
		try {
			// Try-with-resources closes the reader, and with it the FileReader, whether the loop
			// finishes, breaks or throws.
			try (CSVReader reader = new CSVReader(new FileReader(file))) {

				String[] rowData;
				int rowNo = 0;
				AppLog.info("AsynchCsvProdImportTask_1");
				// One repository instance serves every row, for the tax and category lookups and
				// for the product inserts.
				ProviderRepository dbrepo = new ProviderRepository(context);
				while ((rowData = reader.readNext()) != null){
					AppLog.info(" row no " + rowNo);
					// Row 0 is the header and is never imported, but rowNo still counts it, so
					// data rows start at 1.
					if (rowNo != 0){


						// Each index is read without a length check, so a row with fewer than 13
						// columns throws ArrayIndexOutOfBoundsException, and the catch blocks
						// below end the whole import.
						String BC_import = rowData[0];
						String BC_name = rowData[1];
						String BC_desc = rowData[2];
						String BC_price = rowData[3];
						String BC_cat = rowData[4];
						String BC_color = rowData[5];
						String BC_tax = rowData[6];
						String BC_active = rowData[7];
						String BC_recommended = rowData[8];
						String BC_hidden = rowData[9];
						String BC_purchase_p = rowData[10];
						String BC_wholesalePrice = rowData[11];
						String BC_img_url = rowData[12];

						// A missing name or price stops the loop rather than skipping the row:
						// rows already imported stay, later rows are not read, and the import
						// still reports as ended. The message uses rowNo + 1, the 1-based line in
						// the file, so rowNo 4 is reported as Line: 5.
						if (!helper.isNonEmptyString(BC_name)) {
							broadcaster.sendImportUpdate("ERROR! - Name is required. Line: " + (rowNo+1));
							break;
						}

						if (!helper.isNonEmptyString(BC_price)){
							broadcaster.sendImportUpdate("ERROR! - Price is required. Line: " + (rowNo+1));
							break;
						}

						// Only the text "false", in any case, skips a row; an empty or any other
						// value imports it.
						boolean importThis = true;
							try { importThis = !BC_import.toString().equalsIgnoreCase("false");}
							catch (Exception et){et.printStackTrace();}

						if (importThis)
						{
							//product attr
							String productID = helper.generateUuid();
							// Price was checked as required above, so it is always parsed here,
							// and this value is the net price passed to applyTaxes when the
							// product is built.
							double productPrice = helper.formatSixDecimals(helper.parseDoubleOrZero(BC_price.toString()));
							String productName = "";
							if (helper.isNonEmptyString(BC_name))
								productName = BC_name.toString();
							String productDesc = "";
							if (helper.isNonEmptyString(BC_desc))
								productDesc = BC_desc;
	                        AppLog.info("BC: " + productDesc);

	                        //tax - convert name to id
							String productTax_id = "";
							// The tax column holds a tax name, and the first match from listTaxes
							// supplies the id; with no match the id stays empty.
							if (helper.isNonEmptyString(BC_tax)){
	                            ArrayList<Object> tempLtax = new ArrayList<Object>();
	                            tempLtax.addAll(dbrepo.listTaxes(BC_tax.toString(), "", false));
								Tax tTax = (Tax) helper.firstOrNull(tempLtax);
								if (tTax != null)
									productTax_id = tTax.item_id;
							}


							//category - convert name to id

							String productCategory_id = "";

	                        if (helper.isNonEmptyString(BC_cat)){
								ArrayList<Object> tempLcat = new ArrayList<Object>();
	                            tempLcat.addAll(dbrepo.listCategories(BC_cat.toString(), "", false,false));
								Category tCat = (Category) helper.firstOrNull(tempLcat);
								if (tCat != null)
									productCategory_id = tCat.item_id;
							}

	                        // A given colour gets a '#' prefix, so the file holds the hex digits
	                        // alone, e.g. "FF0000" becomes "#FF0000"; a blank cell gets a random
	                        // colour.
	                        String productColor = "";
							if (helper.isNonEmptyString(BC_color))
								productColor = "#" + BC_color;
	                        else
	                            productColor = helper.randomColorHex();

							boolean productActive = false;
							// Boolean.valueOf gives true only for "true" in any case and false for
							// anything else such as "1" or "yes"; it does not throw on these
							// strings.
							if (helper.isNonEmptyString(BC_active)){
								try{
									productActive = Boolean.valueOf(BC_active.toString());
								} catch (Exception e){e.printStackTrace();}
							}

							boolean productRecommended = false;
							if (helper.isNonEmptyString(BC_recommended)){
								try{
									productRecommended = Boolean.valueOf(BC_recommended.toString());
								} catch (Exception e){e.printStackTrace();}
							}

							String productImage_id = "";
							if (helper.isNonEmptyString(BC_img_url)) {

								String name = "";
								if (BC_img_url.toString().contains("/")) {
									String[] parts = BC_img_url.split("/");
									name = parts[parts.length-1];
								}


	                            Image image = new Image(null,
										helper.currentTimestamp(),
										"",
										helper.generateUuid(),
										name,
										"",
										BC_img_url,
										"url", 0L);
	                            helper.saveEditable(context, image, "images", true);
	                            helper.syncOne(context, image.item_id, "sync_post_images");
								productImage_id = image.item_id;
							}

	                        // A blank purchase price falls back to AppLog.defaultValue, while a
	                        // blank wholesale price falls back to 0.0.
	                        double productPurchase_p = AppLog.defaultValue;
							if (helper.isNonEmptyString(BC_purchase_p))
								productPurchase_p = helper.formatSixDecimals(helper.parseDoubleOrZero(BC_purchase_p.toString()));

	                        double productWholesalePrice = 0.0;
							if (helper.isNonEmptyString(BC_wholesalePrice))
								productWholesalePrice = helper.formatSixDecimals(helper.parseDoubleOrZero(BC_wholesalePrice.toString()));

							boolean productHidden = false;
							if (helper.isNonEmptyString(BC_hidden)){
								try{
									productHidden = Boolean.valueOf(BC_hidden.toString());
								} catch (Exception e){e.printStackTrace();}
							}



						// The category name is looked up again from the resolved id, which is
						// empty when the category column was blank or had no match.
						Product _product = new Product(
									productID,
	                            productName,
	                            productDesc,
	                            productPrice,
	                            helper.applyTaxes(productPrice ,"from_net", productTax_id),
	                            productCategory_id,
	                            helper.findCategory(context, productCategory_id).cat_name,
								productColor,
								productActive,
								productRecommended,
								productTax_id,
								"",
								productImage_id,
	                            productPurchase_p,
								productWholesalePrice,
								null,
								false,
								productHidden,
								0,
								null,
								helper.currentTimestamp(),
								"");


						// Each row is inserted, and its stock changes and the product are pushed
						// to sync, before the next row is read.
						dbrepo.insertProduct(_product, true);
							helper.syncStockChanges(context, true);
						helper.syncOne(context, _product.item_id, "sync_post_products");

						broadcaster.sendImportUpdate("+ Imported Line " + rowNo + ": " + _product.prod_name);
						} else {
							broadcaster.sendImportUpdate("# Skipped Line " + rowNo);
						}

					}

					// Incremented for the header and for every imported or skipped row, but not
					// for a row that triggers a break.
					rowNo++;
				}
				AppLog.info("AsynchCsvProdImportTask_3");

			}
			catch (Exception e) {
				// Errors while reading are printed here and passed on, so the result is not set
				// to "complete".
				e.printStackTrace();
				throw e;
			}
			// Reached whenever the loop ends without an exception, including after a break on a
			// missing name or price.
			result = "complete";
		}
		catch (Exception e) {
			// Any exception from opening, parsing or storing lands here; getMessage() may be null,
			// which gives "Error: null".
			broadcaster.sendImportUpdate("Error: " + e.getMessage());
			e.printStackTrace();
			result = null;
		}
		if (result != null){
			broadcaster.sendImportUpdate("*** Import ended");
		} else {
			broadcaster.sendImportUpdate("Unhandled Error");
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
	}
}
