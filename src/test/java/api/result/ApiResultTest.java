/*
 * Checks the message formats of ApiException and StatusException, and how ResultCallbacks.onResult
 * routes a result by its Status. Each callback and each release call is appended to calls, so the
 * assertions read the exact order of events.
 */
package api.result;

import static org.junit.Assert.*;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiResultTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private class Outcome implements Result, Releasable {
        final Status status;
        final boolean releaseThrows;

        Outcome(Status status, boolean releaseThrows) {
            this.status = status;
            this.releaseThrows = releaseThrows;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public void release() {
            calls.add("release");
            // Lets a test show that onResult survives a release that throws.
            if (releaseThrows) throw new IllegalStateException("released twice");
        }
    }

    private final ResultCallbacks<Outcome> callbacks = new ResultCallbacks<Outcome>() {
        @Override
        public void onSuccess(Outcome result) {
            calls.add("success");
        }

        @Override
        public void onFailure(Status status) {
            calls.add("failure " + status.getStatusCode());
        }
    };

    @Test
    public void apiExceptionMessageAndCallbacksRouting() {
        assertEquals("7: Network down", new ApiException(new Status(7, "Network down")).getMessage());

        // Status code 0 is success: only onSuccess runs, and nothing is released.
        callbacks.onResult(new Outcome(new Status(0), false));
        assertEquals(List.of("success"), calls);
        calls.clear();
        callbacks.onResult(new Outcome(new Status(8, "Internal"), false));
        // A failure reports its code first, then the result is released.
        assertEquals(List.of("failure 8", "release"), calls);
    }

    @Test
    public void aNullStatusMessageAndAReleaseThatThrows() {
        // A status without a message gives only the code and the separator.
        assertEquals("8: ", new StatusException(new Status(8)).getMessage());

        callbacks.onResult(new Outcome(new Status(13), true));
        // The exception from release does not escape onResult, and the failure was still reported
        // before it.
        assertEquals(List.of("failure 13", "release"), calls);
    }
}
