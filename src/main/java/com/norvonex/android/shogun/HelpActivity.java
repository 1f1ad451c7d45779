/*
 * Shows the help page in a WebView with JavaScript enabled, loading the location stored in the
 * help_file string resource.
 */
package com.norvonex.android.shogun;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class HelpActivity extends Activity {
    WebView myBrowser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        myBrowser = findViewById(R.id.help_webView);
        myBrowser.getSettings().setJavaScriptEnabled(true);
        myBrowser.loadUrl(getResources().getString(R.string.help_file));
    }
}
