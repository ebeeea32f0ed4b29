/*
 * Renders each invoice as a list row and wires the row's actions: opening a review report,
 * deleting or restoring through ProviderRepository, printing, and showing or sending the invoice
 * document. getView binds the row fields and builds the listeners. The show and send listeners
 * work out a file path, then either open or email an existing file or call generatePdfFor.
 * generatePdfFor picks a generator from the "pdf_gen_type" setting and passes the action on.
 * Delete and restore never touch the held list; they send a reload-invoices broadcast so the list
 * can be rebuilt.
 */
package app.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import app.data.ProviderRepository;
import app.util.AppHelper;
import app.util.CashBroadcaster;
import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.activities.ReportingActivity;
import pl.garlator.cashsalepos.models.Invoice;

public class InvoiceAdapter extends BaseAdapter {
  AppHelper utils = new AppHelper();
  private Context context;
  /**
   * Backing list read by position in getView, getCount and at print time; the adapter itself never
   * adds or removes entries.
   */
  private ArrayList<Invoice> invoices;

  /**
   * Created once in the constructor and reused for every row.
   */
  LayoutInflater inflater;

  public InvoiceAdapter(Context context, ArrayList<Invoice> invoices) {
    this.context = context;
    this.invoices = invoices;
    inflater = LayoutInflater.from(context);
  }

  // Regenerates the invoice document with the configured generator if storage access is granted
  public void generatePdfFor(final WebView mWebView, Invoice invoice, String file_path,
                             View view, String action) {

    boolean hasPermission = true;

    try {
      hasPermission = utils.checkStoragePermission((Activity) context);
    } catch (Exception ex) {
    }

    if (hasPermission) {
      // The "pdf_gen_type" setting selects the generator. "light" and any unrecognised value both
      // go to sendReceiptViaOtherChannel, "js" renders through the row's own WebView, and "image"
      // uses sendReceiptViaChannel.
      String pdfGenTypeStr = utils.getSetting(context, "pdf_gen_type").setting_value;
      // Printout text here is built with the flag true, while the print button builds it with
      // false; the action string ("show" or "send") is passed to the generator unchanged.
      String invoiceData = new AppHelper().buildPrintoutText(invoice, true, context);

      try {
        if (pdfGenTypeStr.equals("light")) {
          utils.sendReceiptViaOtherChannel(context, invoiceData, file_path, action);
        } else if (pdfGenTypeStr.equals("js")) {
          utils.loadPdfPreview(mWebView, invoiceData, file_path, action);
        } else if (pdfGenTypeStr.equals("image")) {
          utils.sendReceiptViaChannel(context, invoiceData, file_path, action);
        } else {
          utils.sendReceiptViaOtherChannel(context, invoiceData, file_path, action);
        }
      } catch (OutOfMemoryError e) {
        e.printStackTrace();
        System.gc();
        Toast.makeText(context, "Not enough memory to generate the document",
              Toast.LENGTH_LONG).show();
      }
    } else {
      // Without storage permission nothing is generated; only the clicked button is flashed.
      utils.flashView(view);
    }
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    // A new row is inflated on every call and convertView is ignored, so every listener and
    // visibility below starts from the layout defaults.
    View itemView = inflater.inflate(R.layout.frag_invoice_admin, null);

    final Invoice invoice = invoices.get(position);

    String doc_name = invoice.doc_name;

    TextView trans_id = (TextView) itemView.findViewById(R.id.trans_id_view);
    TextView sum_with_tax = (TextView) itemView.findViewById(R.id.with_tax_view);
    TextView sum_without_tax = (TextView) itemView.findViewById(R.id.without_tax_view);
    TextView buyerIdent = (TextView) itemView.findViewById(R.id.buyer_ident_view);
    TextView buyerName = (TextView) itemView.findViewById(R.id.buyer_name_view);
    TextView buyerDetail = (TextView) itemView.findViewById(R.id.buyer_detail_view);

    Button deleteButton = (Button) itemView.findViewById(R.id.delete_view);
    Button undelete_button = (Button) itemView.findViewById(R.id.undelete_view);
    Button previewButton = (Button) itemView.findViewById(R.id.preview_view);
    Button pdfButton = (Button) itemView.findViewById(R.id.show_pdf_view);
    Button sendButton = (Button) itemView.findViewById(R.id.send_view);
    Button printButton = (Button) itemView.findViewById(R.id.print_view);

    ImageView iconImageView = (ImageView) itemView.findViewById(R.id.icon_view);
    final WebView mWebView = (WebView) itemView.findViewById(R.id.webView);
    LinearLayout clickView = (LinearLayout) itemView.findViewById(R.id.invoice_cont_view);

    trans_id.setText(invoice.doc_name + " (" + invoice.generated + ")");
    sum_with_tax.setText(utils.formatMoney(invoice.sum));
    sum_without_tax.setText(utils.formatMoney(invoice.without_tax_sum));
    buyerIdent.setText("" + invoice.buyer_ident);
    buyerName.setText("" + invoice.buyer_name);
    buyerDetail.setText("" + invoice.buyer_detail);

    // Deleted invoices swap the delete button for the restore button and dim the icon to half
    // opacity; other rows rely on the fresh inflation for the normal state.
    if (invoice.deleted_at != null) {
      deleteButton.setVisibility(View.GONE);
      undelete_button.setVisibility(View.VISIBLE);
      iconImageView.setAlpha(0.5f);
    }

    // Copied into finals so the anonymous listeners below can capture them.
    final String itemId = invoice.item_id;
    final String invoiceDocName = invoice.doc_name;
    final String file_name = invoice.file_name;

    final Invoice currentInvoice = invoices.get(position);

    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        utils.fadeIn(view);
        // Confirm to remove item from database
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(R.string.dialog_title_confirmation);
        alert.setMessage(context.getString(R.string.dialog_message_delete_invoice) + invoiceDocName + "?");

        alert.setPositiveButton(context.getString(R.string.button_delete),
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  dialog.dismiss();

                  // deleteInvoice is called with false here and with true by the restore button;
                  // the broadcast afterwards is what refreshes the list.
                  new ProviderRepository(context).deleteInvoice(itemId, false);
                  Toast.makeText(context, context.getString(R.string.message_deleted_space) +
                        invoiceDocName, Toast.LENGTH_SHORT).show();

                  new CashBroadcaster(context).sendReloadInvoices();
                }
              });

        alert.setNegativeButton(context.getString(R.string.button_cancel),
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  dialog.dismiss();
                }
              });

        alert.show();
      }
    });

    final View.OnClickListener pdfClickListener = new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        utils.fadeIn(view);
        // Determine from which path to load PDF
        String file_path = file_name;

        // A bare file name is placed in the external cache dir with the generator's type code as
        // prefix, e.g. "inv1.pdf" becomes "<cache>/<code>_inv1.pdf"; a name containing "/" is used
        // as a full path.
        if (!file_name.contains("/")) {
          String pdfGenTypeStr = utils.getSetting(context, "pdf_gen_type").setting_value;

          file_path = context.getExternalCacheDir() + "/" +
                utils.getTypeCode(pdfGenTypeStr) + "_" + file_name;
        }

        File f = new File(file_path);

        // An existing file is opened directly; otherwise a toast is shown and the document is
        // regenerated at the same path with the "show" action.
        if (f.exists()) {
          utils.openPdfFile(context, file_path);
        } else {
          Toast.makeText(context, R.string.message_regereting_file, Toast.LENGTH_SHORT).show();
          generatePdfFor(mWebView, currentInvoice, file_path, view, "show");
        }
      }
    };

    final View.OnClickListener sendClickListener = new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        utils.fadeIn(view);
        // Determine from which path to load PDF
        String file_path = file_name;

        // Same path rule as the show listener, so both buttons look for the same file.
        if (!file_name.contains("/")) {
          String pdfGenTypeStr = utils.getSetting(context, "pdf_gen_type").setting_value;

          file_path = context.getExternalCacheDir() + "/" +
                utils.getTypeCode(pdfGenTypeStr) + "_" + file_name;
        }

        File f = new File(file_path);

        // An existing file is emailed through sendReportEmail; a missing one is regenerated with
        // the "send" action.
        if (f.exists()) {
          utils.sendReportEmail(context, file_path);
        } else {
          Toast.makeText(context, R.string.message_regereting_file, Toast.LENGTH_SHORT).show();
          generatePdfFor(mWebView, currentInvoice, file_path, view, "send");
        }
      }
    };

    sendButton.setOnClickListener(sendClickListener);

    printButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        utils.fadeIn(view);
        // The invoice is read from the list at click time, not when the row was bound.
        String invoiceData = new AppHelper().buildPrintoutText(invoices.get(position),
              false, context);

        utils.printTextItem(context, invoiceData, false, null, "report");
      }
    });

    undelete_button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        utils.fadeIn(view);
        new ProviderRepository(context).deleteInvoice(itemId, true);
        Toast.makeText(context, context.getString(R.string.message_undeleted) +
              doc_name, Toast.LENGTH_SHORT).show();

        new CashBroadcaster(context).sendReloadInvoices();
      }
    });

    // Open the invoice review report
    final View.OnClickListener printClickListener = new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        utils.fadeIn(view);
        // Opens ReportingActivity as a subreport of "invoice_review" for this invoice's item_id.
        Intent transactionIntent = new Intent(context, ReportingActivity.class);
        transactionIntent.putExtra("report_tag", "invoice_review");
        transactionIntent.putExtra("is_subreport", true);
        transactionIntent.putExtra("record_id", itemId);
        // Required because the activity is started from the application context, which is not an
        // Activity.
        transactionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(transactionIntent);
      }
    };

    // Tapping the row body and the preview button both open the review report.
    clickView.setOnClickListener(printClickListener);
    previewButton.setOnClickListener(printClickListener);
    pdfButton.setOnClickListener(pdfClickListener);

    return itemView;
  }

  @Override
  public int getCount() {
    return invoices.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns null for every position; rows read invoices straight from the list.
    return null;
  }

  @Override
  public long getItemId(int position) {
    // Every row reports id 0.
    return 0;
  }
}
