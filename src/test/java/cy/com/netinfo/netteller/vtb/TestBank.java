/*
 * Shared helpers for tests run against a local BankServer. They keep one server per test JVM on a
 * port the system picks, and a loop idles Robolectric's main looper until an asynchronous answer
 * has arrived.
 */
package cy.com.netinfo.netteller.vtb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import bank.BankServer;

/**
 * The stand-in bank server on a free loopback port, with the app's bank.url setting pointed at it.
 */
public final class TestBank {

    private static BankServer server;

    private TestBank() {}

    public static void start() throws IOException {
        // Port 0 lets the system choose a free port, and the server is kept for later tests.
        if (server == null) server = new BankServer(0);
        // Set on every start, because a test may point bank.url elsewhere, such as at a closed
        // port.
        System.setProperty("bank.url", server.getBaseUrl());
    }

    /**
     * Runs the main looper until the condition holds: the bank answers on OkHttp's threads and the
     * answer is posted to the main looper.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds, before the assertion below fails.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
