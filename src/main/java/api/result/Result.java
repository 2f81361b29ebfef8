/*
 * Contract for result objects that expose their outcome as a Status.
 */
package api.result;

import com.google.android.gms.common.api.Status;

public interface Result {

    Status getStatus();

}
