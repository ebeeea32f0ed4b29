package standin;

import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the vendor's licence (extras) server, which is not rebuilt. It answers
 * POST /api/checkextras (form field customer_id, sent by app.comms.ExtrasCheckTask) and ALWAYS
 * refuses: every customer id is reported as not found, so no feature is ever unlocked through it.
 * The app reaches it at AppLog.serverUrl (http://localhost:8081, this machine).
 */
public class LicenceServer extends NanoHTTPD {

    /** Customer ids asked about, in order. */
    public final java.util.List<String> asked = new java.util.ArrayList<>();

    public LicenceServer(int port) {
        super("127.0.0.1", port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (!"/api/checkextras".equals(session.getUri())) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        Map<String, String> files = new HashMap<>();
        try {
            session.parseBody(files);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.getMessage());
        }
        String customerId = session.getParms().get("customer_id");
        synchronized (asked) {
            asked.add(customerId == null ? "" : customerId);
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json",
                "{\"query_result_status\":\"not_found\",\"payload_json\":\"\"}");
    }
}
