/*
 * Handles licensing results for MainActivity. a stores the hash of the app's version name under
 * "lc", so later launches skip the check. b and c clear that hash and shut the app down, but only
 * when the activity is finishing.
 */
package eu.selteno.androidsnow;

final class LicenseCallback implements com.android.vending.licensing.j {

    private MainActivity activity;

    LicenseCallback(MainActivity activity) {
    	this.activity = activity;
    }

    public final void a() {
         if (!activity.isFinishing()) {
              activity.licenseHelper.saveLicenseHash(LicenseHelper.md5(LicenseHelper.getVersionName(activity.getApplicationContext())));
         }
    }

    public final void b() {
    	 if (activity.isFinishing()) {
    		activity.licenseHelper.saveLicenseHash("");
    		
    		MainActivity.shutdown();
    		 
    	 }
         
    }

    public final void c() {
    	 if (activity.isFinishing()) {
    		 activity.licenseHelper.saveLicenseHash("");
    		
    		MainActivity.shutdown();
    		 
    	 }

    }
}
