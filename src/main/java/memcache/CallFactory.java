/*
 * Declares one method that turns an OkHttp Request into its Response.
 */
package memcache;

import okhttp3.Request;
import okhttp3.Response;

public interface CallFactory {

    Response newCall(Request request);
}
