// Stand-in for the game center SDK: its exit screen is left out, so onExit confirms at once.
package com.nearme.game.sdk;

import android.app.Activity;

import com.nearme.game.sdk.callback.GameExitCallback;

public class GameCenterSDK {
	private static final GameCenterSDK INSTANCE = new GameCenterSDK();

	public static GameCenterSDK getInstance() {
		return INSTANCE;
	}

	public void onExit(Activity activity, GameExitCallback callback) {
		callback.exitGame();
	}
}
