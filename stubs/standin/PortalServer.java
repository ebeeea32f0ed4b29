package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the vendor's portal server, which is not rebuilt. It answers the portal's link
 * test (POST /p3/pong from app.comms.PongRequestTask: "PONG <request_id>" when an api_token is
 * sent) and accepts an image upload (multipart POST /p3/imgupload from app.comms.UploadImageTask),
 * storing the file as <record_id> in its folder and answering a ResultMessage {success, message}.
 */
public class PortalServer extends NanoHTTPD {

    private final File folder;

    public PortalServer(int port, File folder) {
        super("127.0.0.1", port);
        this.folder = folder;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> files = new HashMap<>();
        try {
            session.parseBody(files);
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
        Map<String, String> form = session.getParms();
        String token = form.get("api_token");
        boolean authorised = token != null && !token.isEmpty();
        if ("/p3/pong".equals(session.getUri())) {
            return newFixedLengthResponse(authorised ? "PONG " + form.get("request_id") : "NO TOKEN");
        }
        if ("/p3/imgupload".equals(session.getUri())) {
            String recordId = form.get("record_id");
            String upload = files.get("uploaded_file");
            if (!authorised || recordId == null || recordId.isEmpty() || upload == null) {
                return result(false, "api_token, record_id and uploaded_file are required");
            }
            try {
                File target = new File(folder, new File(recordId).getName());
                Files.copy(new File(upload).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return result(true, "Stored " + form.get("image_title") + " (" + target.length() + " bytes)");
            } catch (IOException e) {
                return result(false, String.valueOf(e.getMessage()));
            }
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
    }

    private Response result(boolean success, String message) {
        return newFixedLengthResponse(Response.Status.OK, "application/json",
                "{\"success\":" + success + ",\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
    }
}
