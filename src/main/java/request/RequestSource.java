/*
 * Contract exposing an OkHttp Route and a way to cancel.
 */
package request;

import okhttp3.Route;

public interface RequestSource {
    Route getRequest();

    void cancel();
}
