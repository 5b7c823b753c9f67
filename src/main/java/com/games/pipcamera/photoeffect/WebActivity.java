/*
 * Shows the privacy policy page from string resources in a WebView with JavaScript enabled. Its
 * client loads every followed link in the same view instead of passing it to a browser.
 */
package com.games.pipcamera.photoeffect;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		WebView webView1 = (WebView) findViewById(R.id.webView1);
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.setWebViewClient(new UrlOverrideClient());
		webView1.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView1.loadUrl(getString(R.string.privacy_policy_url));
	}

	// Keeps link navigation inside this WebView
	private class UrlOverrideClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// Returning true after loading the URL itself marks the navigation as handled, so the
			// WebView does not process it again.
			return true;
		}
	}

}
