/*
 * Imports products from an Excel workbook on a background thread. It reads the second sheet and
 * turns each row after the first into a Product that is stored through ProviderRepository and
 * queued for sync. The file name's extension picks the reader: .xls uses HSSF and .xlsx uses XSSF.
 * Cells are read by fixed position 0 to 12: import flag, name, description, price, category,
 * colour, tax, active, recommended, hidden, purchase price, wholesale price and image URL. After
 * the loop, a count of processed rows is broadcast and the shared AppState is told that products
 * and taxes changed.
 */
package app.comms;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.models.Category;
import pl.garlator.cashsalepos.models.Image;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Tax;

public class ExcelProductImportTask extends AsyncTask<Object, Void, String> {
	public ExcelProductImportTask(Context contextt, String filename, File file) {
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
		// Declared outside the try so the finally block can close the stream whatever happens
		// during parsing.
		FileInputStream myInput = null;
		try {


			myInput = new FileInputStream(file);
			Workbook wb = null;
			// The check is case-sensitive and looks only at fileName, not at the file contents. A
			// name such as "DATA.XLSX" matches neither branch and leaves wb null, so getSheetAt
			// throws and the catch below reports the error.
			if(fileName.endsWith(".xls")) {
				AppLog.logWithTag("csp", "xls");
				wb = new HSSFWorkbook(myInput);
			} else if(fileName.endsWith(".xlsx")) {
				wb = new XSSFWorkbook(myInput);
				AppLog.logWithTag("csp", "xlsx");
			}
			// getSheetAt is zero-based, so index 1 is the second sheet; a workbook with a single
			// sheet throws here and is reported through the catch below.
			Sheet sheet = wb.getSheetAt(1);
			Iterator<Row> rowIter = sheet.rowIterator();

			// These values live outside the loop but are reset for every imported row before they
			// are used, so nothing carries over from the previous row.
			String productID = "";
			String productName = "";
			String productDesc = "";
			double productPrice = AppLog.defaultValue;
			String productCategory_id = "";
			String productColor = "";
			String productTax_id = "";
			boolean productActive = false;
			boolean productRecommended = false;
			String productImage_id = "";
			double productPurchase_p = AppLog.defaultValue;
			double productWholesalePrice = 0.0;

			boolean productHidden = false;

			 broadcaster.sendImportUpdate("*** Import start");

			int rowNo = 0;
			// The row iterator returns only rows that exist in the sheet, so fully blank rows are
			// passed over without advancing rowNo.
			while (rowIter.hasNext()) {
				Log.e("CSP", " row no " + rowNo);
				Row myRow = rowIter.next();
				// The first row returned is taken as the header and is never imported.
				if (rowNo != 0) {
					// A new repository is created for each data row.
					ProviderRepository dbrepo = new ProviderRepository(context);


					// getCell returns null for a missing cell. The isCellNotEmpty checks guard
					// most uses, while the import flag relies on the try/catch below.
					Cell BC_import = myRow.getCell(0);
					Cell BC_name = myRow.getCell(1);
					Cell BC_desc = myRow.getCell(2);
					Cell BC_price = myRow.getCell(3);
					Cell BC_cat = myRow.getCell(4);
					Cell BC_color = myRow.getCell(5);
					Cell BC_tax = myRow.getCell(6);
					Cell BC_active = myRow.getCell(7);
					Cell BC_recommended = myRow.getCell(8);
					Cell BC_hidden = myRow.getCell(9);
					Cell BC_purchase_p = myRow.getCell(10);
					Cell BC_wholesalePrice = myRow.getCell(11);
					Cell BC_img_url = myRow.getCell(12);

					// DataFormatter renders a cell as it is shown in the sheet and is used for
					// description and colour. Other columns use Cell.toString, which for a numeric
					// cell gives text such as "12.5" or "1.0".
					DataFormatter cellFormatter = new DataFormatter();

					// A missing name or price stops the whole loop: rows imported so far stay, and
					// the message gives rowNo + 1, which is the 1-based sheet row when no blank
					// rows come before it.
					if (!helper.isCellNotEmpty(BC_name)) {
						broadcaster.sendImportUpdate("ERROR! - Name is required. Line: " + (rowNo+1));
						break;
					}

					if (!helper.isCellNotEmpty(BC_price)){
						broadcaster.sendImportUpdate("ERROR! - Price is required. Line: " + (rowNo+1));
						break;
					}

					boolean importThis = true;
						// A null cell throws NullPointerException here, which is caught and leaves
						// importThis true, so a missing flag imports the row. Only "false" in any
						// case skips it, and a boolean FALSE cell prints as "FALSE", which also
						// skips.
						try { importThis = !BC_import.toString().equalsIgnoreCase("false");}
						catch (Exception et){et.printStackTrace();}

					if (importThis)
					{
						//product attr

						productID = helper.generateUuid();

						// The price is parsed from the cell's toString text, so a numeric cell
						// holding 10 arrives as "10.0".
						productPrice = helper.formatSixDecimals(helper.parseDoubleOrZero(BC_price.toString()));
						productName = "";
						if (helper.isCellNotEmpty(BC_name))
							productName = BC_name.toString();
						productDesc = "";
						if (helper.isCellNotEmpty(BC_desc))
							productDesc = cellFormatter.formatCellValue(BC_desc);
                        AppLog.info("BC: " + productDesc);




						//tax - convert name to id


						productTax_id = "";
						// Tax and category cells hold names, which are turned into ids by taking
						// the first match from the repository; no match leaves the id empty.
						if (helper.isCellNotEmpty(BC_tax)){
                            ArrayList<Object> tempLtax = new ArrayList<Object>();
                            tempLtax.addAll(dbrepo.listTaxes(BC_tax.toString(), "", false));
							Tax tTax = (Tax) helper.firstOrNull(tempLtax);
							if (tTax != null)
								productTax_id = tTax.item_id;
						}


						//category - convert name to id

						productCategory_id = "";

                        if (helper.isCellNotEmpty(BC_cat)){
							ArrayList<Object> tempLcat = new ArrayList<Object>();
                            tempLcat.addAll(dbrepo.listCategories(BC_cat.toString(), "", false,false));
							Category tCat = (Category) helper.firstOrNull(tempLcat);
							if (tCat != null)
							productCategory_id = tCat.item_id;
						}

                        productColor = "";
						// A colour cell showing FF0000 becomes "#FF0000", and a blank cell gets a
						// random colour from the helper.
						if (helper.isCellNotEmpty(BC_color))
							productColor = "#" + cellFormatter.formatCellValue(BC_color);
                        else
							productColor = helper.randomColorHex();

						productActive = false;
						// Only the text "true", in any case, sets these flags; a TRUE boolean cell
						// prints as "TRUE" and counts, while 1 or yes does not.
						if (helper.isCellNotEmpty(BC_active)){
							try{
								productActive = Boolean.valueOf(BC_active.toString());
							} catch (Exception e){e.printStackTrace();}
						}
						productRecommended = false;
						if (helper.isCellNotEmpty(BC_recommended)){
							try{
								productRecommended = Boolean.valueOf(BC_recommended.toString());
							} catch (Exception e){e.printStackTrace();}
						}

						productImage_id = "";
						// The image is stored and queued for sync before the product so the
						// product can carry its item_id. Its name is the text after the last '/',
						// or empty when the URL has no '/'.
						if (helper.isCellNotEmpty(BC_img_url)){

                            String name = "";
							if (BC_img_url.toString().contains("/")) {
                                String[] parts = BC_img_url.toString().split("/");
								name = parts[parts.length - 1];
							}

                            Image image = new Image(null,
									helper.currentTimestamp(),
									"",
									helper.generateUuid(),
									name,
									"",
									BC_img_url.toString(),
									"url", 0L);

                            helper.saveEditable(context, image, "images", true);
                            helper.syncOne(context, image.item_id, "sync_post_images");
							productImage_id = image.item_id;
						}

                        // A blank purchase price falls back to AppLog.defaultValue, while a blank
                        // wholesale price falls back to 0.0.
                        productPurchase_p = AppLog.defaultValue;
						if (helper.isCellNotEmpty(BC_purchase_p))
							productPurchase_p = helper.formatSixDecimals(helper.parseDoubleOrZero(BC_purchase_p.toString()));

                        productWholesalePrice = 0.0;
						if (helper.isCellNotEmpty(BC_wholesalePrice))
							productWholesalePrice = helper.formatSixDecimals(helper.parseDoubleOrZero(BC_wholesalePrice.toString()));

						productHidden = false;
						if (helper.isCellNotEmpty(BC_hidden)){
							try{
								productHidden = Boolean.valueOf(BC_hidden.toString());
							} catch (Exception e){e.printStackTrace();}
						}





					// cat_name is read from the category found for the resolved id, which is empty
					// when the category cell was blank or had no match.
					Product _product = new Product(productID,
							productName, productDesc,
							productPrice,
							helper.applyTaxes(productPrice ,"from_net", productTax_id),
							productCategory_id, helper.findCategory(context, productCategory_id).cat_name, productColor,
							productActive, productRecommended,
							productTax_id, "",
							productImage_id, productPurchase_p, productWholesalePrice, null,
							false,
							productHidden,
							0,
							null,
							helper.currentTimestamp(),
							"");


					// Each row is inserted, and its stock changes and the product are queued for
					// sync, before the next row is read.
					dbrepo.insertProduct(_product, true);
						helper.syncStockChanges(context, true);
					helper.syncOne(context, _product.item_id, "sync_post_products");

					// Success and skip messages use rowNo, not rowNo + 1, so they count data rows
					// from 1.
					broadcaster.sendImportUpdate("+ Imported Line " + rowNo + ": " + _product.prod_name);
					} else {
						broadcaster.sendImportUpdate("# Skipped Line " + rowNo);
					}

				}

				rowNo++;
			}
			// rowNo - 1 leaves out the header, so a header plus 3 data rows gives 3; after a
			// break, the row that failed is not counted.
			broadcaster.sendImportUpdate("= Processed Lines: " + (rowNo - 1));
			// Both flags are set whenever the loop ends without an exception, including after a
			// break on a missing name or price.
			settings.markProductsChanged(true);
			settings.markTaxesChanged(true);
			result = "complete";

		} catch (Exception e) {
			broadcaster.sendImportUpdate("Error: " + e.getMessage());
			e.printStackTrace();
			result = null;
		} finally {
			// The stream is closed here on success and on error alike, and a failure to close is
			// only printed.
			if (myInput != null) {
				try { myInput.close(); } catch (Exception ce) { ce.printStackTrace(); }
			}
		}
		if (result != null){
			broadcaster.sendImportUpdate("*** Import ended");
		} else {
			broadcaster.sendImportUpdate("Unhandled Error");
		}
		// Returns null on every path, so the outcome is known only from the broadcasts.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
	}
}
