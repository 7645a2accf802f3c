package net.fensaza.payback2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class WebViewActivity extends Activity
{
	private WebView webView;
	private WebViewActivity instance = null;
	public ProgressBar mProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview);
		mProgress = findViewById(R.id.progress_bar);
		instance = this;
		webView = findViewById(R.id.webView1);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("https://www.facebook.com/sharer/sharer.php?u=http://link.example/game");
		ImageView close = findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// instance is this activity, assigned in onCreate before the listener can fire.
				instance.finish();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Value 3 is excluded before rewardAmount is indexed. Resetting to it here keeps a later
		// redirect from granting a reward for this share.
		PaybackActivity.shareInProgressType = 3;
	}

	private final class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// If selected URL comes from Facebook but is not related to posting a message, leave the action for the webView to handle.
			String host = Uri.parse(url).getHost();
			// endsWith also matches subdomains such as m.facebook.com. Every navigation except the
			// share and login pages closes the activity instead of loading.
			if (host != null && host.endsWith("facebook.com")) {
				// Share and login pages load inside the view. Any other Facebook page is taken as
				// the result of a posted share.
				if ((url.contains("sharer.php")) || url.contains("login.php")) {
					// Continue without closing the webView activity.
					return false;
				}
				// A message was likely posted.
				PaybackActivity.instance.showMessageSuccessToast();
				// Mark the share as sent so the reward can be given.
				if ((PaybackActivity.shareInProgressType != 3) && (PaybackActivity.rewardAmount[PaybackActivity.shareInProgressType] > 0)) {
					PaybackActivity.shareSentType = PaybackActivity.shareInProgressType;
				}
			}
			// Everything was handled or was not of interest.  Close the activity.
			instance.finish();
			return true;
		}
	}

	private final class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int progress) {
			instance.mProgress.setProgress(progress);
			if (progress == 100) {
				// The bar hides once loading reaches 100 and shows again for any later page load.
				instance.mProgress.setVisibility(View.INVISIBLE);
			} else {
				instance.mProgress.setVisibility(View.VISIBLE);
			}
		}
	}

}
