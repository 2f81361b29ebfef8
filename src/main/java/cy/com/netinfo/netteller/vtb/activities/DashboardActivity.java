package cy.com.netinfo.netteller.vtb.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cy.com.netinfo.netteler.vtb.R;

/**
 * Landing screen with three buttons, each starting one activity on top of this one.
 */
public class DashboardActivity extends ProgressBaseActivity {
    /**
     * Dashboard activity reflects the prompt for user to select where to go
     * from here, either locator for branches, contact-us page or login.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and
        // setOnClickListener throws.
        setContentView(R.layout.activity_dashboard);

        ImageButton branchLocatorButton = findViewById(R.id.dashboard_btn_locator);
        branchLocatorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // start branch locator activity
                startActivity(new Intent(DashboardActivity.this, LocatorActivity.class));
            }
        });

        ImageButton contactUsButton = findViewById(R.id.dashboard_btn_contact_us);
        contactUsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // start contact us activity
                startActivity(new Intent(DashboardActivity.this, ContactUsActivity.class));
            }
        });

        // The login button is looked up by the locator_btn_login id, so renaming that id affects
        // this screen too.
        Button loginBtn = findViewById(R.id.locator_btn_login);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // start login web view activity
                startActivity(new Intent(DashboardActivity.this, WebViewActivity.class));
            }
        });
    }
}
