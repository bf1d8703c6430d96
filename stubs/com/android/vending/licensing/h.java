/*
 * Stand-in for the licensing library's obfuscator (obfuscated name h). The refusing checker m
 * caches nothing, so there is nothing to obfuscate.
 */
package com.android.vending.licensing;

public class h {
	public h(byte[] salt, String packageName, String deviceId) {
	}
}
