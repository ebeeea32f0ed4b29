/*
 * Checks that the CSV and XLSX import tasks turn rows into products. The category and tax columns
 * are resolved by name against a category and a tax added before each test. The products helper
 * flattens every listed product into a name-keyed "category|net|gross|tax" string. The csv helper
 * writes the fixed header plus the given rows. Each task's doInBackground is called directly, so
 * the import runs on the test thread and its results can be read right after.
 */
package app.comms;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.db.RepositoryTestBase;
import pl.garlator.cashsalepos.models.Category;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.Tax;

import static org.junit.Assert.assertEquals;

/** Product import from CSV and XLSX files: columns import, name, desc, price, category, colour, tax, ... */
@RunWith(RobolectricTestRunner.class)
public class ProductImportTest extends RepositoryTestBase {

    /**
     * Column order every row follows: index 3 is price, 4 category, 6 tax.
     */
    static final String HEADER = "import,name,desc,price,category,color,tax,active,recommended,hidden,purchase,wholesale,image";

    @Before
    public void addCategoryAndTax() {
        // Drinks with id cat1 and VAT10 at 10 with id tax1 are the names the test rows refer to.
        repo.insertCategory(new Category(null, helper.currentTimestamp(), "", "cat1", "Drinks", "#112233", 0, ""), false);
        repo.insertTax(new Tax("tax1", "VAT10", 10, false, null, helper.currentTimestamp(), ""), false);
    }

    /** name -> "category id|net|gross|tax id" of every product. */
    HashMap<String, String> products() {
        HashMap<String, String> found = new HashMap<>();
        for (Product p : repo.listProducts("", "", "", false, false, false))
            found.put(p.prod_name, p.cat_id + "|" + p.price_without_tax + "|" + p.price_with_tax + "|" + p.taxes);
        return found;
    }

    /**
     * Writes the header and then the rows, one per line, over the same import.csv on each call.
     */
    File csv(String... rows) throws Exception {
        File f = new File(ctx.getCacheDir(), "import.csv");
        ArrayList<String> lines = new ArrayList<>(Arrays.asList(HEADER));
        lines.addAll(Arrays.asList(rows));
        Files.write(f.toPath(), lines);
        return f;
    }

    @Test
    public void csvRowsBecomeProductsWithCategoryAndTaxByName() throws Exception {
        new CsvProductImportTask(ctx, "import.csv", csv(
                "true,Cola,cold,2.5,Drinks,FF0000,VAT10,true,false,false,1,2,",
                ",Tea,,3,Drinks,,,true,false,false,,,")).doInBackground();
        HashMap<String, String> found = products();
        assertEquals(2, found.size());
        // Cola is 2.5 net with VAT10, so gross is 2.5 × 1.10 = 2.75 and the tax is tax1. Tea has
        // no tax, so its net and gross are both 3.0 and its tax part is empty.
        assertEquals("cat1|2.5|2.75|tax1", found.get("Cola"));
        assertEquals("cat1|3.0|3.0|", found.get("Tea"));
    }

    /** An unknown category leaves the product without one; an empty price stops the import there. */
    @Test
    public void csvUnknownCategoryAndEmptyPrice() throws Exception {
        // Of four rows only Cola is saved. Skipped has import false, and Water's empty price ends
        // the import, so Juice after it is never read.
        new CsvProductImportTask(ctx, "import.csv", csv(
                "true,Cola,,2.5,Nowhere,,,true,false,false,,,",
                "false,Skipped,,1,Drinks,,,true,false,false,,,",
                "true,Water,,,Drinks,,,true,false,false,,,",
                "true,Juice,,4,Drinks,,,true,false,false,,,")).doInBackground();
        HashMap<String, String> found = products();
        assertEquals(1, found.size());
        // The unknown category Nowhere leaves cat_id empty; without a tax, net equals gross.
        assertEquals("|2.5|2.5|", found.get("Cola"));
    }

    @Test
    public void xlsxProductsAreReadFromTheSecondSheet() throws Exception {
        File f = new File(ctx.getCacheDir(), "import.xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            // The first sheet holds only a note; products go on the second.
            wb.createSheet("info").createRow(0).createCell(0).setCellValue("read me");
            Sheet sheet = wb.createSheet("products");
            String[][] rows = {HEADER.split(","), {"true", "Cola", "cold", "2.5", "Drinks", "FF0000", "VAT10", "true"},
                    {"", "Tea", "", "3", "Nowhere", "", "", "true"}};
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    // Empty values get no cell at all, as a blank spreadsheet cell would.
                    if (rows[r][c].isEmpty()) continue;
                    // Prices become numeric cells from the second row on, so the import has to
                    // read numbers, not only text.
                    if (r > 0 && c == 3) row.createCell(c).setCellValue(Double.parseDouble(rows[r][c]));
                    else row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
        }
        new ExcelProductImportTask(ctx, "import.xlsx", f).doInBackground();
        HashMap<String, String> found = products();
        assertEquals(2, found.size());
        assertEquals("cat1|2.5|2.75|tax1", found.get("Cola"));
        // Tea's unknown category gives an empty cat_id, while Cola matches exactly as in the CSV
        // case.
        assertEquals("|3.0|3.0|", found.get("Tea"));
    }
}
