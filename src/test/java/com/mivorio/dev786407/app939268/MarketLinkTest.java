/*
 * Checks which store URI Market307114 and Market307115 start from runIntent, depending on the
 * device manufacturer and on whether a started intent must resolve to an activity.
 */
package com.mivorio.dev786407.app939268;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MarketLinkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String started() {
        // Throws a NullPointerException when nothing was started, so it is only used where a start
        // is expected.
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void playStoreLinkFallsBackToItsWebPage() {
        new Market307115().runIntent(app);
        assertEquals("market://developer?id=Mivorio", started());

        // From here on Robolectric starts only intents that some activity resolves, and
        // Market307114 is expected to give way to its http page.
        shadowOf(app).checkActivities(true);
        HtmlArchiveTest.installBrowser();
        new Market307114().runIntent(app);
        assertEquals("http://play.google.com/store/apps/details?id=com.mivorio.dev786407.app939268", started());
    }

    @Test
    public void amazonDeviceOpensItsStoreOnlyForAnAppId() {
        // Changing Build.MANUFACTURER switches both apps to that manufacturer's store behaviour.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
        new Market307114().runIntent(app);
        assertEquals("amzn://apps/android?p=com.mivorio.dev786407.app939268", started());

        new Market307115().runIntent(app);
        // With this manufacturer Market307115 starts nothing and reports the failure only through
        // a toast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Unable to open the store link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customStoreDeviceOpensItsStorePage() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "BarnesAndNoble");
        new Market307114().runIntent(app);
        assertEquals("https://www.barnesandnoble.com/s/com.mivorio.dev786407.app939268", started());

        new Market307115().runIntent(app);
        // Market307115 again starts nothing here; unlike the test above, this one does not check
        // for a toast.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
