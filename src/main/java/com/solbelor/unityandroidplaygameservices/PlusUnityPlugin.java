/*
 * Wraps one shared PlusClient for Google+ sign-in behind static methods, keeping the client, a
 * Play services availability flag and a single CallBack listener in static fields. setup must run
 * first. It checks Play services on UnityPlayer.currentActivity and builds the client only when
 * they are available. login, logout, revokeAccessAndDisconnect and setOnActivityResult use the
 * client only when that flag is set. Connection events reach the listener when one is set. A
 * failed connection launches its resolution, and the host activity passes the result to
 * setOnActivityResult, which retries connect.
 */
package com.solbelor.unityandroidplaygameservices;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusClient;
import com.unity3d.player.UnityPlayer;

public class PlusUnityPlugin {
	private static PlusClient _client;

	/**
	 * setOnActivityResult reacts to results carrying either of these request codes and ignores all
	 * others.
	 */
	private static final int REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES = 2;
	private static final int REQUEST_CODE_SIGN_IN = 4;
	public static final String TAG_DEBUG = "UnityGooglePlusPlgin";

	private static boolean _isGooglePlayServicesAvailable = false;
	/**
	 * Only one listener is kept: setListener replaces any earlier one, and a null listener
	 * silences all events.
	 */
	private static CallBack _listener;

	public static void setup() {
		_isGooglePlayServicesAvailable = checkGooglePlayServices();

		// Without Play services no client is built, so _client stays null and getClient returns
		// null.
		if (!_isGooglePlayServicesAvailable)
			return;

		PlusClient.Builder builder = new PlusClient.Builder(
				UnityPlayer.currentActivity,
				new GooglePlayServicesClient.ConnectionCallbacks() {
					@Override
					public void onDisconnected() {
						Log.d(TAG_DEBUG, "onDisconnected");

						if (_listener != null)
							_listener.onDisconnected();
					}

					@Override
					public void onConnected(Bundle connectionHint) {
						Log.d(TAG_DEBUG, "onConnected");

						if (_listener != null)
							_listener.onConnected();
					}
				},
				new GooglePlayServicesClient.OnConnectionFailedListener() {
					@Override
					public void onConnectionFailed(ConnectionResult result) {
						Log.e(TAG_DEBUG, "onConnectionError");
						Log.e(TAG_DEBUG, result.toString());

						try {
							// The sign-in request code is used, so setOnActivityResult acts on the
							// resolution's result whatever the error code.
							result.startResolutionForResult(
									UnityPlayer.currentActivity,
									REQUEST_CODE_SIGN_IN);
						} catch (IntentSender.SendIntentException e) {
							// If the resolution intent cannot be sent, a new connect attempt is
							// made at once. In both cases the listener is still told of the
							// failure.
							_client.connect();
							e.printStackTrace();
						}

						if (_listener != null)
							_listener.onConnectionFailed();
					}
				});

		// Requests the Google+ login scope for the client being built.
		builder.setScopes("https://www.googleapis.com/auth/plus.login");

		_client = builder.build();
	}

	public static boolean checkGooglePlayServices() {
		boolean result = false;
		int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(UnityPlayer.currentActivity);

		// A recoverable error, such as a missing account, only changes the log message. The result
		// is still false, so setup builds no client.
		if (errorCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
				Log.e(TAG_DEBUG, "GooglePlayServices is supported but has no google account!");
			} else {
				Log.e(TAG_DEBUG, "GooglePlayServices is not supported!");
			}
		} else {
			Log.d(TAG_DEBUG, "GooglePlayServices is supported!");
			result = true;
		}

		return result;
	}

	public static void setOnActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG_DEBUG, "setOnActivityResult - requestCode = " + requestCode + " & resultCode = " + resultCode);

		if (requestCode == REQUEST_CODE_SIGN_IN
				|| requestCode == REQUEST_CODE_GET_GOOGLE_PLAY_SERVICES) {
			// Result codes other than canceled or OK are ignored.
			if (resultCode == Activity.RESULT_CANCELED) {
				Log.e(TAG_DEBUG, "onConnectionCanceled");

				if (_listener != null)
					_listener.onConnectionCanceled();
			} else if (resultCode == Activity.RESULT_OK) {
				if (_isGooglePlayServicesAvailable) {
					// Skips connect while a connection is already open or in progress, so no
					// second attempt starts.
					if (!_client.isConnected() && !_client.isConnecting()) {
						Log.d(TAG_DEBUG, "This time, connect should succeed.");
						_client.connect();
					}
				}
			}
		}
	}

	public static void setListener(CallBack callback) {
		_listener = callback;
	}

	public static void login() {
		if (_isGooglePlayServicesAvailable)
			_client.connect();
	}

	public static void logout() {
		if (_isGooglePlayServicesAvailable && _client.isConnected()) {
			// The default account is cleared before disconnecting, so the next connect does not
			// reuse it.
			_client.clearDefaultAccount();
			_client.disconnect();
		}
	}

	public static void revokeAccessAndDisconnect() {
		if (_isGooglePlayServicesAvailable && _client.isConnected()) {
			// The listener is told only when the revoke callback runs, not when this call returns.
			_client.revokeAccessAndDisconnect(new PlusClient.OnAccessRevokedListener() {
				@Override
				public void onAccessRevoked(ConnectionResult status) {
					Log.d(TAG_DEBUG, "onAccessRevoked");

					if (_listener != null)
						_listener.onRevokeAccessAndDisconnect();
				}
			});
		}
	}

	public static PlusClient getClient() {
		return _client;
	}

	/**
	 * Event hooks for the host. Each one is called only when it is set through setListener.
	 */
	public interface CallBack {
		public void onConnected();

		public void onConnectionCanceled();

		public void onConnectionFailed();

		public void onDisconnected();

		public void onRevokeAccessAndDisconnect();
	}
}
