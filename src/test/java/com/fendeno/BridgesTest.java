/*
 * Robolectric tests that call the static bridges Unity uses, ListenerHandler and PlusUnityPlugin,
 * against a launched MainActivity. Results are read from the stubs' logs, from the newest dialog
 * and toast, and from heard, which a proxy listener fills with each PlusUnityPlugin callback name.
 * The click and logs helpers come from MainActivityTest.
 */
package com.fendeno;

import static com.fendeno.MainActivityTest.click;
import static com.fendeno.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.galrozo.ftzs.ListenerHandler;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.PlusClient;
import com.solbelor.unityandroidplaygameservices.PlusUnityPlugin;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
	private MainActivity activity;
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The proxy implements every CallBack method by recording its name, so heard shows which
		// callbacks fired and in what order.
		PlusUnityPlugin.setListener((PlusUnityPlugin.CallBack) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { PlusUnityPlugin.CallBack.class },
				(proxy, method, args) -> heard.add(method.getName())));
	}

	@Test
	public void showExitCancelledToastsAndConfirmedEndsTheProcess() {
		ListenerHandler.showExit();
		ShadowLooper.idleMainLooper();
		assertEquals("你确定要离开吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Exiting takes two confirm clicks: after one, cancelling shows the toast and the activity
		// keeps running.
		click(DialogInterface.BUTTON_POSITIVE);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		ListenerHandler.showExit();
		ShadowLooper.idleMainLooper();
		click(DialogInterface.BUTTON_POSITIVE);
		// The second confirm calls System.exit(0), which ExitTrap turns into its message so the
		// test JVM survives; the activity is finishing too.
		assertEquals("System.exit(0)", ExitTrap.run(() -> click(DialogInterface.BUTTON_POSITIVE)));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void payOrdersAndAnswersReachUnity() {
		// The PaymentCtl stub answers unpaid on the UI thread, so idling the looper is what
		// delivers Unity's Fail message, sent here with blank object and method names.
		ListenerHandler.pay(7);
		ShadowLooper.idleMainLooper();
		assertEquals("[order 7]", logs("PaymentCtl").toString());
		assertTrue(logs("UnityPlayer").contains(".(Fail)"));
		ListenerHandler.paySuccess();
		ListenerHandler.payFailed();
		// The last two Unity messages, in call order, each with an empty argument.
		List<String> sent = logs("UnityPlayer");
		assertEquals("[ApplicationLifeTrace.PaySuccess(), ApplicationLifeTrace.PayFailed()]",
				sent.subList(sent.size() - 2, sent.size()).toString());
	}

	@Test
	public void plusLoginLogoutAndRevoke() {
		// The PlusClient stub connects at once, so onConnected fires inside login; logout has no
		// callback, which leaves three names in heard.
		PlusUnityPlugin.setup();
		PlusUnityPlugin.login();
		assertTrue(PlusUnityPlugin.getClient().isConnected());
		PlusUnityPlugin.logout();
		assertFalse(PlusUnityPlugin.getClient().isConnected());
		PlusUnityPlugin.login();
		PlusUnityPlugin.revokeAccessAndDisconnect();
		assertFalse(PlusUnityPlugin.getClient().isConnected());
		assertEquals("[onConnected, onConnected, onRevokeAccessAndDisconnect]", heard.toString());
	}

	@Test
	public void activityResultReachesPlusUnityPlugin() {
		// A process whose setup found Play services missing has no client.
		ReflectionHelpers.setStaticField(PlusUnityPlugin.class, "_client", null);
		// Any code but SUCCESS makes setup leave the client null; SUCCESS is restored straight
		// after so the later setup builds one.
		GooglePlayServicesUtil.setStatus(1);
		PlusUnityPlugin.setup();
		GooglePlayServicesUtil.setStatus(ConnectionResult.SUCCESS);
		Intent request = new Intent("resolve");
		activity.startActivityForResult(request, 4);
		// With no client, a result for request code 4 does not create one.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		assertNull(PlusUnityPlugin.getClient());

		PlusUnityPlugin.setup();
		// Code 3 is ignored, a cancelled 4 reports onConnectionCanceled, and 2 with RESULT_OK
		// connects.
		activity.startActivityForResult(request, 3);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		assertTrue(heard.isEmpty());
		activity.startActivityForResult(request, 4);
		shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
		activity.startActivityForResult(request, 2);
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		assertTrue(PlusUnityPlugin.getClient().isConnected());
		assertEquals("[onConnectionCanceled, onConnected]", heard.toString());

		PlusUnityPlugin.logout();
		// Code 6 fails the next connect, so the plugin starts the stub's resolution activity;
		// answering RESULT_OK connects because the failure was cleared.
		PlusClient.setFailure(6);
		PlusUnityPlugin.login();
		Intent resolution = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(resolution, Activity.RESULT_OK, null);
		assertTrue(PlusUnityPlugin.getClient().isConnected());
		assertEquals("[onConnectionCanceled, onConnected, onConnectionFailed, onConnected]",
				heard.toString());
	}
}
