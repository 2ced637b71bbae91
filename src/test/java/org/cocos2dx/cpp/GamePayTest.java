/*
 * Drives GamePay under Robolectric: each test launches AppActivity against a file of billing
 * settings, sets SIM and device facts through shadows and checks GamePay's answers, while
 * ShadowGamePay records what reaches the native side. Work posted to the main looper runs when a
 * test calls idle.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.daqu.sdk.control.SDKControl;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamePayTest {
	private ShadowTelephonyManager telephony;

	@Before
	public void launch() throws Exception {
		// Statics outlive a test, so each test starts with no awards, no exits and SDKControl
		// answering unpaid.
		ShadowGamePay.awards.clear();
		ShadowGamePay.exits = 0;
		setPaid(false);
		start("src/test/resources/daqu.properties");
	}

	private void start(String config) {
		// Set before the activity is built, since SDKControl reads the file when the SDK
		// initialises; the relative path resolves from the working directory.
		System.setProperty("daqu.config", config);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Lets tests set the IMSI, SIM operator, device ID and permission.
		telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
	}

	// The billing stand-in answers unpaid; only tests turn its private flag.
	private static void setPaid(boolean paid) throws Exception {
		Field field = SDKControl.class.getDeclaredField("paid");
		field.setAccessible(true);
		// The target is null because the field is static.
		field.setBoolean(null, paid);
	}

	private static void idle() {
		// Runs only tasks due now without moving the clock, so the 500 ms exit step stays queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startInitialisesTheSdkAndFixedAnswers() {
		assertTrue(GamePay.isExitandBuy());
		assertTrue(GamePay.isMusic());
		assertTrue(GamePay.sdkHaveExistFunction());
		assertEquals(1, GamePay.getIsChangWanVersion());
	}

	@Test
	public void popupsSetPropData() {
		assertTrue(GamePay.popWindowsId(11));
		assertTrue(GamePay.isPayShow());
		assertEquals(Arrays.asList(100, 2, 3, 4, 1, 7), props());
		assertTrue(GamePay.getIsHaoHuaGiftPay());

		assertFalse(GamePay.popWindowsId(17));
		// the fee gives the price; key 9 is left out, as 17 is not among 11 to 16
		assertEquals(Arrays.asList(1, 1, 1, 1, 29, 7), props());

		// A false answer still replaces every prop value and turns both flags off.
		assertFalse(GamePay.popWindowsId(18));
		assertFalse(GamePay.isPayShow());
		assertEquals(Arrays.asList(350, 5, 5, 5, 25, 7), props());
		assertFalse(GamePay.getIsHaoHuaGiftPay());

		assertTrue(GamePay.popWindowsId(30));
		assertFalse(GamePay.isPayShow());
	}

	/**
	 * The expected lists rely on this order: diamonds, huojians, zhadans, chuizi, price, pay key.
	 */
	private static List<Integer> props() {
		return Arrays.asList(GamePay.getPropNumOfDiamonds(), GamePay.getPropNumOfHuojians(),
				GamePay.getPropNumOfZhadans(), GamePay.getPropNumOfChuizi(), GamePay.getPropNumOfPrice(),
				GamePay.getPayKey());
	}

	@Test
	public void giftSettingsAndExitType() {
		GamePay.popWindowsId(11);
		assertEquals(2, GamePay.islinqu());
		assertEquals(2, GamePay.getGiftType());
		assertEquals(1, GamePay.getKuaiJieZhifu());
		// Restarting with another file replaces the loaded settings, and the expected answer
		// flips.
		start("stubs/daqu.properties");
		assertFalse(GamePay.isExitandBuy());
	}

	@Test
	public void purchaseAwardsOnlyWhatIsPaid() throws Exception {
		// Still unpaid: the toast appears only after idle, and nothing is awarded.
		GamePay.doBilling(3);
		idle();
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowGamePay.awards.isEmpty());

		setPaid(true);
		// Now paid, yet only 4 is expected in the awards, so billing 11 awards nothing.
		GamePay.doBilling(11);
		GamePay.doBilling(4);
		idle();
		assertEquals(Arrays.asList(4), ShadowGamePay.awards);
	}

	@Test
	public void operatorFromImsi() {
		String[] imsis = { "460071234567890", "460061234567890", "460111234567890", "310260123456789" };
		int[] operators = { 1, 2, 3, 0 };
		for (int i = 0; i < imsis.length; i++) {
			telephony.setSubscriberId(imsis[i]);
			// The IMSI is the failure message; its first five digits pick 1, 2, 3 or 0.
			assertEquals(imsis[i], operators[i], GamePay.getOperator());
		}
	}

	@Test
	public void exitOnChinaMobileAsksFirst() {
		// 46000 is in SDKControl's first carrier group, for which the exit dialog is expected.
		telephony.setSimOperator("46000");
		GamePay.exitGame();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(0, ShadowGamePay.exits);

		GamePay.exitGame();
		idle();
		// Taken before the click; since idle leaves the clock alone, the delayed task lands
		// exactly 500 ms later.
		long confirmed = SystemClock.uptimeMillis();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, ShadowGamePay.exits);
		// finish and System.exit wait 500 ms: they are left unrun
		assertEquals(confirmed + 500,
				shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis());
	}

	@Test
	public void exitOnOtherCarriersAtOnce() {
		// 46001 is in the second group: the game exits at once, with no dialog.
		telephony.setSimOperator("46001");
		GamePay.exitGame();
		idle();
		assertEquals(1, ShadowGamePay.exits);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void channelAndDeviceFacts() {
		assertEquals("1010000001", GamePay.getDqChannel());
		telephony.setDeviceId("123456789012345");
		telephony.setSubscriberId("460001234567890");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setAddress("00:11:22:33:44:55");
		assertEquals("62DC56E301D71D670D83C44A53FA48F3", GamePay.getSZ());
		// Returned as a number: "460001234567890" gives 460001234567890L.
		assertEquals(460001234567890L, GamePay.getImsi());
		assertEquals("123456789012345", GamePay.getImei());
		// A blank model is expected to give the fallback "ZSXX"; a real one comes back unchanged.
		ShadowBuild.setModel(" ");
		assertEquals("ZSXX", GamePay.getOsModel());
		ShadowBuild.setModel("MI 6");
		assertEquals("MI 6", GamePay.getOsModel());
		// no SIM, then no permission: 0
		telephony.setSubscriberId(null);
		assertEquals(0, GamePay.getImsi());
		telephony.setReadPhoneStatePermission(false);
		assertEquals(0, GamePay.getImsi());
	}
}
