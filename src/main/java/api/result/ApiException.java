package api.result;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception{

    @Deprecated
    protected final Status status;

    public ApiException(Status status) {
        // The message joins the status code and message with a colon, and a null message becomes
        // empty text.
        super(status.getStatusCode() + ": " + ( status
                .getStatusMessage() != null ? status
                .getStatusMessage() : "" )
        );
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

}
