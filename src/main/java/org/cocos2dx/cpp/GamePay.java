/*
 * Bridges the game engine to the billing and exit SDKs through static state that every call
 * shares. setContext must run first: it stores the Context that the device, asset and SDK calls
 * use, and starts SDKControl. Purchase and exit requests are posted to a Handler so that SDK work
 * runs on its thread. popWindowsId loads a popup entity into mEntity and fills the item counts and
 * price that the getters then return. Exit goes through GameCenterSDK, then through GameInterface
 * when the operator code is 1, and ends in the native cocosExistGame, finish and System.exit.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.daqu.sdk.control.SDKControl;
import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.daqu.sdk.control.data.PopupEntity;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GamePay {
	private static Context context;
	protected static String text;
	protected static final int Exit_Game = 100;
	protected static final int Gift_Game = 101;
	protected static final int More_Game = 105;

	/**
	 * Both stay -1 until set: payId by doBilling, and payKey by getPopupata only for popups 11 to
	 * 16.
	 */
	protected static int payId = -1;
	protected static int payKey = -1;

	public static void setContext(Context _context) {
		context = _context;
		// init reads the stored context, so it must follow the assignment above.
		init();
	}

	// 判断音乐是否显示
	public static boolean isMusic() {
		return true;
	}

	// 控制礼包类型
	private static int propTypeOfGift = 0;

	// 获得礼包 type
	public static int getGiftType() {

		// Popup 19's data must parse as an integer. Without that popup, the last stored value is
		// returned: 0 at start or after resetPropData.
		PopupEntity mEntity19 = SDKControl.getPopupEntity(19);
		if (mEntity19 != null) {
			String datagiftType = mEntity19.getData();
			propTypeOfGift = Integer.parseInt(datagiftType);
		}
		Log.w("xingxing", "propTypeOfGift---------->" + propTypeOfGift);
		return propTypeOfGift;
	}

	// 获得数据0 为购买 1 为领取 2为 确认
	public static int islinqu() {
		// Stays 0 until popWindowsId has loaded an entity. After that, popup 21's data, if
		// present, gives the value.
		int buttontype = 0;
		if (mEntity != null) {
			PopupEntity mEntity21 = SDKControl.getPopupEntity(21);
			if (mEntity21 != null) {
				buttontype = Integer.parseInt(mEntity21.getData());
			}
			if (buttontype == 0) {
				Log.e(TAG_GIFT_CONTROL, "--------------->购买");
			} else if (buttontype == 1) {
				Log.e(TAG_GIFT_CONTROL, "--------------->领取");
			} else if (buttontype == 2) {
				Log.e(TAG_GIFT_CONTROL, "--------------->确认");
			}
		}
		return buttontype;
	}

	private static void init() {
		// for debug
		SDKControl.debug(true);
		SDKControl.initSDK(context, new TestCallback(context));
		Log.w("CatSay:",
				"Nowtimes runnint activity is " + getRunningActivityName());
	}

	// 更多游戏
	public static void moreGame() {
		Log.i("-------------------", "-------------------------1");

		handler.sendEmptyMessage(More_Game);
	}

	public static int  getOperator(){
		return TelephonyMgr.getOperator(TelephonyMgr.getIMSI(context));
	}
	// 购买道具
	public static void doBilling(int id) {
		System.out.println("doBilling == " + id);
		// The id doubles as the Message what code. Only 1 to 10 reach SDKControl.pay in
		// handleMessage; other ids go to the exit, more-game or gift branches or are ignored.
		payId = id;
		handler.sendEmptyMessage(id);
	}

	// 判断是否要显示另类的退出界面
	public static boolean sdkHaveExistFunction() {
		return true;
	}

	public static void exitDialog() {
		// Casts the stored Context, so setContext must have been given an Activity.
		exitGame((Activity) context);
	}

	/**
	 * 获取当前正在运行的Activity的名字
	 * 
	 * @return
	 */
	private static String getRunningActivityName() {
		// Object.toString gives ClassName@hash, so keeping the text between the last dot and the @
		// turns org.cocos2dx.cpp.AppActivity@1a2b into AppActivity.
		String contextString = context.toString();
		return contextString.substring(contextString.lastIndexOf(".") + 1,
				contextString.indexOf("@"));
	}

	// /退出游戏
	public static void exitGame(final Activity activity) {
		// Passes the stored Context, not the activity argument, to GameCenterSDK, while the
		// callbacks below finish the argument.
		GameCenterSDK.getInstance().onExit((Activity) context,
				new GameExitCallback() {
					@Override
					public void exitGame() {
						// Operator code 1 adds a second confirmation through GameInterface; any
						// other code exits at once.
						if (SDKControl.getNetOperator(activity) == 1) {
							GameInterface.exit(activity,
									new GameInterface.GameExitCallback() {

										// -------------------------定义退出接口
										@Override
										public void onConfirmExit() {
											// 游戏中用户确认退出，需在这里终止游戏全部资源
											cocosExistGame();
											// Waits 500 ms after the native shutdown call before
											// finishing the activity and ending the process.
											handler.postDelayed(new Runnable() {
												public void run() {
													activity.finish();
													System.exit(0);
												}
											}, 500);
										}

										@Override
										public void onCancelExit() {
											// 用户取消退出
										}
									});
						} else {
							// 游戏中用户确认退出，需在这里终止游戏全部资源
							cocosExistGame();
							handler.postDelayed(new Runnable() {
								public void run() {
									activity.finish();
									System.exit(0);
								}
							}, 500);
						}
					}
				});

	}

	// 显示信息
	static void showText(String text) {
		GamePay.text = text;
		handler.sendEmptyMessage(1);

	}

	// 购买
	static Handler handler = new Handler() {
		// A Handler made without a Looper binds to the thread that loads GamePay, so every request
		// below runs there. Codes 1 to 10 are item ids, paid as their decimal string. 100 opens
		// the exit flow, 105 does nothing and 101 shows a toast.
		public void handleMessage(Message msg) {
			int tag = msg.what;
			if (tag > 0 && tag <= 10) {
				SDKControl.pay(String.valueOf(tag), null);
			} else if (tag == Exit_Game) {
				exitDialog();
			} else if (tag == More_Game) {

			} else if (tag == Gift_Game) {
				Toast.makeText(context, "获取到方法", Toast.LENGTH_LONG).show();
			}
		};
	};

	static DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		// The positive button ends the process; the negative button and any other button only
		// dismiss.
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				System.exit(0);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			default:
				break;
			}
		}

	};

	public static void exitGame() {
		handler.sendEmptyMessage(Exit_Game);

	}

	public native static void cocosExistGame();

	// 获取游戏信息
	public static String getOsModel() {
		String strModel = Build.MODEL;
		// A null or blank model falls back to the fixed string ZSXX.
		if (strModel == null || strModel.trim().length() <= 0) {
			strModel = "ZSXX";
		}
		return strModel;
	}

	// IMSI 国际移动用户识别码
	public static long getImsi() {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);
		// Stays 0 when the telephony service is missing. The IMSI digits are read as a number, so
		// any leading zeros are lost.
		long subscriberId = 0;
		if (telephonyManager != null) {
			try {
				subscriberId = Long
						.parseLong(telephonyManager.getSubscriberId());
			} catch (NumberFormatException | SecurityException e) {
				// No SIM (a null subscriber id) or no permission leaves 0.
			}
		}

		return subscriberId;
	}

	// IMEI 国际移动设备识别码
	public static String getImei() {

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getApplicationContext().getSystemService(
						Context.TELEPHONY_SERVICE);

		// Returned only when the telephony service is missing; otherwise getDeviceId's result,
		// null included, replaces it.
		String deviceId = "123456789123456";
		if (telephonyManager != null) {
			deviceId = telephonyManager.getDeviceId();
		}
		return deviceId;
	}

	// 购买按钮是否要显示
	private static PopupEntity mEntity;
	protected static final String TAG = "popWindowsId";
	private static String TAG_GIFT_CONTROL = "gift_control";

	/**
	 * Reflects the entity loaded by the latest popWindowsId, and is false before any entity has
	 * been loaded.
	 */
	public static boolean isPayShow() {
		boolean payShow = false;

		Log.e(TAG_GIFT_CONTROL, "--------------->");
		if (mEntity != null) {
			payShow = !mEntity.isDisabled();
			Log.e(TAG_GIFT_CONTROL, "--------------->payShow");
		}

		return payShow;
	}

	// 是否退出的时候需要计费
	public static boolean isExitandBuy() {
		// Any exit type other than 0 counts as true.
		int exitType = SDKControl.getConfigEntity().getExitType();

		if (exitType == 0) {
			return false;
		} else {
			return true;
		}
	}

	// 哪个版本号
	public static int getIsChangWanVersion() {
		Log.d("AppActivity", "changeWanVersion1");
		return 1;
	}

	private static int propNumOfDiamonds = 0;
	private static int propNumOfHuojians = 0;
	private static int propNumOfChuizi = 0;
	private static int propNumOfZhadans = 0;
	private static int propNumOfPrice = 0;
	private static int kuaijiezhifu = 0;

	// 获取物品的金额值
	public static int getPropNumOfDiamonds() {
		return propNumOfDiamonds;
	}

	public static int getPropNumOfHuojians() {
		return propNumOfHuojians;
	}

	public static int getPropNumOfChuizi() {
		return propNumOfChuizi;
	}

	public static int getPropNumOfZhadans() {
		return propNumOfZhadans;
	}

	public static int getPropNumOfPrice() {
		return propNumOfPrice;
	}

	/**
	 * Set true by getPropData when the popup data carries item counts, and cleared by
	 * resetPropData.
	 */
	public static boolean HaoHuaGiftPay = false;// 判断物品是不是打包为豪华礼包付费
 
    //获取 是否是豪华礼包
	public static boolean getIsHaoHuaGiftPay() {
		return HaoHuaGiftPay;
	}

	//弹窗显示
	public static boolean popWindowsId(int PopId) {

		// The return value says whether the close button shows: true when the popup is absent or
		// its close type is 1, false otherwise. With an entity, the item counts are refreshed
		// first, and getPopupata may then overwrite propNumOfPrice from the fee.
		boolean isShow = true;
		mEntity = SDKControl.getPopupEntity(PopId);
		if (mEntity == null) {
			System.out.println("Don't found the propEntity !");
			isShow = true;
		} else {
			// ------------ 控制关闭按钮是否显示
			int closeButtonType = mEntity.getCloseButtonType();
			if (closeButtonType == 1) {
				isShow = true;
			} else {
				isShow = false;
			}
			// -------------------物品数据
			getPropData();
			getPopupata(PopId);
			Log.i(TAG, PopId + "");
		}
		return isShow;
	}

	//请求特惠礼包
	public native static void getPayAward(int payId);

	public static int getPayKey() {
		Log.w("xingxing", "consumeCodeEntity.getKey()---------->" + payKey);
		return payKey;
	}

	public static void getPopupata(int PopId) {
		// Returns early for a missing or disabled entity, leaving price and payKey as they were.
		if (mEntity == null || mEntity.isDisabled()) {
			return;
		}
		ConsumeCodeEntity consumeCodeEntity = mEntity.getConsumeCodeEnety();

		if (consumeCodeEntity != null) {
			propNumOfPrice = consumeCodeEntity.getFeeNum();
			// A fee of 10 becomes 1, and any other fee is divided by 100 with truncation, so 2500
			// gives 25 and 150 gives 1.
			if (propNumOfPrice == 10) {
				propNumOfPrice = 1;
			} else {
				propNumOfPrice = propNumOfPrice / 100;
			}
			Log.w("xingxing", "consumeCodeEntity.getFeeNum()---------->"
					+ consumeCodeEntity.getFeeNum());

			Log.w("xingxing", "consumeCodeEntity.getCode()---------->"
					+ consumeCodeEntity.getCode());

			String keys = consumeCodeEntity.getKey();

			// payKey changes only for popups 11 to 16; for other popups it keeps its earlier
			// value.
			if (PopId >= 11 && PopId <= 16) {
				payKey = Integer.valueOf(keys);
			}
			Log.w("xingxing", "consumeCodeEntity.getKey()---------->"
					+ consumeCodeEntity.getKey());

			Log.w("xingxing", "consumeCodeEntity.getData()---------->"
					+ mEntity.getData());

			Log.w("xingxing",
					"popupEntity.getCloseButtonType()---------->"
							+ mEntity.getCloseButtonType());
			String type = mEntity.getData();

			String[] typeprop = type.split("-");
		}

	}

	public static int getKuaiJieZhifu() {
		// As in getGiftType, popup 20's data must be an integer; otherwise the previous value is
		// returned.
		PopupEntity mEntity20 = SDKControl.getPopupEntity(20);
		if (mEntity20 != null) {
			String data = mEntity20.getData();

			kuaijiezhifu = Integer.parseInt(data);

		}
		Log.w("xingxing", "kuaijiezhifu---------->" + kuaijiezhifu);
		return kuaijiezhifu;
	}





	/**
	 * Data is dash-separated in the order propNumOfDiamonds, propNumOfHuojians, propNumOfZhadans,
	 * propNumOfChuizi, then price. For example, 500-3-2-4-30 sets 500, 3, 2, 4 and 30 and marks
	 * HaoHuaGiftPay. Null data or data without a dash leaves every value unchanged.
	 */
	public static void getPropData() {
		if (mEntity == null || mEntity.isDisabled()) {
			resetPropData();
		} else {

			String data = mEntity.getData();
			if (data != null) {
				String[] values = data.split("-");// 将字符窜切割
				if (values.length > 1) {
					propNumOfDiamonds = Integer.parseInt(values[0]);
					propNumOfHuojians = Integer.parseInt(values[1]);
					propNumOfZhadans = Integer.parseInt(values[2]);
					propNumOfChuizi = Integer.parseInt(values[3]);
					propNumOfPrice = Integer.parseInt(values[4]);
					HaoHuaGiftPay = true;
				}
			}

		}
	}

	public static void resetPropData() {
		// Defaults used when no enabled popup is loaded. The reset also zeros the gift type and
		// clears HaoHuaGiftPay.
		propNumOfDiamonds = 350;
		propNumOfHuojians = 5;
		propNumOfChuizi = 5;
		propNumOfZhadans = 5;
		propNumOfPrice = 25;
		propTypeOfGift = 0;
		HaoHuaGiftPay = false;
	}

	// getDqChannel
	// 获取游戏渠道
	public static String getDqChannel() {
		// Returned when the gchannel asset cannot be opened or read.
		String result = "0000000000";
		AssetManager assetManager = context.getAssets();
		try (InputStream is = assetManager.open("gchannel")) {
			byte[] buf = new byte[1024];
			// Reads at most 1024 bytes in a single call. A read of -1 at end of stream yields an
			// empty string through Math.max.
			int length = is.read(buf);
			result = new String(buf, 0, Math.max(length, 0));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getSZ() {

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String m_szImei = telephonyManager.getDeviceId();

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		String m_szBTMAC = adapter == null ? "" : adapter.getAddress();

		// The ID is the MD5 of the IMEI concatenated with the Bluetooth address (none without Bluetooth).
		String m_szLongID = m_szImei + m_szBTMAC;

		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		m.update(m_szLongID.getBytes(), 0, m_szLongID.length());

		byte p_md5Data[] = m.digest();

		String m_szUniqueID = "";

		for (int i = 0; i < p_md5Data.length; i++) {

			// Each digest byte is masked to 0..255 and written as two hex digits, padding values
			// up to 0xF with a leading 0, so 16 bytes give 32 characters. For example, byte 0x0A
			// becomes 0a, then 0A after toUpperCase.
			int b = (0xFF & p_md5Data[i]);

			if (b <= 0xF)

				m_szUniqueID += "0";

			m_szUniqueID += Integer.toHexString(b);

		}

		m_szUniqueID = m_szUniqueID.toUpperCase();
		return m_szUniqueID;
	}

	public native static String getMD5();

}
