package app.image;

import http.Request;
import http.Response;

/**
 * Takes a request and returns the response produced for it.
 */
public interface RequestInterceptor {

    Response intercept(Request request);

}
