package api.result;

import com.google.android.gms.common.api.Status;

/**
 * Handler for a pending result whose registered listeners are called with a Status.
 */
public abstract class ResultHandler<R extends Result> {

    /**
     * Adds a status listener.
     *
     * @param listener status listener
     */
    public abstract void addStatusListener(StatusListener listener);

    /**
     * Listener that is called with a Status.
     */
    public interface StatusListener {
        /**
         * @param status status
         */
        void onStatus(Status status);
    }

}
