/*
 * Starts activities from the intents the app itself produces, using a helper that reads the
 * intent's component and builds that class under Robolectric. The tests then check where each
 * screen leads. They cover the splash screen handing off to the dashboard, also after a recreate,
 * the dashboard's three buttons, and the contact screen's texts, with TestBank serving the
 * branches.
 */
package cy.com.netinfo.netteller.vtb.activities;

import static cy.com.netinfo.netteller.vtb.TestBank.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cy.com.netinfo.netteler.vtb.R;
import cy.com.netinfo.netteller.vtb.TestBank;

/**
 * The app as a user starts it: the launcher activity that the manifest names, then the dashboard
 * and the screens its buttons open, against the stand-in bank server.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void setUp() throws Exception {
        // Resets bank.url to the local server before each test.
        TestBank.start();
    }

    /** Starts the activity that an intent names, as Android would. */
    private static Activity start(Intent intent) throws Exception {
        // Only intents with a component work here; the named class is loaded and checked to be an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        // Each read removes the intent it returns, so each click sees only its own started
        // activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theLauncherActivityMovesToTheDashboardAndFinishes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is the manifest's launcher entry, so this shows which activity the app
        // opens with.
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof SplashScreen);

        // The splash finishes asynchronously, so the test waits for that before reading the
        // started intent.
        waitFor(splash::isFinishing);
        assertEquals(DashboardActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // turned within the first second, the splash still opens the dashboard only once
        SplashScreen turned = Robolectric.buildActivity(SplashScreen.class).setup().recreate().get();
        waitFor(turned::isFinishing);
        // Leaves time for any second, delayed start to be recorded before counting.
        Thread.sleep(200);
        assertNotNull(shadowOf(turned).getNextStartedActivity());
        // The first read took the only started intent; a second start would show up here.
        assertNull(shadowOf(turned).getNextStartedActivity());
    }

    @Test
    public void eachDashboardButtonStartsItsScreen() throws Exception {
        Activity dashboard = start(new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class));

        LocatorActivity locator = (LocatorActivity) start(click(dashboard, R.id.dashboard_btn_locator));
        // The locator is ready once the bank's five branches have arrived.
        waitFor(() -> locator.getVisibleBranches().size() == 5);
        assertTrue(start(click(dashboard, R.id.dashboard_btn_contact_us)) instanceof ContactUsActivity);
        WebViewActivity banking = (WebViewActivity) start(click(dashboard, R.id.locator_btn_login));
        // The banking button loads the login page in the web view, with app=true in its query.
        assertEquals("https://online.bank.example/netteller-war/LoginS.xhtml?app=true",
                shadowOf((android.webkit.WebView) banking.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void contactUsShowsTheContactDetails() throws Exception {
        Activity contact = start(new Intent(RuntimeEnvironment.getApplication(), ContactUsActivity.class));

        assertEquals(contact.getString(R.string.contact_us_title), ((ContactUsActivity) contact).getSupportActionBar().getTitle().toString());
        // Pairs of a view id and the string that view must show.
        for (int[] detail : new int[][]{{R.id.contact_telephone, R.string.contact_telephone},
                {R.id.contact_email, R.string.contact_email}, {R.id.contact_address, R.string.contact_address}})
            assertEquals(contact.getString(detail[1]), ((TextView) contact.findViewById(detail[0])).getText().toString());
    }
}
