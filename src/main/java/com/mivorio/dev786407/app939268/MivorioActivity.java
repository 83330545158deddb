/*
 * Each screen supplies its layout and answers the abstract questions. onCreate then applies the
 * detail theme overrides, builds the toolbar and schedules onDelayedAdLoad two seconds later, and
 * onDestroy cancels it. Up depends on isParentReachable and on getParentClass finding a listed
 * class other than this one; the same test decides both whether the arrow shows and whether a tap
 * on it is handled.
 */
package com.mivorio.dev786407.app939268;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Locale;

/**
 * Base of the app's screens: lays out the content, sets up the toolbar with Up to the parent
 * screen, and calls onDelayedAdLoad once the screen has settled.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    private static final long AD_LOAD_DELAY_MS = 2000;

    private final Handler handler = new Handler();
    private final Runnable delayedAdLoad = new Runnable() {
        @Override
        public void run() {
            onDelayedAdLoad();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate and setContentView so that the window and the
        // inflated views are built with the overrides.
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            // With the toolbar enabled, the layout set by setContentView must contain
            // R.id.toolbar.
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable() && getParentClass() != null);
        }
        handler.postDelayed(delayedAdLoad, AD_LOAD_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        // Removing the runnable keeps onDelayedAdLoad from running on a destroyed screen when it
        // closes within the delay.
        handler.removeCallbacks(delayedAdLoad);
        super.onDestroy();
    }

    protected abstract void setContentView();

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            Class<?> parent = getParentClass();
            if (parent != null) {
                Intent intent = new Intent(this, parent);
                // CLEAR_TOP returns to an existing parent instance by closing the screens above
                // it, and finish closes this one either way.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first class named in getParentClassNamesArray that exists and is not this screen.
     */
    private Class<?> getParentClass() {
        for (String className : getParentClassNamesArray()) {
            try {
                Class<?> clazz = Class.forName(className);
                // Skipping this screen's own class lets a list that names it fall through to the
                // next entry, or to null.
                if (clazz != getClass()) {
                    return clazz;
                }
            } catch (ClassNotFoundException e) {
            }
        }
        return null;
    }

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isToolbarEnabled();

    /**
     * Tells whether the screen's theme is of the named family, such as "material".
     */
    public static class ThemeHelper {
        public boolean hasTheme(Context context, String theme) {
            int themeId = ThemeResolver.resolveThemeId((Activity) context);
            // Both names are lower-cased with Locale.ROOT, so "Material" matches an entry such as
            // "Theme.Material.Light" in any locale; a theme id of 0 gives false.
            return themeId != 0 && context.getResources().getResourceEntryName(themeId)
                    .toLowerCase(Locale.ROOT).contains(theme.toLowerCase(Locale.ROOT));
        }
    }
}
