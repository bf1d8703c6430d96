/*
 * Stand-in for the licensing library's callback interface (obfuscated name j). No licence service
 * is rebuilt here: see m, which always refuses.
 */
package com.android.vending.licensing;

public interface j {
	/** Licence allowed. */
	void a();

	/** Licence refused. */
	void b();

	/** The check failed with an error. */
	void c();
}
