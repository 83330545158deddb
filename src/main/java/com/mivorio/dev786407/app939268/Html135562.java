/*
 * Hosts a WebView that shows a bundled asset page named by an intent extra, restores saved
 * history, or falls back to a default URL string resource. The page client tracks loading so the
 * refresh menu item animates while a page loads, and handleUrl routes each navigation by scheme:
 * some go to other apps through intents, and the rest are either loaded in the WebView or sent to
 * a browser. The chrome client connects WebView geolocation prompts to runtime permissions. It
 * parks the pending callback and origin in fields, which onRequestPermissionsResult answers for
 * request code 1. onPause and onResume pause and resume both the WebView and cookie syncing.
 */
package com.mivorio.dev786407.app939268;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Class Html135562
// This class is an activity used for HTML archive screens

public class Html135562
extends MivorioActivity {

	/**
	 * Assigned in onCreate; onKeyDown and onSaveInstanceState use it without a null check, so they
	 * rely on onCreate having run first.
	 */
	WebView webView;
	/**
	 * Stays null until onCreateOptionsMenu runs, which is why every use checks it first.
	 */
	MenuItem refreshItem;
	/**
	 * The value -1 means the theme is not resolved yet; onCreate resolves it only while it still
	 * holds -1.
	 */
	int themeId = -1;
    private int pendingIndex = -1;
    /**
     * When true, handleUrl skips the SMS branch and sends every non-local link to an external
     * browser.
     */
    private boolean externalLinksOnly = false;
    /**
     * Set by onPageStarted and cleared by onPageFinished, so a menu created during a load can
     * still start the animation.
     */
    private boolean loading = false;

    /**
     * Gates both the WebView geolocation setting and the prompt handler, which denies at once
     * while this is false.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the built-in zoom, zoom support, overview mode and wide viewport settings together.
     */
    private boolean zoomEnabled = true;

    /**
     * Static, so all instances share one checker; isParentReachable asks it whether this activity
     * uses the "material" theme.
     */
    private static MivorioActivity.ThemeHelper parentChecker = new MivorioActivity.ThemeHelper();

    // Do the refresh item animation
    protected final void startRefreshAnimation() {
    	// Called from onPageStarted, which can run before the menu exists; onCreateOptionsMenu
    	// repeats the call in that case.
    	if (refreshItem != null) {
    		MenuItemCompat.expandActionView(refreshItem);
    	}
    }

    @Override
    protected String getActivityTitleForAnalytics() {
    	return this.getString(R.string.Html135562_activity_title);
    }
    
    @Override
    protected String getActivityTypeForAnalytics() {
    	return "HTML Archive";
    }
    
    @Override
    protected boolean getHandleCustomWindowColor(){ return false;}
    
    protected boolean isDetailActivity() {
    	return false;
    }

    // Get the parent activities
    public String[] getParentClassNamesArray() {
        Resources res = getResources();
        return res.getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
    	return parentChecker.hasTheme(this, "material");
    }
    
    @Override
    protected boolean isToolbarEnabled() {
    	return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves the theme only once per instance, because the field keeps the resolved id
        // afterwards.
        if (themeId == -1) {
        	// Set the theme id
    		themeId = ThemeResolver.resolveThemeId(this);

        }
        setToolbarTitle(R.string.Html135562_activity_title);
        // Initialize CookieSync
        CookieSyncManager.createInstance(this);
        // findViewById returns null if the current layout has no webView1, and every call below
        // would then throw.
        webView = (WebView)findViewById(R.id.webView1);
        
        // Set the chrome client and the geolocation settings
        webView.setWebChromeClient(new GeolocationChromeClient());
        if (geolocationEnabled) {
        	webView.getSettings().setGeolocationEnabled(true);
        }
        
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name, so package "a.b" gives
        // "/data/data/a.b/databases/".
        webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        // Allow mixed content on Lollipop and higher
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			
			CookieManager cookieManager = CookieManager.getInstance();
			// Third-party cookie acceptance is a per-WebView setting that only exists from
			// Lollipop on, so it sits inside this check.
			cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
              
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    	}
        // Apply the zoom settings
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Hides the on-screen zoom buttons, while pinch zoom still works when zoomEnabled is true.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        
        // Set the downloads listener
        webView.setDownloadListener(new DownloadListener () {
        	// Passes the download URL and MIME type to any app that can view them; if no activity
        	// matches, the URL goes to DeviceFlags.openInBrowser instead.
        	public void onDownloadStart(String url, String userAgent,
        			String contentDisposition, String mimetype,
        			long contentLength) {
        		Intent i = new Intent(Intent.ACTION_VIEW);
        		i.setDataAndType(Uri.parse(url), mimetype);
        		try {
    		    	startActivity(i);
        		} catch (ActivityNotFoundException ex) {
		    		DeviceFlags.openInBrowser(webView.getContext(), url);
        		}
        	}
        });
        // Get the page to display
		String page = "";
		// getStringExtra returns null when the extra is absent, so page can be null or empty when
		// it reaches the check below.
		final Intent intent = getIntent();
		if (intent != null) {
		    page = intent.getStringExtra("com.mivorio.dev786407.app939268.NAVIGATION_PAGE");
		}
		// Precedence is: page extra first, then saved WebView state, then the default content URL.
		// An extra of "/index.html" is appended straight after the asset prefix, so it must carry
		// its own leading slash.
		if (page != null && !page.equals("")) {
			// Build the asset url for the page
			page = "file:///android_asset/Html135562" + page;
			webView.loadUrl(page);
		} else if(savedInstanceState != null) {
	        // Restores the history that onSaveInstanceState stored, but only when no page extra is
	        // given.
	        webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Html135562_webview_content));
		}

        // Init the ads
		AdBanner.showContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout),
				AdConfig.AdSettings.DEFAULT);
    }

	//***********************************************************************
	// The toolbar menu    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.menu.webview_options_menu, menu);
        // Kept so page callbacks can expand and collapse this item later.
        refreshItem = menu.findItem(R.id.refresh);
        // A load that began before the menu existed would otherwise show no animation.
        if (loading) {
        	startRefreshAnimation();
        }
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Initialize the content ad layout
        AdBanner.showContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout),
                AdConfig.AdSettings.DEFAULT);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; the activity handles Back only when there is
        // none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh: {
				if (webView != null) {
					// Reloading fires onPageStarted again, which restarts the refresh animation.
					webView.reload();
				}
				return true;
			}
			default:
				return super.onOptionsItemSelected(item);
		}
	}
    
    // Helper method to call the appropriate webview method
    private void invokeWebViewMethod(String methodName) {
    	// Use reflection to call the named method
    	if (webView != null) {
    		// Looks up a public no-argument WebView method by name and calls it. A missing method,
    		// an access failure or an exception thrown inside the call is ignored, so in that case
    		// the call does nothing.
    		try {
    			Method method = WebView.class.getMethod(methodName);
    			method.invoke(webView);
    		} catch (NoSuchMethodException e) {	    			
    		} catch (IllegalAccessException e) {
    		} catch (InvocationTargetException e) {
    		}
    	}
    }

	@Override
    protected void onPause() {
		super.onPause();
		// CookieSyncManager.getInstance throws IllegalStateException unless createInstance ran
		// first, which onCreate does.
		this.invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
    }
    
    // Set up for the location permissions if necessary
	private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	/**
	 * Holds a pending WebView geolocation request between the prompt and the permission result.
	 * Both fields are cleared once it is answered.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// If we are not waiting on a callback, go to our parent
		if(requestCode != 1 || geoCallback == null || geoOrigin == null) {
			// Request code 1 is the one GeolocationChromeClient uses. Any other code, or a result
			// with nothing pending, goes to the parent.
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		
		// If all grant results are OK, accept the request
		if(grantResults.length > 0) {
			// Grants only if every result is PERMISSION_GRANTED, so fine location granted with
			// coarse denied gives false. An empty array, which arrives when the request is
			// interrupted, falls through to the denial below.
			boolean granted = true;
			for (int r : grantResults) {
				if (r != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
					
			// The third argument false asks the WebView not to remember this decision for the
			// origin.
			geoCallback.invoke(geoOrigin, granted, false);
			// Clearing both fields makes a later code-1 result with nothing pending go to super.
			geoCallback = null;
			geoOrigin = null;
			return;
		}
		
		// We didn't get the permission; reject the request
		geoCallback.invoke(geoOrigin, false, false);
		geoCallback = null;
		geoOrigin = null;
	}

	@Override
    protected void onResume() {
		super.onResume();
		// Mirrors onPause: the WebView resumes first, then cookie syncing restarts.
		this.invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
	}
	
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The WebView history goes into the bundle too; onCreate restores it when no page extra
		// is given.
		webView.saveState(savedInstanceState);
	}
	
	@Override
    protected void onStart() {
		super.onStart();   
	}

	@Override
    protected void onStop() {
    	super.onStop();
	}
	
	@Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
	}

	// The main webview client class
    private final class PageWebViewClient extends WebViewClient {
        
    	/**
    	 * The last URL that handleUrl saw or launched; the about:blank branch reuses it to reload
    	 * or re-handle the previous target.
    	 */
    	String currentUrl = "";
    	
        @Override
        public void onLoadResource(WebView view, String url) {
        }
        
    	@Override
		public void onPageFinished(WebView view, String url) {
			// Stops the animation and pushes cookies from memory to storage once a page finishes.
			loading = false;
			if (refreshItem != null){ 
				MenuItemCompat.collapseActionView(refreshItem);
			}	
			CookieSyncManager.getInstance().sync();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The flag lets a menu created during this load start its animation in
			// onCreateOptionsMenu.
			loading = true;
			startRefreshAnimation();
		}
		
		// This is the old method. We keep it for backwards compatibility
    	@Override
        public boolean shouldOverrideUrlLoading(WebView view, String navigation_url) {
            // A null or empty URL is consumed, so nothing loads, but it is still recorded as
            // currentUrl.
            if (null == navigation_url || navigation_url.equals("")) {
            	currentUrl = navigation_url;
            	return true;
            }
            
        	// Check the url
            Uri url = Uri.parse(navigation_url);
            return handleUrl(view, url);
        }

		// This is the new method (available on API 24 and up)
		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Both overloads end in handleUrl, so scheme routing lives in one place.
			Uri url = request.getUrl();
			return handleUrl(view, url);
		}

        /**
         * Returns true when the URL was handled here and the WebView must not load it, and false
         * to let the WebView load it. Branch order matters: app links, tel, sms, mailto, geo,
         * market and vnd.youtube are checked before the externalLinksOnly catch-all.
         */
        private boolean handleUrl(WebView view, Uri url) {
            // Parse the url
            String scheme = url.getScheme();
            String url_str = url.toString();
            // App links are always consumed; a failed open only shows a toast naming the display
            // form of the URL.
            if (UrlUtil.isMivorioLink(url)) {
            	// Let the app handle its own links
        		if (!DeviceFlags.openAppLink(Html135562.this, url)) {
        			Toast.makeText(Html135562.this.getApplicationContext(), Html135562.this.getString(R.string.failed_to_open_url, UrlUtil.getDisplayUrl(url)), Toast.LENGTH_SHORT).show();
        		}
                currentUrl = url.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                // If this is a tel: link
            	// Handle phone calls in the normal way
                launchIntentWithFallback(Intent.ACTION_DIAL, UriBuilder.build(UrlUtil.toDialUri(url), 5432), R.string.dialer_not_available);
                // Consumed even when no dialer exists; launchIntentWithFallback has already shown
                // the toast in that case.
                return true;
            } else if (!externalLinksOnly && ("sms".equals(scheme) || "smsto".equals(scheme))) {
            	// Handle SMS links in the normal way
                Uri smsUri = UriBuilder.build(url, 5432);
                // SMS goes through openExternalIntent with its scheme. With externalLinksOnly set,
                // SMS links skip this branch and fall to the browser branch below.
                openExternalIntent(smsUri, scheme);
                return true;
            } else if ("mailto".equals(scheme)) {
                // If this is a mailto: link
            	// Handle email in the normal way
                launchIntentWithFallback(Intent.ACTION_VIEW, UriBuilder.build(url, 5418),  R.string.no_email_clients_configured);
                // The launch result is ignored, so the link is consumed whether or not an email
                // app opened.
                return true;
            } else if ("geo".equals(scheme)) {
                // The Maps app gets the address from the data string
                launchIntentWithFallback(Intent.ACTION_VIEW, UriBuilder.build(url, 5418), R.string.no_app_found_to_open_map_location);
                return true;
            } else if ("market".equals(scheme)) {
            	launchIntentWithFallback(Intent.ACTION_VIEW, UriBuilder.build(url, 5432), R.string.no_app_found_to_open_market_link);
            	return true;
            } else if ("vnd.youtube".equals(scheme)) {
            	launchIntentWithFallback(Intent.ACTION_VIEW, UriBuilder.build(url, 5383), R.string.no_app_found_to_open_url);
            	return true;
            } else if (externalLinksOnly) {
                // If we are external links only, we'll handle everything using the external browser
				// We'll try to check to see if we have an internal URL and convert it to an external URL
    			String externalUrl = null;
    			// Declared outside the try so the catch can tell whether conversion to an external
    			// URI succeeded.
    			Uri externalUri = null;
    			try {
    				// Local URIs still load inside the WebView even in external-only mode.
    				if (UrlUtil.isLocalUri(url)) {
    					currentUrl = url_str;
    					return false;
    				}
    				// Check to see if we have a URL that we can use externally
    				externalUri = UriBuilder.toExternalUri(url);
    				externalUrl = externalUri.toString();
    				try {
    					// A missing browser is reported here, and the link is still consumed.
    					DeviceFlags.openInBrowser(view.getContext(), externalUrl);
		        	} catch (ActivityNotFoundException ex) {
			            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
		        	}
    				currentUrl = externalUrl;
    				return true;
    				
    			} catch (Exception e) {
    				// The toast names whichever form of the URL is known: the trimmed local URL,
    				// the converted external URI, or the original. Every path still consumes the
    				// link.
    				if (UrlUtil.isLocalUri(url)) {
    		            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtil.trimDisplayUrl(UrlUtil.getDisplayUrl(url))), Toast.LENGTH_SHORT).show();
    				} else if (externalUri != null) {
    					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtil.getDisplayUrl(externalUri)), Toast.LENGTH_SHORT).show();
    					currentUrl = externalUrl;
    					return true;
    				} else {
    					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtil.getDisplayUrl(url)), Toast.LENGTH_SHORT).show();
    				}
    				currentUrl = url_str;
    				return true;
    			}
    		} else if ("file:///android_asset/webkit/".equals(url_str)) {
    			// This asset path is always allowed to load in the WebView.
    			return false;
            } else if ("about:blank".equalsIgnoreCase(url_str)) {
            	// Handle the previous URL again or reload it

            	// Load the old page
            	Uri oldUrl = Uri.parse(currentUrl);
            	if (oldUrl == null) {
                	// If we have no URL, we can't help ourselves. Go back to the original page
                	view.loadUrl(currentUrl);
                    return true;
            	}
        		// If the previous URL used one of the schemes handled here, handleUrl runs on it
        		// again and its result is ignored. A previous mailto link, for example, reopens
        		// the email app instead of showing a blank page. Any other previous URL is
        		// reloaded in the WebView.
        		String oldscheme = oldUrl.getScheme();
        		boolean isInternal = "mivorio".equals(oldscheme) ||
        				"tel".equals(oldscheme) ||
        				"mailto".equals(oldscheme) ||
        				"geo".equals(oldscheme) ||
        				"market".equals(oldscheme) ||
        				"vnd.youtube".equals(oldscheme) ||
        				"sms".equals(oldscheme) ||
        				"smsto".equals(oldscheme);
        		if (isInternal) {
        			handleUrl(view, oldUrl);
                    return true;
        		} else {
                	// Go back to the original page
                	view.loadUrl(currentUrl);
                    return true;
        		}
        	}
            // Default case: remember the URL and let the WebView load it.
            currentUrl = url_str;
            return false;
        }

        // Launch an intent with a fallback for platforms that don't have specific applications
        private boolean launchIntentWithFallback(String action, Uri url, int failureMessage) {
        	// Recorded before launching, so currentUrl changes even when the launch fails.
        	currentUrl = url.toString();
            Intent intent;
            try {
                intent = new Intent(action, url);
                startActivity(intent);
                return true;
            } catch(Exception ex) {
                // A failureMessage of 0 suppresses the toast.
                if (failureMessage != 0) {
                	Toast.makeText(getApplicationContext(), failureMessage, Toast.LENGTH_SHORT).show();
                }
            }
            return false;
        }

        // Open an application, even if it's external
        private boolean openExternalIntent(Uri intentUrl, String scheme) {
            // As in launchIntentWithFallback, currentUrl is updated before the launch is
            // attempted.
            currentUrl = intentUrl.toString();
            try {
                Intent intent = DeviceFlags.createIntent(intentUrl, scheme);
                startActivity(intent);
                return true;
            } catch(Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

    	@Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }
    
    private final class GeolocationChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
				long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

			// Grants twice the estimated size; an estimate of 5 MB raises the quota to 10 MB.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}

			// If both location permissions are already held, the origin is allowed without asking.
			if(ContextCompat.checkSelfPermission(Html135562.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
			&& ContextCompat.checkSelfPermission(Html135562.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
				return;
			}

			// Stored before any request so the permission result or the dialog listeners can
			// answer later.
			geoCallback = callback;
			geoOrigin = origin;

			// If neither permission needs a rationale, the system request goes out directly with
			// code 1. Otherwise the dialog below explains first.
			if(!ActivityCompat.shouldShowRequestPermissionRationale(Html135562.this, Manifest.permission.ACCESS_FINE_LOCATION)
			&& !ActivityCompat.shouldShowRequestPermissionRationale(Html135562.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				ActivityCompat.requestPermissions(Html135562.this, locationPermissions, 1);
				return;
			}

			String message = getString(R.string.location_permission_request);

			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Negative denies at once. Positive sends the system request, whose outcome
					// arrives in onRequestPermissionsResult.
					switch(which) {
					case DialogInterface.BUTTON_NEGATIVE:
						geoCallback.invoke(geoOrigin, false, false);
						break;
					case DialogInterface.BUTTON_POSITIVE:
						ActivityCompat.requestPermissions(Html135562.this, locationPermissions, 1);
						break;
					}
				}
			};

			DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dlg) {
					// Dismissing the dialog without a button, for example with Back, also denies
					// the request.
					geoCallback.invoke(geoOrigin, false, false);
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(Html135562.this).setMessage(message).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener);
			// Set the cancel listener on the dialog parameters
			builder.setOnCancelListener(cancelListener);
			builder.create().show();
		}
    }
}
