/*
 * Plays one session through GamePay and prints each answer instead of asserting it: popup 11, a
 * purchase of 1, carrier and device facts, then a confirmed exit. With no daqu.config set,
 * SDKControl reads its default file, stubs/daqu.properties, relative to the working directory.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

// The start: launches AppActivity, then plays the game's C++ side, calling GamePay as it does.
// Run: mvn -q test -Dtest=Start
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void play() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// a China Mobile SIM in the device
		ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
		// GamePayTest ties getOperator and getImsi to the IMSI and the exit path to the SIM
		// operator, so both are set.
		telephony.setSubscriberId("460001234567890");
		telephony.setSimOperator("46000");

		System.out.println("popWindowsId(11): " + GamePay.popWindowsId(11) + ", isPayShow: "
				+ GamePay.isPayShow() + ", diamonds: " + GamePay.getPropNumOfDiamonds() + ", price: "
				+ GamePay.getPropNumOfPrice() + ", payKey: " + GamePay.getPayKey());
		// SDKControl answers unpaid, so after idle the latest toast is the failure text.
		GamePay.doBilling(1);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("doBilling(1): " + ShadowToast.getTextOfLatestToast());
		System.out.println("getOperator: " + GamePay.getOperator());
		System.out.println("getDqChannel: " + GamePay.getDqChannel() + ", getOsModel: "
				+ GamePay.getOsModel() + ", getImsi: " + GamePay.getImsi() + ", getSZ: " + GamePay.getSZ());
		System.out.println("isMusic: " + GamePay.isMusic() + ", sdkHaveExistFunction: "
				+ GamePay.sdkHaveExistFunction() + ", getIsChangWanVersion: "
				+ GamePay.getIsChangWanVersion() + ", isExitandBuy: " + GamePay.isExitandBuy());

		// With 46000 the exit dialog is shown; on another carrier no dialog exists, and dialog
		// below would be null.
		GamePay.exitGame();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("exitGame: the carrier asks to quit, the player confirms");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the player's confirmation reaches the game; System.exit, 500 ms later, is left unrun
		shadowOf(Looper.getMainLooper()).idle();
	}
}
