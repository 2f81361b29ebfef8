package api.result;

import com.google.android.gms.common.api.Status;

/**
 * Maps a successful R to the handler of the next step producing S; failures only pass through
 * onFailure.
 */
public abstract class ResultTransform<R extends Result, S extends Result> {


    /**
     * Called with a successful {@link Result} to start the next step.
     *
     * @param result result
     * @return result handler of the next step
     */
    public abstract ResultHandler<S> then(R result);

    /**
     * Called to map a failure {@link Status}. If this method is not overridden, then the
     * {@link Status} remains unchanged.
     *
     * @param status status
     * @return status
     */
    public Status onFailure(Status status) {
        return status;
    }

}
