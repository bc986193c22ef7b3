/*
 * Replays a script of Unity-style calls against one live MainActivity and prints what follows to
 * standard output. Each call is resolved by reflection over four bridge classes and run, with the
 * main looper idled, inside ExitTrap. A print of any new dialog or toast follows each call. A
 * System.exit ends the replay without tearing the activity down.
 */
package com.fendeno;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.galrozo.ftzs.GameController;
import com.galrozo.ftzs.ListenerHandler;
import com.solbelor.unityandroidplaygameservices.PlusUnityPlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches MainActivity and makes the calls in -Dunity.calls as Unity makes them, by
 * name, e.g. "MainActivity.Pay 3 Shop OnPay; GameController.needShowPackage". A player answers the
 * newest dialog with "Dialog.confirm" or "Dialog.cancel".
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	/**
	 * These hold the last dialog and toast already printed, so each is printed once however many
	 * calls follow it.
	 */
	private AlertDialog shownDialog;
	private Toast shownToast;

	@Test
	public void run() throws Exception {
		// Echoes every Log call, including the stubs' records of Unity messages and orders, to the
		// output as it happens.
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		PlusUnityPlugin.setListener((PlusUnityPlugin.CallBack) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { PlusUnityPlugin.CallBack.class },
				(proxy, method, args) -> {
					System.out.println("CallBack." + method.getName());
					return null;
				}));
		for (String call : System.getProperty("unity.calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			// An empty property or a stray semicolon yields a blank entry, which is skipped.
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + call.trim());
			// The looper is idled inside the trap so that an exit from posted work, such as a
			// dialog button's handler, is caught too.
			String exit = ExitTrap.run(() -> {
				call(controller.get(), words);
				ShadowLooper.idleMainLooper();
			});
			show();
			if (exit != null) {
				System.out.println(exit);
				return;
			}
		}
		controller.pause().stop().destroy();
	}

	private void call(MainActivity activity, String[] words) {
		String[] name = words[0].split("\\.");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		try {
			if (name[0].equals("Dialog")) {
				// Any action other than confirm presses the negative button.
				int button = name[1].equals("confirm") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
				MainActivityTest.click(button);
				return;
			}
			Class<?> type = Arrays.asList(MainActivity.class, ListenerHandler.class, PlusUnityPlugin.class,
					GameController.class).stream().filter(c -> c.getSimpleName().equals(name[0])).findFirst().get();
			// Superclasses are searched too; the first method with that name taking at least as
			// many parameters as there are words is used.
			for (Class<?> k = type; k != null; k = k.getSuperclass()) {
				for (Method m : k.getDeclaredMethods()) {
					if (m.getName().equals(name[1]) && m.getParameterCount() >= args.length) {
						Object[] values = new Object[m.getParameterCount()];
						// Each word becomes an int or a float where the parameter asks for one,
						// and a string otherwise: Pay 3 Shop OnPay gives (3, "Shop", "OnPay").
						// Parameters beyond the words stay null.
						for (int i = 0; i < args.length; i++) {
							Class<?> p = m.getParameterTypes()[i];
							values[i] = p == int.class ? Integer.valueOf(args[i])
									: p == float.class ? (Object) Float.valueOf(args[i]) : args[i];
						}
						m.setAccessible(true);
						// Static methods are called without a receiver, and all others on the
						// running activity.
						Object result = m.invoke(Modifier.isStatic(m.getModifiers()) ? null : activity, values);
						if (m.getReturnType() != void.class) {
							System.out.println("= " + result);
						}
						return;
					}
				}
			}
			// With no matching method, a public static field is read instead, such as
			// GameController.needShowPackage.
			Field field = type.getField(name[1]);
			System.out.println("= " + field.get(null));
		} catch (ReflectiveOperationException e) {
			// Reports the exception the call itself threw rather than the reflection wrapper.
			throw new IllegalArgumentException("cannot call " + words[0], e.getCause() != null ? e.getCause() : e);
		}
	}

	private void show() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
			shownDialog = dialog;
			ShadowAlertDialog shadow = shadowOf(dialog);
			// List dialogs print their items, and other dialogs their message.
			System.out.println("[dialog] " + shadow.getTitle() + " " + (dialog.getListView() != null
					? Arrays.toString(shadow.getItems()) : shadow.getMessage()));
		}
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast != shownToast) {
			shownToast = toast;
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		}
	}
}
