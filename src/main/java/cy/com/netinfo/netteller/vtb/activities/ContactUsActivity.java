/*
 * Static contact screen: it inflates the contact layout and sets its toolbar as the action bar,
 * with an up arrow that acts as back.
 */
package cy.com.netinfo.netteller.vtb.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import cy.com.netinfo.netteler.vtb.R;

/**
 * Shows the bank's telephone, e-mail and address; the toolbar's up arrow goes back to the
 * dashboard.
 */
public class ContactUsActivity extends ProgressBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar, so that the up arrow is set on this toolbar's bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // Consumes the up press; all other items fall through to the base class.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
