/*
 * Robolectric tests that drive OctopusService through the DORREVIK channel and the Dorrevik SDK
 * class. Each result reaches a recording OctopusCallback as one formatted string, and last() idles
 * the main looper so that handler messages are delivered before the newest string is read. setUp
 * clears the singleton by reflection and signs a default account in. The tests cover init metadata
 * errors, login with and without an account, purchase answers and the token check, exit, and
 * lifecycle calls forwarded to Dorrevik.
 */
package com.garvirix.octopus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.dorrevik.Dorrevik;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OctopusServiceTest {
	private OctopusService service;
	/**
	 * Each callback appends its kind, its code and its arguments joined by spaces. A null argument
	 * prints as "null" and an empty one leaves nothing after its space, so "init 0 " means an
	 * empty message.
	 */
	private final List<String> results = new ArrayList<String>();
	private Activity activity;

	private final OctopusCallback callback = new OctopusCallback() {
		public void onInitFinished(int code, String message) {
			results.add("init " + code + " " + message);
		}

		public void onLoginFinished(int code, String userId, String token) {
			results.add("login " + code + " " + userId + " " + token);
		}

		public void onPurchaseFinished(int code, String orderId, String message) {
			results.add("purchase " + code + " " + orderId + " " + message);
		}

		public void onExitFinished(int code, String message) {
			results.add("exit " + code + " " + message);
		}
	};

	@Before
	public void setUp() throws Exception {
		// Clears the private static instance field before getInstance is called, so each test
		// starts with its own service.
		Field instance = OctopusService.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		service = OctopusService.getInstance();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// This is the default account for Dorrevik's login dialog. A test that needs no account
		// calls signIn with nulls.
		Dorrevik.signIn("user-1", "token-1");
	}

	/** Inits with the game's meta-data, one entry replaced (a null value leaves it out). */
	private String init(String key, String value) {
		Bundle meta = new Bundle();
		meta.putString("GARVIRIX_CHANNEL_APPID", "GARVIRIX12345");
		meta.putString("GARVIRIX_SERVER_URL", "http://localhost:8080/rest");
		meta.putString("GARVIRIX_CHANNEL_NAME", "DORREVIK");
		meta.putString("DORREVIK_SDK_MERCHANTID", "DORREVIK1001");
		meta.putString("DORREVIK_SDK_APPID", "DORREVIK2002");
		meta.putString("DORREVIK_SDK_APPKEY", "key");
		// init(null, null) adds an entry with a null key and a null value, leaving all six real
		// entries as they are.
		meta.putString(key, value);
		// Places the meta-data on the application info in Robolectric's package manager, so init
		// sees it.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
		service.init(activity, ScreenOrientation.LANDSCAPE, callback);
		return last();
	}

	private String last() {
		shadowOf(Looper.getMainLooper()).idle();
		// Throws if nothing has been recorded, so a call that is expected to report must have done
		// so.
		return results.get(results.size() - 1);
	}

	private String purchase(String token, int answer) {
		PurchaseInfo info = new PurchaseInfo();
		info.setAppOrderId("order-1");
		info.setProductName("gems");
		info.setAmount(1999.0);
		info.setChannelUserId("user-1");
		info.setChannelToken(token);
		// This sets only the next dialog's answer, because Dorrevik goes back to unpaid after each
		// payment dialog.
		Dorrevik.setNextPayment(answer);
		service.purchase(activity, info);
		return last();
	}

	@Test
	public void initSelectsDorrevik() {
		assertEquals("init 0 ", init("GARVIRIX_CHANNEL_NAME", "DORREVIK"));
		// The GARVIRIX prefix is stripped from the app id: GARVIRIX12345 becomes 12345.
		assertEquals("12345", service.getChannelAppId());
		assertEquals("http://localhost:8080/rest", service.getRestServerUrl());
		assertEquals("DORREVIK", service.getChannelName());
	}

	@Test
	public void initErrors() {
		// A missing server URL and, further below, a missing app id both give the same metadata
		// error.
		assertEquals("init 1 no GarviRix metadata found", init("GARVIRIX_SERVER_URL", null));
		// no callback is kept before a successful init, so these report nothing
		service.login(activity);
		service.purchase(activity, new PurchaseInfo());
		assertEquals(1, results.size());
		assertEquals("init 1 no GarviRix metadata found", init("GARVIRIX_CHANNEL_APPID", null));
		// An unknown channel name fails, because ChannelProvider has only DORREVIK.
		assertEquals("init 1 no channel SDK could be initialed", init("GARVIRIX_CHANNEL_NAME", "UNKNOWN"));
		// Missing either the Dorrevik app key or the merchant id gives the same AppInfo error.
		assertEquals("init 1 AppInfo could not found", init("DORREVIK_SDK_APPKEY", null));
		assertEquals("init 1 AppInfo could not found", init("DORREVIK_SDK_MERCHANTID", null));
		// No meta-data at all is also reported as missing GarviRix metadata.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
		service.init(activity, ScreenOrientation.LANDSCAPE, callback);
		assertEquals("init 1 no GarviRix metadata found", last());
	}

	@Test
	public void loginGivesTheSignedInAccount() {
		init(null, null);
		service.login(activity);
		assertEquals("login 10 user-1 token-1", last());
		Dorrevik.signIn(null, null);
		service.login(activity);
		// With no account signed in, the failed login carries empty strings rather than nulls for
		// the user id and the token.
		assertEquals("login 11  ", last());
	}

	@Test
	public void purchaseIsUnpaidAndPassesTheAmountInUnits() {
		init(null, null);
		assertEquals("purchase 21 order-1 ", purchase("token-1", Dorrevik.UNPAID));
		// The 1999.0 cents reach Dorrevik's payment dialog as 19.99 units.
		assertTrue(ShadowLog.getLogsForTag("Dorrevik").stream().anyMatch(log -> log.msg.startsWith("openPaymentDialog 19.99 ")));
	}

	@Test
	public void purchaseAnswersAndChecks() {
		init(null, null);
		assertEquals("purchase 20 order-1 ", purchase("token-1", Dorrevik.PAID));
		assertEquals("purchase 22 order-1 ", purchase("token-1", Dorrevik.CANCELLED));
		// A null token fails with a null order id and its own message, unlike the other answers,
		// which keep order-1.
		assertEquals("purchase 21 null no channel token provided", purchase(null, Dorrevik.UNPAID));
	}

	@Test
	public void exitSucceeds() {
		init(null, null);
		service.exit(activity);
		// Exit succeeds with a null message.
		assertEquals("exit 30 null", last());
	}

	@Test
	public void lifecycleReachesDorrevikAndDestroyEndsIt() {
		init(null, null);
		service.onPause(activity);
		service.onResume(activity);
		service.destroy(activity);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Dorrevik");
		// Entries 3 to 5 of the Dorrevik log must be pause, resume and destroy, in that order,
		// after the three entries before them.
		assertEquals("pause resume destroy", logs.get(3).msg + " " + logs.get(4).msg + " " + logs.get(5).msg);
		service.login(activity);
		// After destroy, login fails with a null id and token, unlike the empty strings of a
		// failed dialog login.
		assertEquals("login 11 null null", last());
	}
}
