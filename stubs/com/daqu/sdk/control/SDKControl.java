// Stand-in for the billing-control SDK, which can't be had here. Its settings, which the SDK's
// server would give, come from a properties file: the system property daqu.config, by default
// stubs/daqu.properties. It takes no money: pay always answers unpaid.
package com.daqu.sdk.control;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.daqu.sdk.control.data.ConfigEntity;
import com.daqu.sdk.control.data.ConsumeCodeEntity;
import com.daqu.sdk.control.data.PopupEntity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.Properties;

public class SDKControl {
	private static final String[] CARRIERS = { "46000,46002,46007,46008", "46001,46006,46009",
			"46003,46005,46011" };
	private static boolean debug;
	// Never set here: only test code makes the stand-in answer paid.
	private static boolean paid;
	private static SDKCallback callback;
	private static Properties config = new Properties();

	public static void debug(boolean on) {
		debug = on;
	}

	public static void initSDK(Context context, SDKCallback sdkCallback) {
		callback = sdkCallback;
		String path = System.getProperty("daqu.config", "stubs/daqu.properties");
		log("initSDK " + path);
		config = new Properties();
		try (InputStream in = new FileInputStream(path)) {
			config.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static PopupEntity getPopupEntity(int id) {
		log("getPopupEntity " + id);
		String p = "popup." + id + ".";
		if (config.stringPropertyNames().stream().noneMatch(k -> k.startsWith(p))) {
			return null;
		}
		String feeNum = config.getProperty(p + "feeNum");
		ConsumeCodeEntity consumeCode = feeNum == null ? null : new ConsumeCodeEntity(
				Integer.parseInt(feeNum), config.getProperty(p + "code"), config.getProperty(p + "key"));
		return new PopupEntity(config.getProperty(p + "data"),
				Integer.parseInt(config.getProperty(p + "closeButtonType", "0")),
				Boolean.parseBoolean(config.getProperty(p + "disabled")), consumeCode);
	}

	public static ConfigEntity getConfigEntity() {
		return new ConfigEntity(Integer.parseInt(config.getProperty("exitType", "0")));
	}

	public static int getNetOperator(Context context) {
		String sim = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getSimOperator();
		log("getNetOperator " + sim);
		for (int i = 0; i < CARRIERS.length; i++) {
			if (Arrays.asList(CARRIERS[i].split(",")).contains(sim)) {
				return i + 1;
			}
		}
		return 0;
	}

	public static void pay(String code, SDKCallback listener) {
		log("pay " + code + (paid ? ": paid" : ": unpaid"));
		(listener != null ? listener : callback).onPayResult(code, paid);
	}

	private static void log(String message) {
		if (debug) {
			Log.d("SDKControl", message);
		}
	}
}
