/*
 * Works the same way as Market307114 but reads its path from the Market307115_sublink string
 * resource. It branches on device type: the first type extracts an app id for its store scheme and
 * web fallback, and shows a toast if the id is empty. A custom-store device uses the resolved URL
 * for both targets and does nothing when it is empty or null. Any other device tries a market
 * scheme link and falls back to a web listing.
 */
package com.mivorio.dev786407.app939268;

import android.content.Context;
import android.widget.Toast;

public class Market307115 {
    public void runIntent(Context context) {
    	String navigation_url = context.getApplicationContext().getResources().getString(R.string.Market307115_sublink);
    	
		String kindle_id = "";
		
    	if (DeviceFlags.isAmazonDevice()) {
    		// For Amazon devices
    		kindle_id = DeviceFlags.getAmazonAppId(navigation_url);
    		if (kindle_id.length() > 0) {
	    		DeviceFlags.openWithFallback(context, "amzn://apps/" + kindle_id, "http://www.amazon.com/gp/mas/dl/" + kindle_id);
    			return;
    		} else {
	            Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
    			return;
    		}
    	} else if(DeviceFlags.isCustomStoreDevice()) {
    		// Open the store page directly
    		kindle_id = DeviceFlags.getCustomStoreUrl(context, navigation_url);
    		if (kindle_id != null && !kindle_id.equals("")) {
		    	DeviceFlags.openWithFallback(context, kindle_id, kindle_id);
    		}
    	} else {
    		// Try to launch the market app directly
    		DeviceFlags.openWithFallback(context, "market://" + navigation_url, getPlayStoreUrl(navigation_url));
    	}
    }

    private static String getPlayStoreUrl(String navigation_url) {
    	String site = "http://play.google.com/store/";
    	// Store paths beginning "details?" or "developer?" gain "apps/" after the base, and "dev?"
    	// moves to the https apps base; others are appended as they are.
    	if (navigation_url.startsWith("details?") || navigation_url.startsWith("developer?")) {
        	site += "apps/";
    	} else if (navigation_url.startsWith("dev?")) {
        	site = "https://play.google.com/store/apps/";
    	}
    	return site + navigation_url;
    }
}
