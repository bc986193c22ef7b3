package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Stand-in for the Google+ sign-in client: connect succeeds at once, with no account, unless a
 * test's own call to setFailure makes the next connect fail with that error code.
 */
public class PlusClient {
	public interface OnAccessRevokedListener {
		void onAccessRevoked(ConnectionResult status);
	}

	public static class Builder {
		private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
		private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
				GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		/**
		 * Ignores the scopes, unlike the real Builder, which requests them.
		 */
		public Builder setScopes(String... scopes) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(callbacks, failedListener);
		}
	}

	private static int failure = ConnectionResult.SUCCESS;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private final GooglePlayServicesClient.OnConnectionFailedListener failedListener;
	private boolean connected = false;

	private PlusClient(GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public static void setFailure(int errorCode) {
		failure = errorCode;
	}

	/**
	 * Calls back before returning, unlike the real client, which connects asynchronously.
	 */
	public void connect() {
		if (failure != ConnectionResult.SUCCESS) {
			ConnectionResult result = new ConnectionResult(failure);
			failure = ConnectionResult.SUCCESS;
			failedListener.onConnectionFailed(result);
			return;
		}
		connected = true;
		callbacks.onConnected(null);
	}

	public boolean isConnected() {
		return connected;
	}

	/** Connecting finishes within connect(), so no attempt is ever under way. */
	public boolean isConnecting() {
		return false;
	}

	public void disconnect() {
		connected = false;
	}

	/**
	 * Does nothing here; the real one clears the saved default account.
	 */
	public void clearDefaultAccount() {
	}

	public void revokeAccessAndDisconnect(OnAccessRevokedListener listener) {
		disconnect();
		listener.onAccessRevoked(new ConnectionResult(ConnectionResult.SUCCESS));
	}
}
