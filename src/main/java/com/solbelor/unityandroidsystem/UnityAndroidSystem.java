package com.solbelor.unityandroidsystem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solbelor.unityandroidplaygameservices.PlusUnityPlugin;
import com.unity3d.player.UnityPlayer;

/**
 * Base of the Unity host activity: builds the player view and hands activity results on to
 * PlusUnityPlugin.
 */
public class UnityAndroidSystem extends Activity {
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlusUnityPlugin.setOnActivityResult(requestCode, resultCode, data);
	}
}
