/*
 * Runs the launch screen: it plays a frame animation, gets the ad consent status, loads a
 * full-screen ad, and then opens either the main screen or the disclosure screen. The Ad_Show flag
 * is shared by a 15-second timeout, the ad listener and a retry runnable posted after a failed
 * load; whichever moves on first clears it, so the others do nothing. If consent is still unknown,
 * the flag is cleared and the screen waits for the user's choice in the dialog, which then starts
 * the ad load through afternpa().
 */
package com.obdevia.mylocation.coordinates.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.obdevia.mylocation.coordinates.AdConstants;
import com.obdevia.mylocation.coordinates.AppPref;
import com.obdevia.mylocation.coordinates.R;
import com.obdevia.mylocation.coordinates.TwoButtonDialogListener;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifTextView;

public class Splash_activity extends AppCompatActivity {

    AnimationDrawable frameAnimation;
    Context context;
    private InterstitialAd interstitialAd;
    Splash_activity splash_activity;
    /**
     * Lets the consent callback, which may arrive late, check that this activity still exists and
     * is not finishing before it shows a dialog.
     */
    private WeakReference<Splash_activity> splash_activityWeakReference;

    /**
     * The longest the splash waits for an ad, in milliseconds (15 s); after that TimeoutRunnable
     * moves on, if Ad_Show is still set.
     */
    private int SPLASH_TIME_OUT = 15000;
    /**
     * While true, a timeout or failed load may still leave the splash, and a loaded ad may still
     * be shown.
     */
    boolean Ad_Show = true;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_activity);
        context=this;

        MobileAds.initialize(context,getString(R.string.strAdmobAppId));
        GifTextView splash_logo =findViewById(R.id.splash_logo);
        // The logo's background must be an AnimationDrawable, or this cast throws.
        frameAnimation = (AnimationDrawable) splash_logo.getBackground();
        frameAnimation.start();
        // The timeout starts before the consent request, so the 15 s also covers the time the
        // consent lookup takes.
        new Handler().postDelayed(new TimeoutRunnable(),SPLASH_TIME_OUT);

        splash_activity = Splash_activity.this;
        splash_activityWeakReference = new WeakReference<>(splash_activity);

        fornpa();
    }

    @Override
    protected void onDestroy() {
        // Once the splash is gone, pending runnables and a late ad do nothing.
        Ad_Show = false;
        super.onDestroy();
    }

    /**
     * Clears Ad_Show first, so a timeout or failure runnable still pending cannot start a second
     * screen; users who have not accepted the terms go to the disclosure screen instead.
     */
    private void GoToMainScreen() {

        Ad_Show = false;
        if (AppPref.IsTermsAccept(context)) {
            startActivity(new Intent(context, MainActivity.class));
        }else{
            startActivity(new Intent(context, DisclosurActivity1.class));
        }
        finish();
    }
    public void fornpa() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        consentInformation.addTestDevice("YOUR_TEST_DEVICE_ID");
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        consentInformation.requestConsentInfoUpdate(AdConstants.publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d("consentStatus",consentStatus.toString());
                Log.d("conse",ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()+"");
                // User's consent status successfully updated.
                if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED) {
                        AdConstants.npaflag = false;
                        afternpa();
                    }
                    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
                        AdConstants.npaflag = true;
                        afternpa();
                    }
                    if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.UNKNOWN) {
                        // Clearing the flag stops the 15 s timeout from moving on while the dialog
                        // is open; only the dialog's answer goes on from here.
                        Ad_Show = false;
                        try{
                            if (splash_activityWeakReference.get() != null && !splash_activityWeakReference.get().isFinishing()) {
                                showDialog();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }else {
                    // Outside the EEA, ads are requested as personalized.
                    AdConstants.npaflag = false;
                    afternpa();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // On failure, setnpa decides the flag from whatever consent is already stored, and
                // the ad load still goes ahead.
                AdConstants.setnpa(Splash_activity.this);
                afternpa();
            }
        });
    }

    public void afternpa() {
        try{
            AdRequest request;
            // When npaflag is true, the request carries the extra "npa" set to "1", which asks
            // AdMob for non-personalized ads.
            if (AdConstants.npaflag) {
                Log.d("NPA",""+AdConstants.npaflag);
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                request = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

            } else {
                Log.d("NPA",""+AdConstants.npaflag);
                request = new AdRequest.Builder()
                        .build();
            }

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdConstants.AD_Full);
            // Turned back on because the UNKNOWN path cleared it, unless the user has left the
            // splash. The load's answer, or a timeout still pending, then leaves the splash.
            Ad_Show = !isFinishing();
            interstitialAd.setAdListener(new InterstitialListener());
            interstitialAd.loadAd(request);
        }catch (Exception e){
            GoToMainScreen();
        }
    }
    private void showDialog(){
        AdConstants.showPersonalizeDialog(true,Splash_activity.this,getString(R.string.app_name), getString(R.string.app_description1), getString(R.string.app_description2), getString(R.string.app_description3), new TwoButtonDialogListener() {
            @Override
            public void onOk(boolean isPersonalized) {
                if (isPersonalized)
                    ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
                else ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                // Consent is stored before setnpa and afternpa run, so the new request uses the
                // choice just made.
                AdConstants.setnpa(Splash_activity.this);
                afternpa();
            }

            @Override
            public void onCancel() {
                // Cancelling closes the splash without opening any other screen.
                finish();
            }
        });
    }
    class InterstitialListener extends AdListener {
        @Override
        public void onAdLoaded() {
            // If the timeout already moved on, Ad_Show is false and a late ad is not shown;
            // showing it clears the flag, so only onAdClosed leaves the splash.
            if (interstitialAd.isLoaded() && Ad_Show) {
                Ad_Show = false;
                try {
                    interstitialAd.show();
                }catch (Exception e){
                    GoToMainScreen();
                }
            }
        }

        class FailedLoadRunnable implements Runnable{
            @Override
            public void run() {
                if (Ad_Show){
                    GoToMainScreen();
                }
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Waits 3 s before leaving, and the check inside makes the timeout and this runnable
            // act only once between them.
            new Handler().postDelayed(new FailedLoadRunnable(),3000);
        }

        @Override
        public void onAdClosed() {
            // Closing the ad is the way on after it was shown, because Ad_Show is already false by
            // then.
            GoToMainScreen();
        }
        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }
        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    }
    class TimeoutRunnable implements Runnable{
        @Override
        public void run() {
            if (Ad_Show){
                GoToMainScreen();
            }
        }
    }
}
