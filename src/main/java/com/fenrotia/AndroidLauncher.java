/*
 * Hosts the libGDX game on Android. onCreate makes the window full-screen without a title bar,
 * builds a Main that receives this activity as its ActionResolver, and places the game view in a
 * RelativeLayout. Tuning values are read from integer resources on each call. The connected and
 * interClosed flags are only ever false here, so isConnect and wasInterClosed return false.
 */
package com.fenrotia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import caramel.CaramelIntegration;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication implements ActionResolver {

	CaramelIntegration caramelIntegration;

	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	private boolean interClosed = false;
	private boolean connected = false;
	private boolean seeScore = false;
	
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_ADS: {

			}
				break;

			case HIDE_ADS: {

			}
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so these window calls come
		// ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Two samples per pixel request multisample anti-aliasing for the GL surface.
		config.numSamples = 2;
		// Passing this activity makes it Main's static ActionResolver; initializeForView returns
		// the rendering view rather than installing it, so it can be added to the layout.
		View gameView = initializeForView(new Main(this), config);
		layout.addView(gameView);

		setContentView(layout);
	}

	@Override
	public void showAds(final boolean show) {
		// Posted to the UI thread so the call runs there whatever thread invokes it; the show
		// argument is not passed on, so every call reaches CaramelIntegration.showAds.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CaramelIntegration.showAds();
			}
		});

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void showInterAds() {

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
	public void googlePlaySubmit(int score) {
		
	}

	@Override
	public void googlePlayView() {
		
	}

	@Override
	public void connect(boolean seeScore) {
		// Only the request is stored; connected stays false.
		this.seeScore = seeScore;
		
	}

	@Override
	public boolean isConnect() {
		return connected;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.finish();
	}

	@Override
	public boolean wasInterClosed() {
		return interClosed;
	}

	@Override
	public int getBasketSpeed() {
		// Read from resources on every call, so values can differ by resource qualifier.
		return getResources().getInteger(R.integer.basket_speed);
	}

	@Override
	public int getGameOverTextSize() {
		return getResources().getInteger(R.integer.game_over_text_size);
	}

	@Override
	public int getScoreTextSize() {
		return getResources().getInteger(R.integer.score_text_size);
	}

	@Override
	public int getMinHorizontalSpawn() {
		return getResources().getInteger(R.integer.minHorizontalSpawn);
	}

	@Override
	public int getMaxHorizontalSpawn() {
		return getResources().getInteger(R.integer.maxHorizontalSpawn);
	}

	@Override
	public int getMinVerticalSpawn() {
		return getResources().getInteger(R.integer.minVerticalSpawn);
	}

	@Override
	public int getMaxVerticalSpawn() {
		return getResources().getInteger(R.integer.maxVerticalSpawn);
	}

	@Override
	public void resetInterClosed() {
		interClosed = false;
	}

	@Override
	public int getInterAdFrequency() {
		// Fixed at 1 rather than read from resources.
		return 1;
	}
}
