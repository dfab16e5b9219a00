/*
 * Hands the parsed URL to whichever installed app accepts a view intent for its scheme, starting
 * it from the given context.
 */
package com.dalrinex.base.core.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ChromeTabHelper {

    /**
     * Opens the URL in the browser. Nothing opens without a context or a URL.
     */
    public static void showInChromeTab(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) return;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
