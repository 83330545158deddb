/*
 * Starts each launcher entry the package declares and checks what its two screens show once set
 * up. Every entry is built with the intent a launcher would send and run through setup to the
 * resumed state, and the started activities are kept by class for the checks after the loop. The
 * package's default launch intent must name Gallery196004, and the archive screen's WebView must
 * have loaded its index page.
 */
package com.mivorio.dev786407.app939268;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.Toolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void everyLauncherEntryStartsItsScreen() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setPackage limits the query to this app, so launcher activities of other packages are
        // not counted.
        List<ResolveInfo> entries = packageManager.queryIntentActivities(main, 0);
        Map<Class<?>, Activity> started = new HashMap<>();
        for (ResolveInfo entry : entries) {
            Intent launch = new Intent(main).setComponent(
                    new ComponentName(entry.activityInfo.packageName, entry.activityInfo.name));
            Activity activity = Robolectric.buildActivity(
                    Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
            started.put(activity.getClass(), activity);
            if (activity instanceof Html135562) {
                // loadLabel gives the entry's label as a launcher shows it, which here must be
                // "Archive".
                assertEquals("Archive", entry.loadLabel(packageManager).toString());
            }
        }
        assertEquals(2, entries.size());
        assertEquals(Gallery196004.class, Class.forName(packageManager.getLaunchIntentForPackage(
                RuntimeEnvironment.getApplication().getPackageName()).getComponent().getClassName()));

        Activity photos = started.get(Gallery196004.class);
        assertNotNull(photos.findViewById(R.id.recycler));
        assertEquals("Photos", ((Toolbar) photos.findViewById(R.id.toolbar)).getTitle());
        Html135562 archive = (Html135562) started.get(Html135562.class);
        // The shadow records the last URL passed to the WebView, so this checks the first page
        // requested rather than a rendered one.
        assertEquals("file:///android_asset/Html135562/index.html", shadowOf(archive.webView).getLastLoadedUrl());
        assertEquals("Archive", ((Toolbar) archive.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void pagerStartsWithItsLayoutAndTitle() {
        // Gallery196004_Content is started with no extras and must still inflate its pager and
        // title.
        Activity pager = Robolectric.setupActivity(Gallery196004_Content.class);
        assertNotNull(pager.findViewById(R.id.pager));
        assertEquals("Photos", ((Toolbar) pager.findViewById(R.id.toolbar)).getTitle());
    }
}
