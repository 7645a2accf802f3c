/*
 * Tests the share page opened by PaybackActivity.share. The WebViewClient decides each link.
 * Sharer and login pages load in the view. Other links are taken over and close the page. A story
 * link or home.php shows the sent toast, and only a story link with a reward leaves one for
 * collectShareReward. The WebChromeClient drives the progress bar, and every close resets
 * shareInProgressType to 3.
 */
package net.fensaza.payback2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest
{
	private PaybackActivity game;
	private ActivityController<WebViewActivity> page;
	private WebView webView;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(PaybackActivity.class).setup().get();
		// Setup has already started the intro activity, so the list is cleared to make the next
		// started activity the share page.
		shadowOf(game).clearNextStartedActivities();
	}

	private WebViewClient share(int shareType, int reward) {
		game.share(shareType, reward);
		// Builds WebViewActivity from the very intent that share started.
		page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		webView = page.get().findViewById(R.id.webView1);
		return shadowOf(webView).getWebViewClient();
	}

	private void close() {
		assertTrue(page.get().isFinishing());
		page.pause().stop().destroy();
		// The page is driven through pause, stop and destroy, and the in-progress type must be
		// back to 3 afterwards.
		assertEquals(3, PaybackActivity.shareInProgressType);
	}

	@Test
	public void postedShareShowsAToastAndItsRewardIsCollectedOnce() {
		WebViewClient client = share(1, 50);
		assertEquals("https://www.facebook.com/sharer/sharer.php?u=http://link.example/game", shadowOf(webView).getLastLoadedUrl());
		// The story page counts as a posted share. The link is taken over (true), the sent toast
		// shows and the page closes.
		assertTrue(client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/story.php?id=1"));
		assertEquals(game.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
		close();
		assertEquals(50, game.collectShareReward());
		// The first collect gives the 50 stored by share(1, 50). It resets the sent type, so the
		// second gives 0.
		assertEquals(0, game.collectShareReward());
	}

	@Test
	public void shareAndLoginPagesLoadInsideWithTheProgressBar() {
		WebViewClient client = share(0, 10);
		// false means the WebView loads these pages itself, and the page stays open.
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.facebook.com/sharer/sharer.php?u=x"));
		assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.facebook.com/login.php?next=x"));
		assertFalse(page.get().isFinishing());
		ProgressBar progress = page.get().findViewById(R.id.progress_bar);
		// Progress below 100 shows the bar at that value, and 100 hides it.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(40, progress.getProgress());
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.INVISIBLE, progress.getVisibility());
		page.get().findViewById(R.id.close).performClick();
		close();
		assertEquals(0, game.collectShareReward());
	}

	@Test
	public void otherLinksAndSharesWithoutRewardGiveNothing() {
		// A link outside these pages is taken over without a toast, and it closes the page without
		// leaving a reward.
		assertTrue(share(2, 10).shouldOverrideUrlLoading(webView, "https://link.example/game"));
		assertNull(ShadowToast.getLatestToast());
		close();
		assertEquals(3, PaybackActivity.shareSentType);
		// home.php shows the sent toast, but with a reward of 0 shareSentType stays at 3.
		assertTrue(share(2, 0).shouldOverrideUrlLoading(webView, "https://www.facebook.com/home.php"));
		assertEquals(game.getString(R.string.message_sent), ShadowToast.getTextOfLatestToast());
		close();
		assertEquals(3, PaybackActivity.shareSentType);
	}
}
