package cy.com.netinfo.netteller.vtb.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cy.com.netinfo.netteler.vtb.R;

public class SplashScreen extends AppCompatActivity {
    /**
     * Runs the delay; onDestroy interrupts it, so a splash that is gone opens no dashboard.
     */
    private Thread splashThread;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Waits about one second off the main thread, then opens the dashboard and finishes so
        // back does not return here.
        splashThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // wait requires holding the monitor of this Runnable; an interruption ends the
                    // thread without opening the dashboard.
                    synchronized (this) {
                        this.wait(1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                Intent dashboard = new Intent(SplashScreen.this, DashboardActivity.class);
                startActivity(dashboard);
                finish();
            }
        });
        splashThread.start();
    }

    @Override
    protected void onDestroy() {
        // Turning the screen or backing out within the second ends the wait.
        splashThread.interrupt();
        super.onDestroy();
    }
}
