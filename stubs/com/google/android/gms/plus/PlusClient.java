package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

/** Stand-in for the Google+ sign-in client: connect succeeds at once, with no account. */
public class PlusClient {
	public interface OnAccessRevokedListener {
		void onAccessRevoked(ConnectionResult status);
	}

	public static class Builder {
		private final GooglePlayServicesClient.ConnectionCallbacks callbacks;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
				GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
			this.callbacks = callbacks;
		}

		public Builder setScopes(String... scopes) {
			return this;
		}

		public PlusClient build() {
			return new PlusClient(callbacks);
		}
	}

	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private boolean connected = false;

	private PlusClient(GooglePlayServicesClient.ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void connect() {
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

	public void clearDefaultAccount() {
	}

	public void revokeAccessAndDisconnect(OnAccessRevokedListener listener) {
		disconnect();
		listener.onAccessRevoked(new ConnectionResult(ConnectionResult.SUCCESS));
	}
}
