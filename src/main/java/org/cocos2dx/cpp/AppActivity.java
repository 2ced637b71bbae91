/*
 * Launches the game and, after the base onCreate, hands itself to GamePay as its context.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

// 游戏入口: GamePay 需要先拿到 Activity
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GamePay.setContext(this);
	}
}
