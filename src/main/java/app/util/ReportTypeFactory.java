/*
 * Builds report definitions for a point-of-sale database: for a report key, optional item id and
 * date range it returns a ReportType holding a localized title and description, the SQL text,
 * localized column headers, a sort index and display and export flags. buildReport escapes its
 * text inputs, builds two shared date filters, then a switch over the key picks each report's
 * query, headers and flags. getAllReportTypes runs buildReport over the fixed reportNames list
 * with placeholder arguments to produce the catalogue. Most queries share one shape: detail rows
 * tagged '01' in col9, unioned with one totals row whose col0 is '--->' and col9 is '02', ordered
 * by col9 then col0 so the totals row comes last. The two single-item reviews select by item id
 * and order on their own tag column instead.
 */
package app.util;

import android.content.Context;

import java.util.ArrayList;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.ReportType;

/**
 * Holds no per-report state: each buildReport call works only from its arguments, the context and
 * the decimals setting read at that moment.
 */
public class ReportTypeFactory {
    /**
     * Supplies localized titles, descriptions and headers through getString in every named case,
     * and is passed to AppHelper for the decimals setting and extras checks, so it must be set
     * before buildReport runs.
     */
    Context context;
    /**
     * Created once per factory and shared by all buildReport calls; it reads the decimals setting
     * and answers the extras checks that decide export for some reports.
     */
    AppHelper appHelper = new AppHelper();
    /**
     * This order fixes the order of getAllReportTypes's result, and each of these 17 keys matches
     * a case in buildReport. The transaction_review and invoice_review cases are not listed here,
     * so they are built only when buildReport is called with those keys directly.
     */
    String[] reportNames = {"transactions_list", "transactions_products_review", "payments_summary",
            "returned_transactions_list", "taxes_summary", "tax_free", "products_statistics", "cash_payments",
            "categories_summary", "zero_negative_stock", "discounts", "profit", "indicatory_profit",
            "purchases_summary", "operators_summary", "operators_transactions", "stock_value"};
    /**
     * Only stores the context; no query or resource lookup happens until buildReport is called.
     */
    public ReportTypeFactory(Context c) {
        super();
        this.context = c;
    }
    /**
     * Returns a new list on each call, with one entry for each key in reportNames (17 entries) in
     * array order. None of them falls into the default case.
     */
    public ArrayList<ReportType> getAllReportTypes() {
        ArrayList<ReportType> result = new ArrayList<>();
        for(String rn : reportNames) {
            // Passes item id "0" and empty dates, so every date-filtered query built here embeds
            // empty bounds, and each entry carries empty dateFrom and dateTo values.
            ReportType r = buildReport(rn, "0", "", "");
            result.add(r);
        }
        // Callers own the returned list, because a new one is created on each call.
        return result;
    }

    // doubles single quotes so a value stays a literal inside the SQL text
    private static String escapeSql(String value) {
        // Example: O'Neil becomes O''Neil, which ends a quoted SQL literal only at its closing
        // quote. A null passes through as null, and Java string concatenation later writes it into
        // the query as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns a new ReportType on every call and never throws for an unknown key: the default case
     * yields an empty report. itemID is read only by the two review cases. The dates are read by
     * every case except the stock reports and the reviews.
     */
    public ReportType buildReport(String reportName, String itemID,
                                  String dateFrom, String dateTo) {
        ReportType rt;
        String type, name, descr, query;
        // Starts empty; every case, including default, assigns its own array, and the header count
        // decides how many result columns are labelled.
        String[] hdr = {};
        // Together with type, name, descr and query, this is assigned in every branch including
        // default, which lets Java accept the constructor call after the switch without
        // initializers.
        int sortIdx;
        // These three flags start false and only some cases raise them; the default case leaves
        // all three false.
        boolean isGrouped = false;
        boolean withDetail = false;
        boolean exportEnabled = false;
        // Read once per call and pasted as the precision argument of nearly every round(...).
        // Example: with 2, round(10.456, 2) yields 10.46. Stock values instead use a fixed 6
        // places, and category quantities a fixed 2.
        int no_decimals = appHelper.getIntSetting(context, "no_decimals");
        // The escaped copies go only into the SQL text; the constructor call at the end receives
        // the original dateFrom and dateTo.
        String tlDateFrom = escapeSql(dateFrom);
        String tlDateTo = escapeSql(dateTo);
        // itemID is overwritten with its escaped form, so every later use inside the review
        // queries sees doubled quotes.
        itemID = escapeSql(itemID);

        // Keeps rows that are neither deleted nor returned and whose updated_at lies between the
        // two bounds inclusive on both ends. The profit, indicatory_profit and operators_summary
        // queries use it.
        String wclause = " deleted_at is null and returned_at is null and "
                + "  updated_at >= '" + tlDateFrom + "' and "
                + "updated_at <= '" + tlDateTo + "'  ";
        // Same date window, but returned rows are not excluded. It filters purchase_products in
        // the profit and purchases_summary queries and is the base filter of the
        // returned-transactions list.
        String wclause2 = "deleted_at is null and updated_at >= '" + tlDateFrom + "' and "
                + "updated_at <= '" + tlDateTo + "'  ";

        // A switch on a String compares with equals, so keys must match exactly, including case; a
        // null reportName throws NullPointerException here.
        switch(reportName) {
            case("profit") :
                type = "profit";
                name = context.getString(R.string.report_title_profit);
                descr = context.getString(R.string.report_desc_profit);
                // Per product (grouped by prod_id) it gives the rounded discount sum, then sales
                // with tax minus the cost of that product's purchase rows in the window, then the
                // same without tax. A CASE turns a missing purchase sum into 0. Example: 3 sold at
                // 10 with tax and purchases 3 x 6 give col3 = 30 - 18 = 12, and with no purchases
                // col3 = 30. The totals row aggregates purchase_products rows for products sold in
                // the window and subtracts their cost from total sales.
                query =  "select prod_name as col0, barcode  as col1, "
                        + "round(sum(prod_disc_sum)," +  no_decimals + ") as col2 , "
                        + "round(sum(qty*price_with_tax) - "
                        +" CASE WHEN ("
                        +    "select sum(purchase_price*qty) from purchase_products where purchase_products.prod_id = tp.prod_id and "
                        +           wclause2 + ""
                        +" ) is null THEN 0 ELSE "+
                        "(select sum(purchase_price*qty) from purchase_products "
                        +"where purchase_products.prod_id = tp.prod_id and " + wclause2
                        + " ) END,"
                        +no_decimals +") as col3 , "
                        +   "round(sum(qty*price_without_tax) -  CASE WHEN ("
                        +    "select sum(purchase_price*qty) from purchase_products where purchase_products.prod_id = tp.prod_id and "
                        +           wclause2 + ""
                        +" ) is null THEN 0 ELSE "+
                        "(select sum(purchase_price*qty) from purchase_products "
                        +"where purchase_products.prod_id = tp.prod_id and " + wclause2
                        + " ) END,"
                        + no_decimals + ") as col4 , '' as col5, '' as col6, '' as col7, '' as col8, '01' as col9 from trans_product "
                        + "as tp where " + wclause
                        + " group by tp.prod_id union select '--->' as col0, '' as col1, "
                        + "round((select sum(prod_disc_sum) from trans_product tp where "
                        +wclause+ " ),"+no_decimals+") as col2 , "
                        + "round((select sum(price_with_tax*qty) from trans_product tp where "
                        + wclause + " ) - sum(qty*purchase_price)," + no_decimals + ") as col3 , "
                        + "round((select sum(price_without_tax*qty) from trans_product tp where "
                        + wclause + " ) - sum(qty*purchase_price)," + no_decimals + ") as col4 , "
                        + "'' as col5, '' as col6, '' as col7, '' as col8, '02' as col9 "
                        + "from purchase_products as pp where pp.prod_id in "
                        + "(select prod_id from trans_product tp where "
                        + wclause + " ) and " + wclause2 + "  order by col9, col0; ";
                // Five labels cover col0 to col4; the filler columns col5 to col8 and the col9 tag
                // stay unlabelled.
                hdr = new String[] {
                    context.getString(R.string.rpt_hdr_product),
                        context.getString(R.string.rpt_hdr_barcode),
                        context.getString(R.string.rpt_hdr_discount),
                        context.getString(R.string.rpt_hdr_with_tax),
                        context.getString(R.string.rpt_hdr_without_tax),
                };
                //if extra enabled
                exportEnabled = appHelper.isExtrasValid(context, "profit_report");
                // In every named case sortIdx equals the number of headers (here 5). Only the
                // default case breaks this, pairing 10 with an empty header array.
                sortIdx = 5;
                break;
            case("indicatory_profit") :
                type = "indicatory_profit";
                name = context.getString(R.string.report_title_indicatory_profit);
                descr = context.getString(R.string.report_desc_indicatory_profit);
                // Unlike profit, margin comes from the purchase_price stored on each sold line
                // rather than from purchase_products. Example: qty 2, price_with_tax 10,
                // purchase_price 6 give col3 = 20 - 12 = 8. The totals row repeats the same sums
                // over all filtered lines without grouping.
                query =  "select prod_name as col0, barcode  as col1, "
                        + "round(sum(prod_disc_sum)," +  no_decimals + ") as col2 , "
                        + "round(sum(qty*price_with_tax-qty*purchase_price)," +no_decimals +") as col3 , "
                        + "round(sum(qty*price_without_tax-qty*purchase_price)," + no_decimals + ") as col4 , "
                        + " '' as col5, '' as col6, '' as col7, '' as col8, '01' as col9  from "
                        + "trans_product as tp where " + wclause
                        + " group by tp.prod_id union  select '--->' as col0, '' " +
                        " as col1, "
                        + "round(sum(prod_disc_sum)," + no_decimals + ") as col2 , "
                        + " round(sum(qty*price_with_tax-qty*purchase_price)," + no_decimals+") as col3 , "
                        + "round(sum(qty*price_without_tax-qty*purchase_price)," +no_decimals+") as col4 , "
                        + " '' as col5, '' as col6, '' as col7, '' as col8, '02' as col9  from "
                        + "trans_product as tp where  "+ wclause + "  order by col9, col0; ";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_product),
                        context.getString(R.string.rpt_hdr_barcode),
                        context.getString(R.string.rpt_hdr_discount),
                        context.getString(R.string.rpt_hdr_with_tax),
                        context.getString(R.string.rpt_hdr_without_tax),
                };
                //if extra enabled
                exportEnabled = appHelper.isExtrasValid(context, "profit_report");
                sortIdx = 5;
                break;

            case("purchases_summary") :
                type = "purchases_summary";
                name = context.getString(R.string.report_title_purchases_summary);
                descr = context.getString(R.string.report_desc_purchases_summary);
                // One row per prod_id with total quantity in col2 and rounded cost in col3,
                // filtered by wclause2. Example: 4 units at 2.5 give col3 = 10. The totals row
                // sums the same columns over every matching purchase row.
                query = "select prod_name as col0, barcode as col1, sum(qty) as col2, "
                        + "round(sum(purchase_price*qty)," + no_decimals
                        + ") as col3 , '' as col4, '' as col5, '' as col6,"
                        +" '' as col7, '' as col8, '01' as col9 "
                        + " from purchase_products where "
                        + wclause2 + " group by prod_id union select '--->' as col0, '' as col1, sum(qty) as col2, "
                        + "round(sum(purchase_price*qty)," + no_decimals
                        + ") as col3 , '' as col4, '' as col5, '' as col6,"
                        +" '' as col7, '' as col8, '02' as col9 "
                        + " from purchase_products where "
                        + wclause2 + " order by col9, col0 ";
                // Writes the finished query text, prefixed with "L:", to the app log each time
                // this report is built.
                AppLog.log("L:" + query);
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_product),
                        context.getString(R.string.rpt_hdr_barcode),
                        context.getString(R.string.rpt_hdr_qty),
                        context.getString(R.string.rpt_hdr_sum)
                };
                //if extra enabled
                exportEnabled = appHelper.isExtrasValid(context, "purchase_summary_report");
                sortIdx = 4;
                break;
            case("operators_summary") :
                type = "operators_summary";
                name = context.getString(R.string.report_title_operators_summary);
                descr = context.getString(R.string.report_desc_operators_summary);
                // Groups transactions by op_id, showing op_name with discounted totals with and
                // without tax. The totals row sums the same columns over the whole filtered set,
                // so its col1 equals the sum of the operator rows.
                query = "select op_name as col0, round(sum(with_tax_discounted_sum),"
                        + no_decimals + ") as col1, round(sum(without_tax_discounted_sum),"
                        + no_decimals + ") as col2, '' as col3 "
                        +", '' as col4, '' as col5, '' as col6, '' as col7, '' as col8, '01' as col9 "
                        + " from trans_info where " + wclause
                        + "  group by op_id "
                        + "    union  select '--->' as col0, round(sum(with_tax_discounted_sum),"
                        + no_decimals + ") as col1, round(sum(without_tax_discounted_sum),"
                        + no_decimals + ") as col2, '' as col3                 "
                        +", '' as col4, '' as col5, '' as col6, '' as col7, '' as col8, '02' as col9 "
                        + " from trans_info where " + wclause + "  order by col9, col0 ;";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_name),
                        context.getString(R.string.rpt_hdr_sum),
                        context.getString(R.string.rpt_hdr_without_tax)
                };
                //if extra enabled
                exportEnabled = appHelper.isExtrasValid(context, "operators_reports");
                sortIdx = 3;
                break;

            case("operators_transactions") :
                type = "operators_transactions";
                name = context.getString(R.string.report_title_operators_transactions);
                descr = context.getString(R.string.report_desc_operators_transactions);
                // One row per transaction, with no grouping; the filter is written inline but
                // matches wclause. col4 holds the finalized value and col8 the item_id, while the
                // totals row puts count(*) in col4 and leaves col8 empty.
                query = "select trans_id as col0, op_name as col1, round(with_tax_discounted_sum,"
                        + no_decimals + ") as col2, round(without_tax_discounted_sum,"
                        + no_decimals + ") as col3, "
                        + "finalized as col4, '' as col5, '' as col6, '' as col7, item_id as col8, '01' as col9 "
                        + "from trans_info where  deleted_at is null and returned_at is null and  "
                        + "updated_at >= '" + tlDateFrom + "' and updated_at <= '" + tlDateTo + "' "
                        + " union select '--->' as col0, '' as col1, round(sum(with_tax_discounted_sum"
                        + "),"+no_decimals+") as col2, round(sum(without_tax_discounted_sum)," + no_decimals + ") as col3, "
                        + "count(*) as col4, '' as col5, '' as col6, '' as col7, '' as col8, '02' as col9 "
                        + "from trans_info where  deleted_at is null and returned_at is null and  "
                        + "updated_at >= '" + tlDateFrom + "' and updated_at <= '" + tlDateTo + "' "
                        + " order by col9, col0;";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_id),
                        context.getString(R.string.rpt_hdr_name),
                        context.getString(R.string.rpt_hdr_sum),
                        context.getString(R.string.rpt_hdr_without_tax),
                        context.getString(R.string.rpt_hdr_date_time)
                };
                //if extra enabled
                exportEnabled = appHelper.isExtrasValid(context, "operators_reports");
                // isGrouped is raised here and for the three transaction lists and the discounts
                // report; every other case leaves it false.
                isGrouped = true;
                sortIdx = 5;
                break;

            case("cash_payments") :
                type = "cash_payments";
                name = context.getString(R.string.report_title_cash_payments);
                descr = context.getString(R.string.report_desc_cash_payments);
                // Lists only payment rows with is_cash = 1 in the window, with paid, net and tax
                // amounts rounded and updated_at in col5. The totals row puts the number of cash
                // payments in col1. Example: two cash payments of 12 and 8 give a totals col2 of
                // 20.
                query = "select trans_id as col0, paym_type_name as col1, "
                        + "round(paid," + no_decimals +") as col2, "
                        + "round(without_tax," + no_decimals +") as col3, "
                        + "round(tax," + no_decimals +")  as col4, updated_at as col5, '' as col6, '' as col7, "
                        + "'' as col8, '01' as col9 from trans_payment i where  deleted_at is null and returned_at is null "
                        + "and  updated_at >= '" + tlDateFrom + "' and updated_at <= '" + tlDateTo + "' and is_cash = 1 "
                        + "union select '--->' as col0, count(*) as col1, round(sum(paid),"
                        + no_decimals + ") as col2, round(sum(without_tax)," + no_decimals + ") "
                        + "as col3, round(sum(tax)," + no_decimals + ")  as col4, '' as col5, '' as col6, '' as col7, "
                        + "'' as col8, '02' as col9 from trans_payment i where  deleted_at is null and returned_at is null "
                        + "and  updated_at >= '" + tlDateFrom + "' and updated_at <= '" + tlDateTo + "' and is_cash = 1 "
                        + "order by col9, col0;";

                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_id),
                        context.getString(R.string.rpt_hdr_name),
                        context.getString(R.string.rpt_hdr_paid),
                        context.getString(R.string.rpt_hdr_net),
                        context.getString(R.string.rpt_hdr_tax)
                };
                sortIdx = 5;
                // Export is enabled without an extras check here, as in every other report whose
                // case has no isExtrasValid call.
                exportEnabled = true;
                break;

            case("transactions_list") :
                type = "transactions_list";
                name = context.getString(R.string.report_title_transactions_list);
                descr = context.getString(R.string.report_desc_transactions_list);
                // One row per live transaction in the window, with discounted gross, net and tax
                // sums, finalized time, description and item_id. The totals row uses col4 for
                // count(*) instead of a time.
                query = "select trans_id as col0, round(with_tax_discounted_sum,"
                + no_decimals + ") as col1, round("
                        + "without_tax_discounted_sum,"
                        + no_decimals + ") as col2, round(taxes_discounted_sum,"
                        + no_decimals + ") as col3, "
                        + "finalized as col4, description as col5, "
                        + "'' as col6, '' as col7, item_id as col8, '01' as col9 "
                        + "from trans_info "
                        + "where  deleted_at is null and returned_at is null and  "
                        + "updated_at >= '" + tlDateFrom + "' and updated_at <= '" + tlDateTo + "' "
                        + " union select '--->' as col0, round(sum(with_tax_discounted_sum),"
                        + no_decimals + ") as col1, round(sum(without_tax_discounted_sum),"
                        + no_decimals + ") as col2, round(sum(taxes_discounted_sum),"
                        + no_decimals + ") as col3, "
                        + "count(*) as col4, '' as col5, '' as col6, '' as col7, '' as col8, '02' as col9 "
                        + "from trans_info where  deleted_at is null and returned_at is null and  "
                        + "updated_at >= '" + tlDateFrom + "' and updated_at <= '" + tlDateTo + "' "
                        + " order by col9, col0;";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_id),
                        context.getString(R.string.rpt_hdr_sum),
                        context.getString(R.string.rpt_hdr_without_tax),
                        context.getString(R.string.rpt_hdr_tax),
                        context.getString(R.string.rpt_hdr_date_time),
                        context.getString(R.string.rpt_hdr_desc)
                };
                // Six headers cover col0 to col5, so sortIdx 6 points just past them, following
                // the rule that holds in every named case.
                isGrouped = true;
                exportEnabled = true;
                sortIdx = 6;
                break;

            case("returned_transactions_list") :
                type = "returned_transactions_list";
                name = context.getString(R.string.report_title_returned_transactions_list);
                descr = context.getString(R.string.report_desc_returned_transactions_list);
                // wclause2 keeps returned rows, and the added returned_at is not null keeps only
                // those, so this lists returned transactions. The date bounds are applied a second
                // time inside the same condition, which does not change the result.
                query = "select trans_id as col0, round(with_tax_discounted_sum,"
                        + no_decimals + ") as col1, round("
                        + "without_tax_discounted_sum,"
                        + no_decimals + ") as col2, round(taxes_discounted_sum,"
                        + no_decimals + ") as col3, "
                        + "finalized as col4, description as col5, "
                        + "'' as col6, '' as col7, item_id as col8, '01' as col9 "
                        + "from trans_info "
                        + "where " + wclause2 + " and returned_at is not null "
                        + "and updated_at >= '" + tlDateFrom + "' and updated_at <= '" + tlDateTo + "' "
                        + " union select '--->' as col0, round(sum(with_tax_discounted_sum),"
                        + no_decimals + ") as col1, round(sum(without_tax_discounted_sum),"
                        + no_decimals + ") as col2, round(sum(taxes_discounted_sum),"
                        + no_decimals + ") as col3, "
                        + "count(*) as col4, '' as col5, '' as col6, '' as col7, '' as col8, '02' as col9 "
                        + "from trans_info where " + wclause2 + "  and returned_at is not null  and updated_at >= '"
                        + tlDateFrom + "' and updated_at <= '" + tlDateTo + "' "
                        + " order by col9, col0;";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_id),
                        context.getString(R.string.rpt_hdr_sum),
                        context.getString(R.string.rpt_hdr_without_tax),
                        context.getString(R.string.rpt_hdr_tax),
                        context.getString(R.string.rpt_hdr_date_time),
                        context.getString(R.string.rpt_hdr_desc)
                };
                isGrouped = true;
                exportEnabled = true;
                sortIdx = 6;
                break;

            case("transactions_products_review") :
                type = "transactions_products_review";
                name = context.getString(R.string.report_title_transactions_products_review);
                descr = context.getString(R.string.report_desc_transactions_products_review);
                // One row per sold line, with its transaction id, the product, unit price with
                // tax, quantity and line value after discount, plus ti_id in col8. Example: price
                // 10, qty 3, discount 5 give col4 = 30 - 5 = 25. The totals row counts lines in
                // col1 and sums quantities and values.
                query = "select trans_id as col0, prod_name as col1, "
                        + "round(price_with_tax,"+no_decimals+") as col2, qty as col3, round((price_with_tax*qty)-prod_disc_sum,"+no_decimals+")  as col4, "
                        + "cat_name as col5, '' as col6, '' as col7, ti_id as col8, '01' as col9 "
                        + "from trans_product i "
                        + "where  deleted_at is null and returned_at is null and  updated_at >= '" + tlDateFrom + "' and "
                        + "updated_at <= '" + tlDateTo + "'  union select '--->' as col0, count(*) as col1, '' as col2, "
                        + "sum(qty) as col3, round(sum((price_with_tax*qty)-prod_disc_sum),"+no_decimals+")  as col4, '' as col5, '' as col6, "
                        + "'' as col7, '' as col8, '02' as col9 from trans_product i where  deleted_at is null "
                        + "and returned_at is null and  updated_at >= '" + tlDateFrom + "' and updated_at <= '" + tlDateTo + "' "
                        + "order by col9, col0;";

                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_id),
                        context.getString(R.string.rpt_hdr_product),
                        context.getString(R.string.rpt_hdr_price_with_tax),
                        context.getString(R.string.rpt_hdr_qty),
                        context.getString(R.string.rpt_hdr_value_off_disc),
                        context.getString(R.string.rpt_hdr_categry)
                };
                isGrouped = true;
                exportEnabled = true;
                sortIdx = 6;
                break;

            case("transaction_review") :
                type = "transaction_review";
                name = context.getString(R.string.report_title_transaction_review);
                descr = context.getString(R.string.report_desc_transaction_review);
                // Selects one transaction by item id; columns are numbered from col1 and col8
                // carries the ordering tag: 01 header, 02 products label with op_name, 03 product
                // lines, 04 taxes label, 05 tax lines, 07 discount, 08 payments label, 09
                // payments, 10 a blank row. col9 orders rows within a tag by _id. The 04, 08 and
                // 10 rows have no FROM, so they appear even when no transaction matches. Discount
                // is with_tax_sum minus with_tax_discounted_sum, e.g. 100 - 90 = 10.
                query = "select trans_id as col1, '' as col2,'' as col3, "
                        +"round(with_tax_discounted_sum," +no_decimals +") as col4, "
                        +"round(without_tax_discounted_sum,"+ no_decimals +") as col5, finalized as col6, '' as col7,"
                        + " '01' as col8, '' as col9, '' as col10  "
                        + "from trans_info i where i.item_id = '" + itemID + "' "
                        + "union select 'PRODUCTS:' as col1, '----' as col2,'----' as col3, '' as col4, '' "
                        + "as col5, op_name as col6, '' as col7, '02' as col8, '' as col9, '' as col10 "
                        + "from trans_info i where i.item_id = '" +itemID +"'  union "
                        + "select prod_name as col1, qty  as col2, "
                        + "round(price_with_tax,"+ no_decimals +") as col3, "
                        +  "round(((price_with_tax*qty)-prod_disc_sum),"+ no_decimals +") as col4, "
                        + "round(price_without_tax*qty,"+ no_decimals +") as col5, "
                        + "cat_name as col6, '' as col7, '03' as col8, _id as col9, '' as col10 "
                        + "from trans_product pr where pr.ti_id = '" +itemID +"' "
                        + "union select 'TAXES:' as col1, '----' as col2,'----' as col3, '' as col4, '' as col5, '' as col6, '' as col7,"
                        + " '04' as col8, '' as col9, '' as col10   union "
                        + "select tax_name as col1, round(tax_sum,"+ no_decimals +") as col2, '' as col3, "
                        +"'' as col4, round(taxable,"+ no_decimals +") as col5, '' as col6, '' as col7, "
                        +"'05' as col8, _id as col9, '' as col10 from "
                        + "trans_tax t where t.ti_id = '" + itemID +"' "
                        + "union select 'DISCOUNT:' as col1, round((with_tax_sum-with_tax_discounted_sum),"
                        + no_decimals + ") as col2,'' as col3, '' as col4, '' as col5, '' as col6, '' as col7, "
                        +  "'07' as col8, '' as col9, '' as col10  from trans_info i where i.item_id = '" +itemID +"' "
                        + "union select 'PAYMENTS:' as col1, '----' as col2,'----' as col3, '' as col4, '' as col5, '' as col6, '' as col7, '08' as col8, '' as col9, '' as col10   union "
                        + "select paym_type_name as col1, '' as col2, '' as col3, "
                        + "round(paid,"+no_decimals+") as col4, "
                        + "round(paid-tax,"+no_decimals+") as col5, '' as col6, '' as col7, "
                        + "'09' as col8, _id as col9, '' as col10 from "
                        + "trans_payment p where p.ti_id = '" + itemID + "' "
                        + "union select '' as col1, '' as col2,'' as col3, "
                        + "'' as col4, '' as col5, '' as col6, '' as col7, "
                        + "'10' as col8, '' as col9, '' as col10 "
                        + "order by col8, col9 asc;";
                // The trailing comments name col1 to col6 because this query numbers its columns
                // from col1 rather than col0.
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_item), //col1
                        context.getString(R.string.rpt_hdr_qty_val), //col2
                        context.getString(R.string.rpt_hdr_price), //col3
                        context.getString(R.string.rpt_hdr_value_off_disc), //col4
                        context.getString(R.string.rpt_hdr_net_val_taxable),//col5
                        context.getString(R.string.rpt_hdr_extra)//col6
                };
                // Six headers pair with sortIdx 6, as in the other named cases.
                sortIdx = 6;
                isGrouped = false;
                // withDetail is raised only in this case and invoice_review.
                withDetail = true;
                exportEnabled = true;
                break;

            case("invoice_review") :
                type = "invoice_review";
                name = context.getString(R.string.report_title_invoice_review);
                descr = context.getString(R.string.report_desc_invoice_review);
                // Produces up to four rows per invoice with this item_id, keyed by the number in
                // col5: 1 document name, generated value and credit terms; 2 buyer fields joined
                // by newlines beside the seller; 3 currency and notes; 4 net, gross and tax
                // totals. Ordering by col5 therefore places currency and notes before the totals
                // even though they are selected last.
                query = "select doc_name as col1, generated as col2, credit_terms as col3, "
                        +"'' as col4, 1 as col5, '' as col6, '' as col7, '' as col8, '' as col9, '' as col10"
                        + " from invoices where item_id = '"
                        + itemID+ "' union select 'Buyer/Seller ' as col1, buyer_ident||'\n'||buyer_name||'\n'||buyer_detail as col2, "
                        +"seller as col3, '' as col4, 2 as col5, '' as col6, '' as col7, '' as col8, '' as col9, '' as col10 from invoices "
                        +"where item_id = '" + itemID + "'"
                        +" union select round(without_tax_sum," + no_decimals + ") as col1, "
                        +"round(sum,"+no_decimals+") as col2, round(taxes_sum,"+no_decimals+") as col3, '' as col4, 4 as col5, '' as col6, '' as col7, '' as col8, '' as col9, '' as col10 "
                        +"from invoices where item_id = '" + itemID +"' "
                        + "union select '' as col1, currency as col2, "
                        +"notes as col3, '' as col4, 3 as col5, '' as col6, '' as col7, '' as col8, '' as col9, '' as col10 "
                        +"from invoices where item_id = '" + itemID + "' order by col5";
                // Each label is a single space, giving three columns with blank headings.
                hdr = new String[] {
                        " ", //col1
                        " ", //col2
                        " " //col3
                };
                // sortIdx 3 matches the three headers.
                sortIdx = 3;
                isGrouped = false;
                withDetail = true;
                exportEnabled = true;
                break;

            case("discounts") :
                type = "discounts";
                name = context.getString(R.string.report_title_discounts);
                descr = context.getString(R.string.report_desc_discounts);
                // col2 joins the amount, a percent sign when calculation is percent, and a scope
                // marker. Example: amount 5, percent, transaction scope give 5% (T), while a value
                // discount on a product gives 5 (P). The totals row only counts the discount rows
                // in col1.
                query = "select trans_id as col0, disc_name as col1, amount "
                        + "|| '' || CASE WHEN calculation = 'value' THEN '' WHEN "
                        +"calculation = 'percent' THEN '%' ELSE '' END  || ' ' || "
                        + "CASE WHEN scope = 'transaction' THEN '(T)' WHEN scope = "
                        + "'product' THEN '(P)' ELSE '' END as col2, updated_at as col3, '' as col4, "
                        + "'' as col5, '' as col6, '' as col7, ti_id as col8, '01' as col9  from "
                        + "trans_discount where  "
                        + "deleted_at is null and returned_at is null and   updated_at >= '"
                        + tlDateFrom + "' and updated_at <= '" + tlDateTo + "'  "
                        + "union select '--->' as col0, count(*) as col1, '' as col2, '' as col3, '' as col4, '' as col5, "
                        + "'' as col6, '' as col7, '' as col8, '02' as col9  from trans_discount "
                        + "where  deleted_at is null "
                        + "and returned_at is null and   updated_at >= '"
                        + tlDateFrom + "' and updated_at <= '" + tlDateTo + "'"
                        + " order by col9, col0; ";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_trans_id),
                        context.getString(R.string.rpt_hdr_name),
                        context.getString(R.string.rpt_hdr_scope_type),
                        context.getString(R.string.rpt_hdr_date)
                };
                //if extra enabled
                exportEnabled = appHelper.isExtrasValid(context, "discounts_report");
                isGrouped = true;
                sortIdx = 4;
                break;

            case("categories_summary") :
                type = "categories_summary";
                name = context.getString(R.string.report_title_categories_summary);
                descr = context.getString(R.string.report_desc_categories_summary);
                // Groups sold lines by cat_id, showing net and gross sales, count(item_id) and
                // quantity. Quantity is rounded to a fixed 2 places rather than to no_decimals.
                // Example: quantities 1.255 and 2 sum to 3.255, which rounds to 3.25 or 3.26
                // depending on how the database rounds.
                query = "select cat_name as col0, round(sum(price_without_tax*qty)," + no_decimals
                        + ") as col1, round(sum(price_with_tax*qty)," + no_decimals
                        + ") as col2, count(item_id) as col3,round( sum(qty),2) as col4, '' as col5,"
                        +" '' as col6, '' as col7, '' as col8, '01' as col9 "
                        + " from trans_product where  deleted_at is null and returned_at is null and  "
                        + "updated_at >= '" + tlDateFrom + "' and updated_at <= '" + tlDateTo + "' group by cat_id "
                        + "     union select '--->' as col0, round(sum(price_without_tax*qty),"
                        +no_decimals+") as col1, round(sum(price_with_tax*qty),"
                        +no_decimals+") as col2, count(item_id) as col3, round(sum(qty),2) as col4, '' as col5, "
                        +"'' as col6, '' as col7, '' as col8, '02' as col9  from trans_product where  "
                        +"deleted_at is null and returned_at is null and  "
                        +" updated_at >= '" + tlDateFrom + "' and updated_at <= '" + tlDateTo + "' "
                        + "order by col9, col0;";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_categry),
                        context.getString(R.string.rpt_hdr_without_tax),
                        context.getString(R.string.rpt_hdr_with_tax),
                        context.getString(R.string.rpt_hdr_count),
                        context.getString(R.string.rpt_hdr_qty)
                };
                sortIdx = 5;
                exportEnabled = true;
                break;

            case("products_statistics") :
                type = "products_statistics";
                name = context.getString(R.string.report_title_products_statistics);
                descr = context.getString(R.string.report_desc_products_statistics);
                // Groups sold lines by prod_id, showing quantity and net and gross sales, with
                // col5 taken from the product's current purchase_price in the products table
                // through a correlated subquery. The totals row puts count(distinct prod_id) in
                // col1, so it counts products rather than lines.
                query = "select prod_name as col0, barcode as col1, sum(qty) "
                        + "as col2, round(sum(price_without_tax*qty),"
                        +no_decimals+") as col3, round(sum(price_with_tax*qty),"
                        +no_decimals+") as col4,(select purchase_price "
                        +"from products p where i.prod_id = p.item_id) as col5, '' as col6, '' as col7, "
                        + "'' as col8, '01' as col9 from trans_product i where  "
                        +"deleted_at is null and returned_at is null and  "
                        +"updated_at >= '" + tlDateFrom +"' and updated_at <= '" +tlDateTo + "' "
                        + "group by prod_id union select '--->' as col0, count(distinct prod_id) as col1, "
                        +"sum(qty) as col2, round(sum(price_without_tax*qty),"
                        +no_decimals+") as col3, "
                        +"round(sum(price_with_tax*qty),"
                        +no_decimals+") as col4,'' as col5, '' as col6, '' as col7, '' as col8, '02' as col9 from "
                        +"trans_product where  deleted_at is null and returned_at is null and  "
                        +"updated_at >= '" + tlDateFrom +"' and updated_at <= '" +tlDateTo + "'  "
                        + "order by col9, col0;";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_product),
                        context.getString(R.string.rpt_hdr_barcode),
                        context.getString(R.string.rpt_hdr_qty),
                        context.getString(R.string.rpt_hdr_net),
                        context.getString(R.string.rpt_hdr_with_tax),
                        context.getString(R.string.rpt_hdr_curr_purch_price)
                };
                sortIdx = 6;
                exportEnabled = true;
                break;

            case("zero_negative_stock") :
                type = "zero_negative_stock";
                name = context.getString(R.string.report_title_zero_negative_stock);
                descr = context.getString(R.string.report_desc_zero_negative_stock);
                // Not date-filtered: lists every non-deleted product whose stock is zero or below,
                // rounded to 6 places, and the totals row counts them in col1.
                query = "select prod_name as col0, barcode as col1, round(stock,6) as col2, "
                        +"'' as col3, '' as col4, "
                        +"'' as col5, '' as col6, '' as col7, '' as col8, '01' as col9  "
                        + "from products where deleted_at is null and stock <= 0.00 union "
                        + "select '" + "--->" + "'"
                        + " as col0, count(*) as col1, '' as col2, '' as col3, '' as col4, '' as col5, "
                        +"'' as col6, '' as col7, '' as col8, '02' as col9  from products where "
                        +"deleted_at is null "
                        +"and stock <= 0.00 "
                        +"order by col9, col0; ";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_product),
                        context.getString(R.string.rpt_hdr_barcode),
                        context.getString(R.string.rpt_hdr_stock)
                };
                sortIdx = 3;
                exportEnabled = true;
                break;

            case("stock_value") :
                type = "stock_value";
                name = context.getString(R.string.report_title_stock_value);
                descr = context.getString(R.string.report_desc_stock_value);
                // Also not date-filtered. col4 values each product at purchase price times stock,
                // with negative stock counted as 0. Example: stock 5 at price 4 gives 20, and
                // stock -3 gives 0. The totals row counts products in col1 and sums col4 over
                // them.
                query = "select prod_name as col0, barcode as col1, round(stock, 6) as col2, "
                        +"round(purchase_price,"+no_decimals+") as col3, "
                        + "round(purchase_price*(case when stock <0 then 0 else stock end),"
                        +no_decimals+") as col4, '' "
                        + "as col5, '' as col6, '' as col7, '' as col8, '01' as col9  from products where "
                        +"deleted_at is null "
                        + "union select '" + "--->" + "'"
                        + " as col0, count(*) as col1, '' as col2, '' as col3, "
                        +"round(sum(purchase_price*(case when stock <0 then 0 else stock end)),"
                        +no_decimals+") as col4, '' as col5, '' as col6, '' as col7, '' as col8, "
                        +"'02' as col9  from products where deleted_at is null order by col9, col0; ";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_product),
                        context.getString(R.string.rpt_hdr_barcode),
                        context.getString(R.string.rpt_hdr_stock),
                        context.getString(R.string.rpt_hdr_curr_purch_price),
                        context.getString(R.string.rpt_hdr_value)
                };
                sortIdx = 5;
                // Logs the query text under the report name as its tag.
                AppLog.logWithTag(reportName, query);
                exportEnabled = true;
                break;

            case("payments_summary") :
                type = "payments_summary";
                name = context.getString(R.string.report_title_payments_summary);
                descr = context.getString(R.string.report_desc_payments_summary);
                // Groups payments by paym_type_id, showing paid, net and tax sums and the number
                // of payments. The totals row's col4 counts every payment in the window, so it
                // equals the sum of the group counts.
                query = "select paym_type_name as col0, round(sum(paid),"
                        + no_decimals + ") as col1, round(sum(without_tax),"
                        + no_decimals + ") as col2, round(sum(tax),"
                        + no_decimals + ") as col3,"
                        + " count(*) as col4, '' as col5, '' as col6, '' as col7,"
                        + " '' as col8, '01' as col9  from trans_payment where  "
                        + "deleted_at is null and returned_at is null and  "
                        + "updated_at >= '" + tlDateFrom + "' and updated_at <= '"
                        + tlDateTo + "' group by paym_type_id union select '--->' as col0, "
                        + "round(sum(paid)," + no_decimals
                        + ") as col1, round(sum(without_tax),"
                        + no_decimals + ") as col2, round(sum(tax),"
                        + no_decimals +") as col3,"
                        + " count(*) as col4, '' as col5, "
                        + "'' as col6, '' as col7, '' as col8, '02' as col9  from trans_payment "
                        + "where  "
                        + "deleted_at is null and returned_at is null and  "
                        + "updated_at >= '" + tlDateFrom + "' and updated_at <= '"
                        + tlDateTo + "' order by col9, col0;";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_payment),
                        context.getString(R.string.rpt_hdr_sum),
                        context.getString(R.string.rpt_hdr_without_tax),
                        context.getString(R.string.rpt_hdr_tax),
                        context.getString(R.string.rpt_hdr_qty)
                };
                sortIdx = 5;
                exportEnabled = true;
                break;


            case("taxes_summary") :
                type = "taxes_summary";
                name = context.getString(R.string.report_title_taxes_summary);
                descr = context.getString(R.string.report_desc_taxes_summary);
                // Groups tax rows by tax_id, showing the tax amount, taxable base and number of
                // rows. Example: two rows with tax 2.3 and 4.6 give col1 = 6.9.
                query ="select tax_name as col0, round(sum(tax_sum)," + no_decimals + ") as col1, "
                        + "round(sum(taxable)," + no_decimals + ") as col2, "
                        + "count(*) as col3,"
                        +" '' as col4, '' as col5, '' "
                        + "as col6, '' as col7, '' as col8, '01' as col9  from "
                        + "trans_tax where  deleted_at is null and returned_at is null and  "
                        + "updated_at >= '" + tlDateFrom +"' and updated_at <= '"
                        + tlDateTo +"' group by tax_id union select '--->' as col0, "
                        + "round(sum(tax_sum)," + no_decimals + ") as col1, "
                        + "round(sum(taxable)," + no_decimals + ") as col2, "
                        + "count(*) as col3, '' as col4, "
                        + "'' as col5, '' as col6, '' as col7, '' as col8, '02' as col9  from "
                        + "trans_tax where  deleted_at is null and returned_at is null and  "
                        + "updated_at >= '" + tlDateFrom +"' and updated_at <= '"
                        + tlDateTo +"' order by col9, col0;";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_tax),
                        context.getString(R.string.rpt_hdr_sum),
                        context.getString(R.string.rpt_hdr_taxable),
                        context.getString(R.string.rpt_hdr_qty)
                };
                sortIdx = 4;
                exportEnabled = true;
                break;

            case("tax_free") :
                type = "tax_free";
                name = context.getString(R.string.report_title_tax_free);
                descr = context.getString(R.string.report_desc_tax_free);
                // Same layout as taxes_summary, but only tax rows flagged tax_free = 1 count, both
                // in the groups and in the totals row.
                query = "select tax_name as col0, round(sum(tax_sum)," + no_decimals + ") as col1, "
                        + "round(sum(taxable)," + no_decimals + ") as col2, "
                        + "count(*) as col3,"
                        +" '' as col4, '' as col5, '' "
                        +"as col6, '' as col7, '' as col8, '01' as col9  from "
                        + "trans_tax where  deleted_at is null and returned_at is null "
                        + "and  updated_at >= '" + tlDateFrom +"' and updated_at <= '"
                        + tlDateTo +"' and tax_free = 1 group by tax_id union "
                        + "select '--->' as col0, "
                        + "round(sum(tax_sum)," + no_decimals + ") as col1, "
                        + "round(sum(taxable)," + no_decimals + ") as col2, count(*) "
                        + "as col3, '' as col4, "
                        + "'' as col5, '' as col6, '' as col7, '' as col8, '02' as col9  from "
                        + "trans_tax where  deleted_at is null and returned_at is null "
                        + "and  updated_at >= '" + tlDateFrom +"' and updated_at <= '"
                        + tlDateTo +"' and tax_free = 1 order by col9, col0;";
                hdr = new String[] {
                        context.getString(R.string.rpt_hdr_tax),
                        context.getString(R.string.rpt_hdr_sum),
                        context.getString(R.string.rpt_hdr_taxable),
                        context.getString(R.string.rpt_hdr_qty)
                };
                sortIdx = 4;
                exportEnabled = true;
                break;

            // Any key without a case, including null-free unknown strings, yields empty strings,
            // an empty query, no headers and all flags false, so callers get an empty report
            // rather than an exception.
            default :
                type = "";
                name = "";
                descr = "";
                query = "";
                hdr = new String[] {
                };
                sortIdx = 10;
        }

        // Passes the caller's original dateFrom and dateTo, not the escaped copies used in the
        // SQL.
        rt = new ReportType(type, name, descr, sortIdx, query,
                hdr, isGrouped, withDetail, exportEnabled,
                dateFrom, dateTo);

        return rt;
    }
}
