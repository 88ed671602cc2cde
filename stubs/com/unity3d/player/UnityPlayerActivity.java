package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity: a plain Activity for the game's activity to extend.
 */
public class UnityPlayerActivity extends Activity {
}
