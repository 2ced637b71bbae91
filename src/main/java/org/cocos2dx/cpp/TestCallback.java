/*
 * Reports a billing result to the game: the code argument is unused, and a paid result awards
 * GamePay.payId as it stands when the result arrives.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.widget.Toast;

import com.daqu.sdk.control.SDKCallback;

// 计费结果回调: 成功则通知游戏发放道具, 失败则提示玩家
public class TestCallback implements SDKCallback {
	private Context context;

	public TestCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onPayResult(String code, boolean paid) {
		if (paid) {
			GamePay.getPayAward(GamePay.payId);
		} else {
			Toast.makeText(context, "购买失败", Toast.LENGTH_SHORT).show();
		}
	}
}
