/*
 * Plays the raw intro video full screen until it ends, fails, is touched or the activity is
 * paused. Preparing the video starts the intro music, and every exit path goes through
 * haltPlayback. mEnding marks a deliberate end so that only an interrupting pause also pauses the
 * music.
 */
package net.fensaza.payback2;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener
{ 
	private VideoView mVideoView;
	private boolean mActive = false;
	private boolean mEnding = false;

	/**
	 * mActive makes the stop, counter decrement and finish run once: finish leads to onPause,
	 * which calls here again with mActive already false.
	 */
	private void haltPlayback() {
		if (mActive) {
			mVideoView.stopPlayback();
			mVideoView.setVisibility(View.INVISIBLE);
			mActive = false;
			PaybackActivity.mNumActivities--;
			finish();
		}
		PaybackActivity.introPlaying = false;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Set before halting so the onPause that follows finish does not pause the music.
		mEnding = true;
		haltPlayback();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActive = true;
		mEnding = false;
		setContentView(R.layout.activity_videoplayer);
		mVideoView = findViewById(R.id.videoPlayer);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setKeepScreenOn(true);
		mVideoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		// The android.resource URI addresses the raw video by package name and resource id.
		Uri video = Uri.parse("android.resource://net.fensaza.payback2/" + R.raw.intro);
		mVideoView.setVideoURI(video);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mEnding = true;
		haltPlayback();
		// Returning true marks the error handled, so onCompletion is not also called.
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		haltPlayback();
		if (!mEnding) {
			// Reached when paused without a deliberate end, such as leaving the app mid-video.
			PaybackActivity.instance.pauseMusic();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		PaybackActivity.startIntroMusic();
		mVideoView.start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mEnding = true;
			haltPlayback();
			return true;
		}
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // The system can clear these flags when bars appear, so they are reapplied on regaining
	    // focus; SYSTEM_UI_FLAG_IMMERSIVE needs KITKAT.
	    if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
	    }
	}
}
