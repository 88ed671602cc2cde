/*
 * Passes each activity lifecycle call from Unity's player activity on to U3dPlugin's static
 * handlers. On the way up, super runs first, so the player is set up before the plug-in sees the
 * call. In onDestroy the plug-in runs first, before the player's own teardown.
 */
package com.galrovel.helper;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: hands each lifecycle call on to U3dPlugin, onCreate first.
 */
public class MainActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// StartTest shows that this step sends Unity the debug flag and then the billing price
		// check, before anything else.
		U3dPlugin.onCreate(this);
	}

	@Override
	protected void onDestroy() {
		U3dPlugin.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		U3dPlugin.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		U3dPlugin.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		U3dPlugin.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		U3dPlugin.onStop();
	}

	// Unity handles the back key itself and quits through Android_ExitApp.
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the key does not end the activity the system's
		// default way.
		U3dPlugin.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		U3dPlugin.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		U3dPlugin.onConfigurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		U3dPlugin.onWindowFocusChanged(hasFocus);
	}
}
