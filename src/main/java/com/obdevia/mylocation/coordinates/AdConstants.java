package com.obdevia.mylocation.coordinates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * Ad ids, the non-personalized-ads flag and the ads-consent dialog shared by the splash and the
 * settings screen.
 */
public class AdConstants {

    // Placeholders: there is no ad account here.
    public static String[] publisherIds = {"pub-0000000000000000"};
    public static String AD_Full = "ca-app-pub-0000000000000000/0000000000";

    /**
     * True when ad requests must ask for non-personalized ads.
     */
    public static boolean npaflag = false;

    public static void setnpa(Context context) {
        npaflag = ConsentInformation.getInstance(context).getConsentStatus() != ConsentStatus.PERSONALIZED;
    }

    /**
     * Yes (tailored ads) calls onOk(true), No (less relevant ads) onOk(false), and the back key
     * onCancel(). From the splash a touch outside does not dismiss it.
     */
    public static void showPersonalizeDialog(boolean isSplash, Activity activity, String title, String description1,
                                             String description2, String description3,
                                             final TwoButtonDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(description1 + "\n\n" + description2 + "\n\n" + description3)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOk(true);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOk(false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(!isSplash);
        dialog.show();
    }
}
