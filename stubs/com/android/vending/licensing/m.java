/*
 * Stand-in for the licensing library's checker (obfuscated name m). No licence server is reached:
 * every check is refused. The refusal arrives later on the main looper, as a server's reply
 * would, never inside the call.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class m {
	/** How long the refusal takes to arrive, like a server's round trip. */
	static final long REPLY_DELAY_MILLIS = 1000;

	/**
	 * The context, policy and key are all dropped. The library's checker keeps them to reach the
	 * licensing service, consult the policy and verify replies.
	 */
	public m(Context context, u policy, String publicKey) {
	}

	public void a(final j callback) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				callback.b();
			}
		}, REPLY_DELAY_MILLIS);
	}
}
