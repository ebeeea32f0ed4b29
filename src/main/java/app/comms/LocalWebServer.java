/*
 * Runs an embedded HTTP server on port 8080 that peers and browsers on the local network use for
 * sync data, live sale events, product lookups and reports. serve parses the request body and then
 * dispatches on the message_type parameter. sync_post_* payloads go to SyncHandler. sync_retr_*
 * requests return repository lists wrapped in a Message. Sale and order events are re-sent as app
 * broadcasts through CashBroadcaster. Requests without message_type are served from the app
 * assets, except reports_data/index.html, which returns report grid JSON. Several endpoints answer
 * with a JSON error unless isExtrasValid reports the matching extra.
 */
package app.comms;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Base64;

import com.google.gson.Gson;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.data.ProviderRepository;
import app.core.SyncHandler;
import app.util.AppHelper;
import app.util.AppLog;
import app.util.AppState;
import app.util.CashBroadcaster;

import pl.garlator.cashsalepos.R;
import pl.garlator.cashsalepos.models.Image;
import pl.garlator.cashsalepos.models.Message;
import pl.garlator.cashsalepos.models.PeerDevice;
import pl.garlator.cashsalepos.models.Product;
import pl.garlator.cashsalepos.models.ReportGridData;
import pl.garlator.cashsalepos.models.ReportType;
import pl.garlator.cashsalepos.models.Transaction;

public class LocalWebServer extends NanoHTTPD {
    AppHelper prefs = new AppHelper();
    Gson gson = new Gson();
    /**
     * Static and reassigned by every constructor call; all handlers read it, so the latest
     * instance's context wins.
     */
    static Context appContext;
    AppState session = AppState.getInstance();


    /**
     * Listening begins inside the constructor. start(5000, false) sets a 5000 ms socket read
     * timeout on a non-daemon thread. An IOException here, for example when the port is taken,
     * fails construction.
     */
    public LocalWebServer(Context ctx) throws IOException {
        super(8080);
        appContext = ctx;
        start(5000, false);
    }

    /**
     * Adds the same CORS and JSON content-type headers that several branches below set inline;
     * used here for the early JSON error replies.
     */
    private Response addCorsHeaders(NanoHTTPD.Response resp) {
        resp.addHeader("Access-Control-Allow-Origin", "*");
        resp.addHeader("Access-Control-Allow-Headers", "X-Requested-With");
        resp.addHeader("Content-Type", "application/json");
        return resp;
    }

    /**
     * Reads the stream as text line by line and appends "\n" after each line, so CRLF endings
     * become LF and non-empty output always ends with a newline. The stream is closed afterwards,
     * but not if reading throws.
     */
    public static String readStream(InputStream stream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            builder.append(line).append("\n");
        }
        reader.close();
        return builder.toString();
    }

    /**
     * With the operators setting on, only messages flagged is_encrypted are decrypted and passed
     * on, and unflagged ones produce no call. With it off, the payload is passed as received,
     * without decryption. The caller's IP travels with the message to SyncHandler.
     */
    private void forwardMessage(Map<String, String> params, String ip) {
        Message rcvdMesg = gson.fromJson(params.get("message_json"), Message.class);
        String msgObj = "";
        if (prefs.getBooleanSetting(appContext, "operators")) {
            if (rcvdMesg.is_encrypted) {
                msgObj = rcvdMesg.json_payload;
                msgObj = prefs.decryptWithKey(appContext, msgObj);
                rcvdMesg.json_payload = msgObj;
                new SyncHandler(appContext).processSyncMessageSafely(params.get("message_type"), msgObj, ip);
            }
        } else {
            msgObj = rcvdMesg.json_payload;
            new SyncHandler(appContext).processSyncMessageSafely(params.get("message_type"), msgObj, ip);
        }
    }

    /**
     * Returns the input only when the whole string has the digit shape of "yyyy-mm-dd hh:mm:ss";
     * otherwise it returns the fixed fallback. Only digit positions are checked, not ranges, so a
     * month of 99 passes, while a one-digit month or a missing time part falls back.
     */
    private String sanitizeDate(String fromTo) {
        String validFromTo = "2020-01-01 00:00:00";
        if (prefs.isNonEmptyString(fromTo)) {
            String pattern = "\\d\\d\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
            Matcher matcher = Pattern.compile(pattern).matcher(fromTo);
            if (matcher.matches()) {
                validFromTo = fromTo;
            }
        }
        return validFromTo;
    }

    @Override
    public Response serve(IHTTPSession session) {
        // parseBody merges form fields from a POST into the parameters read next and fills files
        // with temporary upload paths. Parse failures are only printed, and dispatch continues
        // with whatever parameters exist.
        Map<String, String> files = new HashMap<String, String>();
        try {
            session.parseBody(files);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ResponseException re) {
            re.printStackTrace();
        }
        Map<String, String> params = session.getParms();
        String result = "";
        // Each branch sets result, which the final line sends as a plain OK response. Branches
        // that need CORS headers return early, and an unknown message_type falls through with an
        // empty body.
        if (params.get("message_type") != null) {
            if (params.get("message_type").equals("check_comm")) {
                result = "PONG";
            } else if (params.get("message_type").equals("pong_request")) {
                // The ping back to respond_ip runs asynchronously in PingTask, so "PONG" is
                // returned without waiting for it.
                String respondIP = params.get("respond_ip");
                String requestId = params.get("request_id");
                PingTask pingTask = new PingTask();
                pingTask.execute(respondIP, requestId);
                result = "PONG";
            } else if (params.get("message_type").equals("respond_pong")) {
                String requestId = params.get("request_id");
                // Broadcasts the incoming pong for request_id; the HTTP reply stays empty.
                new CashBroadcaster(appContext).sendResultPong("incoming", requestId, null, "");
            } else if (params.get("message_type").equals("notify")) {
                // Replies with this device's id, local IP and device type wrapped in a Message. It
                // then decrypts the sender's payload when flagged and records the sender through
                // updatePeer.
                String remoteAddress = prefs.getLocalIpAddress(appContext);
                PeerDevice selfDevice = new PeerDevice(prefs.getPreference(appContext, "device_id"), remoteAddress, this.session.getDeviceType(), false);
                result = gson.toJson(new Message(appContext, gson.toJson(selfDevice)));
                Message rcvdMesg = gson.fromJson(params.get("message_json"), Message.class);
                if (rcvdMesg.is_encrypted) {
                    String msgObj = rcvdMesg.json_payload;
                    msgObj = prefs.decryptWithKey(appContext, msgObj);
                    rcvdMesg.json_payload = msgObj;
                }
                PeerDevice remoteDevice = gson.fromJson(rcvdMesg.json_payload, PeerDevice.class);
                prefs.updatePeer(remoteDevice, appContext);
            } else if (params.get("message_type").equals("sync_post_products")
                    || params.get("message_type").equals("sync_post_categories")
                    || params.get("message_type").equals("sync_post_payment_types")
                    || params.get("message_type").equals("sync_post_taxes")
                    || params.get("message_type").equals("sync_post_discounts")
                    || params.get("message_type").equals("sync_post_settings")
                    || params.get("message_type").equals("sync_post_images")
                    || params.get("message_type").equals("sync_post_buyers")
                    || params.get("message_type").equals("sync_post_descriptions")
                    || params.get("message_type").equals("sync_post_open_trans")
                    || params.get("message_type").equals("sync_post_purchases")
                    || params.get("message_type").equals("sync_post_purchase_products")
                    || params.get("message_type").equals("sync_post_stock_changes")
                    || params.get("message_type").equals("sync_post_printers")
                    || params.get("message_type").equals("sync_post_peer_devices")
                    || params.get("message_type").equals("sync_post_operators")
                    || params.get("message_type").equals("sync_post_roles")) {
                // The HTTP caller's address is forwarded with the message; the reply body is
                // empty.
                String forwardIp = session.getRemoteIpAddress();
                forwardMessage(params, forwardIp);
                result = "";
            } else if (params.get("message_type").equals("sync_retr_products")) {
                // record_id is passed on as the filter argument of the list call. Each sync_retr
                // branch below follows the same steps with its own list method: a new repository,
                // the list serialized to JSON, and that JSON wrapped in a new Message as the
                // reply.
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                ArrayList<Product> rcrds = repoP.listProducts("", "", timestamp, true, false, false);
                result = gson.toJson(new Message(appContext, gson.toJson(rcrds)));
            } else if (params.get("message_type").equals("sync_retr_categories")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listCategories("", timestamp, true, false));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_payment_types")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listPaymentTypes("", timestamp, true, false));
                result = gson.toJson(new Message(appContext, rcrdsJson));
                // Only the payment types branch logs its full response.
                AppLog.logTagged("payment_types-Resp", result);
            } else if (params.get("message_type").equals("sync_retr_taxes")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listTaxes("", timestamp, true));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_discounts")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listDiscounts("", timestamp, true));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_settings")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listSettings("", timestamp));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_images")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listImages("", timestamp, true));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_buyers")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listBuyers("", timestamp, "", true));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_descriptions")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listDescriptions("", timestamp, "", true));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_printers")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listPrinters("", timestamp, true));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_peer_devices")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listPeerDevices("", timestamp, true));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_open_trans")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listTransactions(timestamp, true));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_purchases")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listPurchases("", timestamp, true));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("synch_retr_purchase_products")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listPurchaseProducts("", timestamp, "", true));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_stock_changes")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listStockChanges("", timestamp, true, false));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_operators")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listOperators("", timestamp, true));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_roles")) {
                String timestamp = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                String rcrdsJson = gson.toJson(repoP.listRoles("", timestamp, true));
                result = gson.toJson(new Message(appContext, rcrdsJson));
            } else if (params.get("message_type").equals("sync_retr_index")) {
                // Replies with the sync ids that getSyncIds returns for data_type, as a JSON list
                // wrapped in a Message.
                String data_type = params.get("data_type");
                ArrayList<String> syncIds = prefs.getSyncIds(data_type, appContext);
                result = gson.toJson(new Message(appContext, gson.toJson(syncIds)));
            } else if (params.get("message_type").equals("sync_complete")) {
                // Signals the app that a peer finished syncing; the reply is empty.
                new CashBroadcaster(appContext).sendSyncComplete();
                result = "";
            } else if (params.get("message_type").equals("product_entered")) {
                // These event branches pass message_json unparsed to the matching broadcast and
                // reply with an empty body.
                new CashBroadcaster(appContext).sendTransProdAdd(params.get("message_json"));
                result = "";
            } else if (params.get("message_type").equals("product_removed")) {
                new CashBroadcaster(appContext).sendProdRemove(params.get("message_json"));
                result = "";
            } else if (params.get("message_type").equals("transaction_reseted")) {
                new CashBroadcaster(appContext).sendClearCurrentTrans(params.get("message_json"));
                result = "";
            } else if (params.get("message_type").equals("pay_finished")) {
                new CashBroadcaster(appContext).sendPayFinished(params.get("message_json"));
                result = "";
            } else if (params.get("message_type").equals("summary_update")) {
                new CashBroadcaster(appContext).sendSummaryUpdate(params.get("message_json"));
                result = "";
            } else if (params.get("message_type").equals("order_complete")) {
                // Only a cash_register decrypts the order payload when flagged, parses it as a
                // Transaction and adds a notification. The order broadcast below is sent for every
                // device type with the original message_json.
                if (this.session.getDeviceType().equals("cash_register")) {
                    AppHelper prefs = new AppHelper();
                    String messageJson = params.get("message_json");
                    Transaction orderNotif = null;
                    Message rcvdMesg = gson.fromJson(messageJson, Message.class);
                    if (rcvdMesg.is_encrypted) {
                        String msgObj = rcvdMesg.json_payload;
                        msgObj = prefs.decryptWithKey(appContext, msgObj);
                        rcvdMesg.json_payload = msgObj;
                    }
                    orderNotif = gson.fromJson(rcvdMesg.json_payload, Transaction.class);
                    if (orderNotif != null && messageJson != null) {
                        // The title is the done-text plus extractCodeSegment(trans_id) and the
                        // description. The second text is trans_id plus the description, and the
                        // raw message is attached.
                        prefs.addNotification(appContext.getString(R.string.text_done_space) + prefs.extractCodeSegment(orderNotif.trans_id) + " " + orderNotif.description, orderNotif.trans_id + " " + orderNotif.description, messageJson);
                    }
                }
                new CashBroadcaster(appContext).sendOrderComplete(params.get("message_json"));
                result = "";
            } else if (params.get("message_type").equals("order_remove")) {
                new CashBroadcaster(appContext).sendOrderRemove(params.get("message_json"));
                result = "";
            } else if (params.get("message_type").equals("order_info_update")) {
                new CashBroadcaster(appContext).sendOrderInfoUpdate(params.get("message_json"));
                result = "";
            } else if (params.get("message_type").equals("retr_recommended_products")) {
                // Gated on the custom_recom_prods extra. The last listProducts flag differs from
                // the list endpoint below, so this call may return a different selection.
                if (!prefs.isExtrasValid(appContext, "custom_recom_prods")) {
                    return addCorsHeaders(NanoHTTPD.newFixedLengthResponse("{\"error\": \"Functionality not subscribed.\"}"));
                }
                ProviderRepository repoP = new ProviderRepository(appContext);
                ArrayList<Product> rcrds = repoP.listProducts("", "", "", false, false, true);
                // default image, replaced by the product's own image url if present
                for (Product prod : rcrds) {
                    // Each product first gets a fixed default image URL, then the url of the first
                    // image listed for its image_id. Any exception, for instance from a null
                    // image_id, is printed and leaves the default in place.
                    prod.recom_image_url = "https://openclipart.org/image/1000px/svg_to_png/190067/white-pool-ball.png";
                    try {
                        if (!prod.image_id.isEmpty()) {
                            ArrayList<Object> singleImgLst = new ArrayList<>();
                            singleImgLst.addAll(repoP.listImages("", prod.image_id, false));
                            Image imgDto = (Image) prefs.firstOrNull(singleImgLst);
                            prod.recom_image_url = imgDto.url;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returns the product array directly as JSON, not wrapped in a Message, with the
                // same headers addCorsHeaders sets.
                Response resp = NanoHTTPD.newFixedLengthResponse(gson.toJson(rcrds));
                resp.addHeader("Access-Control-Allow-Origin", "*");
                resp.addHeader("Access-Control-Allow-Headers", "X-Requested-With");
                resp.addHeader("Content-Type", "application/json");
                return resp;
            } else if (params.get("message_type").equals("retr_product_list")) {
                // Gated on the price_tag_mode extra; returns the unfiltered product list as a JSON
                // array.
                if (!prefs.isExtrasValid(appContext, "price_tag_mode")) {
                    return addCorsHeaders(NanoHTTPD.newFixedLengthResponse("{\"error\": \"Functionality not subscribed.\"}"));
                }
                ProviderRepository repoP = new ProviderRepository(appContext);
                ArrayList<Product> rcrds = repoP.listProducts("", "", "", false, false, false);
                Response resp = NanoHTTPD.newFixedLengthResponse(gson.toJson(rcrds));
                resp.addHeader("Access-Control-Allow-Origin", "*");
                resp.addHeader("Access-Control-Allow-Headers", "X-Requested-With");
                resp.addHeader("Content-Type", "application/json");
                return resp;
            } else if (params.get("message_type").equals("retr_product")) {
                if (!prefs.isExtrasValid(appContext, "price_tag_mode")) {
                    return addCorsHeaders(NanoHTTPD.newFixedLengthResponse("{\"error\": \"Functionality not subscribed.\"}"));
                }
                // prod_id goes in the third listProducts argument, the same slot that
                // sync_retr_products fills with record_id. The reply is a JSON array even for one
                // product.
                String prod_id = params.get("prod_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                ArrayList<Product> rcrd = repoP.listProducts("", "", prod_id, false, false, false);
                Response resp = NanoHTTPD.newFixedLengthResponse(gson.toJson(rcrd));
                resp.addHeader("Access-Control-Allow-Origin", "*");
                resp.addHeader("Access-Control-Allow-Headers", "X-Requested-With");
                resp.addHeader("Content-Type", "application/json");
                return resp;
            } else if (params.get("message_type").equals("self_ip")) {
                // Replies with this device's local IP as plain text.
                result = prefs.getLocalIpAddress(appContext);
            } else if (params.get("message_type").equals("retr_image_data")) {
                // Here record_id is an image id. The matching image's file, named by its item_id
                // under the images folder of internal storage, is read and Base64-encoded with
                // flag 0 (DEFAULT, which wraps lines). The encoding is stored in image_data_base64
                // and the image is returned wrapped in a Message.
                String image_id = params.get("record_id");
                ProviderRepository repoP = new ProviderRepository(appContext);
                ArrayList<Object> rcrds = new ArrayList<>();
                rcrds.addAll(repoP.listImages("", image_id, true));
                Image imageDto = (Image) prefs.firstOrNull(rcrds);
                try {
                    File directory = new File(appContext.getFilesDir(), "images");
                    File file = new File(directory, imageDto.item_id);
                    // The file length is cast to int, and the bytes are read with a single read
                    // call into a buffer of that size.
                    int size = (int) file.length();
                    byte[] bytes = new byte[size];
                    FileInputStream fis = new FileInputStream(file);
                    try {
                        fis.read(bytes);
                    } finally {
                        fis.close();
                    }
                    String encoded = Base64.encodeToString(bytes, 0);
                    imageDto.image_data_base64 = encoded;
                    result = gson.toJson(new Message(appContext, gson.toJson(imageDto)));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including no matching image or a missing file, yields the
                    // literal body "Error".
                    result = "Error";
                }
            }
        } else {
            // Drops the leading slash of the path; the root path maps to index.html.
            String uri = session.getUri().substring(1);
            if (uri.isEmpty()) {
                uri = "index.html";
            }
            // Report access passes three checks in order: the local_web_reports extra, the
            // local_web_reports setting, and the operators setting being off. Each failure returns
            // its own JSON error.
            if (uri.equals("reports_data/index.html")) {
                AppLog.logDebug("URI: reports_data/index.html " + uri);
                if (!prefs.isExtrasValid(appContext, "local_web_reports")) {
                    return addCorsHeaders(NanoHTTPD.newFixedLengthResponse("{\"error\": \"Local web reports - not subscribed.\"}"));
                } else if (!prefs.getBooleanSetting(appContext, "local_web_reports")) {
                    return addCorsHeaders(NanoHTTPD.newFixedLengthResponse("{\"error\": \"Local web reports are not enabled in Settings. Go to 'Reports and Result' -> 'Local web reports' to enable. \"}"));
                } else if (prefs.getBooleanSetting(appContext, "operators")) {
                    return addCorsHeaders(NanoHTTPD.newFixedLengthResponse("{\"error\": \"Cannot use with Operators enabled.\"}"));
                }
                // A missing or malformed from or to falls back through sanitizeDate. rpt_tag
                // selects the report type that createReportType builds.
                String fromDate = params.get("from");
                String toDate = params.get("to");
                String fromDateRx = sanitizeDate(fromDate);
                String toDateRx = sanitizeDate(toDate);
                String rptTag = params.get("rpt_tag");
                ReportType freshRptType = prefs.createReportType(appContext, rptTag, "", fromDateRx, toDateRx);
                ArrayList<ReportGridData> repData = prefs.getReportGridData(appContext, freshRptType);
                String jsonResponse = gson.toJson(repData);
                // The MIME type comes from the uri's extension, and a JSON Content-Type header is
                // added as well.
                Response customResponse = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.getMimeTypeForFile(uri), jsonResponse);
                customResponse.addHeader("Access-Control-Allow-Origin", "*");
                customResponse.addHeader("Access-Control-Allow-Headers", "X-Requested-With");
                customResponse.addHeader("Content-Type", "application/json");
                return customResponse;
            } else {
                // Any other path is opened from the bundled assets and sent as text built by
                // readStream, with the MIME type taken from the file extension. If the asset
                // cannot be opened, the reply is a 404 with body "404".
                AssetManager assetManager = appContext.getAssets();
                String responseHtml = "";
                try {
                    InputStream htmlSrc = assetManager.open(uri);
                    responseHtml = readStream(htmlSrc);
                } catch (Exception e) {
                    e.printStackTrace();
                    return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, "text/html", "404");
                }
                Response customResponse = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, NanoHTTPD.getMimeTypeForFile(uri), responseHtml);
                customResponse.addHeader("Access-Control-Allow-Origin", "*");
                customResponse.addHeader("Access-Control-Allow-Headers", "X-Requested-With");
                return customResponse;
            }
        }
        // Plain response for the message_type branches: NanoHTTPD sends status OK with its default
        // HTML MIME type and no CORS headers.
        return NanoHTTPD.newFixedLengthResponse(result);
    }


}
