// Stands in for the game's native (C++) side of GamePay: records what the game was asked.
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces GamePay's native calls under Robolectric; both records are static and are cleared by
 * GamePayTest before each test.
 */
@Implements(GamePay.class)
public class ShadowGamePay {
	static final List<Integer> awards = new ArrayList<>();
	static int exits;

	@Implementation
	protected static void getPayAward(int payId) {
		System.out.println("native getPayAward(" + payId + ")");
		// Awards keep call order, so tests can compare whole lists such as [4].
		awards.add(payId);
	}

	@Implementation
	protected static void cocosExistGame() {
		System.out.println("native cocosExistGame()");
		exits++;
	}
}
