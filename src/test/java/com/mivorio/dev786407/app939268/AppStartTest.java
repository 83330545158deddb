package com.mivorio.dev786407.app939268;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsPhotoIndex() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertEquals(Gallery196004.class, activity.getClass());
        assertNotNull(activity.findViewById(R.id.recycler));
        assertEquals("Photos", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void pagerAndArchiveStartWithTheirLayoutsAndTitles() {
        Activity pager = Robolectric.setupActivity(Gallery196004_Content.class);
        assertNotNull(pager.findViewById(R.id.pager));
        assertEquals("Photos", ((Toolbar) pager.findViewById(R.id.toolbar)).getTitle());
        Activity archive = Robolectric.setupActivity(Html135562.class);
        assertNotNull(archive.findViewById(R.id.webView1));
        assertEquals("Archive", ((Toolbar) archive.findViewById(R.id.toolbar)).getTitle());
    }
}
