/*
 * Contract that takes an OkHttp request and returns a response for it.
 */
package app.image;

import okhttp3.Request;
import okhttp3.Response;

public interface RequestInterceptor {

    Response intercept(Request request);

}
