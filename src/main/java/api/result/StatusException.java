/*
 * ApiException subtype that adds nothing beyond building from a Status.
 */
package api.result;

import com.google.android.gms.common.api.Status;

public class StatusException extends ApiException {
    public StatusException(Status status) {
        super(status);
    }
}
