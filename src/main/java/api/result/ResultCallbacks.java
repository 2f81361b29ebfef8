/*
 * Routes a delivered result by its status. Successes go to onSuccess. Failures go to onFailure
 * with only the Status, and after that a Releasable result is released here.
 */
package api.result;

import android.util.Log;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Status;

public abstract class ResultCallbacks<R extends Result> implements ResultCallback<R> {

    public abstract void onSuccess(R result);

    public abstract void onFailure(Status status);

    @Override
    public final void onResult(R result) {
        Status status = result.getStatus();
        // When isSuccess() is true the result goes to onSuccess and is not released here.
        if (status.isSuccess()) {
            onSuccess(result);
            return;
        }
        onFailure(status);
        if (result instanceof Releasable) {
            try {
                ((Releasable) result).release();
            } catch (RuntimeException e) {
                Log.w("ResultCallbacks", "Unable to release " + result, e);
            }
        }
    }

}
