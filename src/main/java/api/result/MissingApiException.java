/*
 * Unsupported-operation exception holding the absent Feature; getMessage ignores any superclass
 * message and builds "Missing " plus that feature's string form on each call.
 */
package api.result;

import com.google.android.gms.common.Feature;

public final class MissingApiException extends UnsupportedOperationException {

    private final Feature missing;

    public MissingApiException(Feature missing) {
        this.missing = missing;
    }

    @Override
    public String getMessage() {
        return "Missing " + missing;
    }

}
