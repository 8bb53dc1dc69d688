/*
 * Checks whether the app with the given package name is installed and, if it is, shows a dialog
 * naming it that the user can only dismiss. The check asks the PackageManager for the package's
 * info; a NameNotFoundException counts as not installed. When the package is absent nothing is
 * shown and the method returns silently.
 */
package com.MeltaBex.CommonBinocularsHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

public class OtherAppChecker {
    public static void otherExist(final Context ctx, String packageName, String nameMe, String nameOther, String full)  {
        PackageManager pm = ctx.getPackageManager();
        boolean app_installed = false;
        try {
               // getPackageInfo throws NameNotFoundException for an absent package, so the flag is
               // set true only when this call returns normally.
               pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
               app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
               app_installed = false;
        }

        if (app_installed)
        {
        	// Showing a dialog needs a context that can host a window, such as an Activity, so ctx
        	// must be one here.
        	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
    		 
    		// set title
    		alertDialogBuilder.setTitle(
    			"You already have " + nameOther);
    		
    		// set dialog message
    		alertDialogBuilder
    			.setMessage("You already have installed " + nameOther + " on your device. As this is the the " + full 
    				+ " version you should uninstall the free one and keep only paid version.")
    			.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog,int id) {
    					// The button only cancels the dialog and records nothing, so every later
    					// call shows it again while the package is still installed.
    					dialog.cancel();
    				}
    			  });
    
    
    			// create alert dialog
    			AlertDialog alertDialog = alertDialogBuilder.create();
    
    			// show it
    			alertDialog.show();
        }
    }
}
