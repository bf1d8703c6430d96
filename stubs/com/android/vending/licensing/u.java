/*
 * Stand-in for the licensing library's policy (obfuscated name u). The refusing checker m never
 * asks it for a decision.
 */
package com.android.vending.licensing;

import android.content.Context;

public class u {
	/**
	 * Both arguments are dropped. The library's policy keeps them to store what it learns from
	 * each reply.
	 */
	public u(Context context, h obfuscator) {
	}
}
