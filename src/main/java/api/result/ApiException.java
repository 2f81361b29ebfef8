package api.result;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception{

    @Deprecated
    protected final Status status;

    public ApiException(Status status) {
        // The message joins l() and m() with a colon, and a null m() becomes empty text.
        super(status.l() + ": " + ( status
                .m() != null ? status
                .m() : "" )
        );
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

}
