/*
 * Application subclass that adds nothing beyond the platform's own startup and keeps no state.
 */
package cy.com.netinfo.netteller.vtb;

import android.app.Application;

public class VTBApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
