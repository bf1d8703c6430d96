/*
 * Provides static helpers that read the app's version name, tell the free package from the donate
 * one, and hash text to MD5 hex. An instance method stores a hash in the bound activity's own
 * preferences under "lc". MainActivity compares that stored value with md5 of the version name to
 * decide whether a license check is needed.
 */
package eu.selteno.androidsnow;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import eu.selteno.androidsnowdonate.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class LicenseHelper {
	
	Activity activity;
	
	public LicenseHelper(Activity activity){
		this.activity = activity;
	}

	public static String getVersionName(Context context) {
		// The version stays null when the lookup throws NameNotFoundException.
		String version = null;
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public static Boolean isFreeVersion(Context ctx){
		
		String freePackageString = ctx.getResources().getString(
				R.string.freepackage);
		
		return 	(ctx.getPackageName().equalsIgnoreCase(freePackageString));
		
		
	}

	public static final String md5(final String s) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF turns a negative byte such as -1 into 255, which gives "ff"
				// rather than a sign-extended value. The padding loop turns a single digit such as
				// "a" into "0a".
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	public final void saveLicenseHash(String hash) {
		// getPreferences is per activity, so the hash lives in the activity's own preference file,
		// not in the shared "prefs" file.
		SharedPreferences settings = activity.getPreferences(Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString("lc", hash);
	    editor.commit();
	}

}
