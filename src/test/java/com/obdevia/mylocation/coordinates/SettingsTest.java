/*
 * Checks the settings screen's effect on the photo overlay and on ads consent. Each test reaches
 * settings through the main screen's button. The ads tests set the consent SDK's debug geography
 * first, so that both the EEA and non-EEA paths can be run on a test machine.
 */
package com.obdevia.mylocation.coordinates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.obdevia.mylocation.coordinates.activities.MainActivity;
import com.obdevia.mylocation.coordinates.activities.MyCameraActivity;
import com.obdevia.mylocation.coordinates.activities.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Activity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Uses the shared helper, which checks that the settings button leads to SettingActivity.
        return SavedLocationsTest.open(main, R.id.setting, SettingActivity.class);
    }

    @Test
    public void untickedLinesAreHiddenOnThePhotoScreen() {
        SavedLocationsTest.grantLocation();
        SavedLocationsTest.deviceIsAt(context, 18.5204, 73.8567);
        Activity settings = openSettings();
        // One click on each box is expected to hide its line on the photo screen; the other four
        // lines must stay visible.
        settings.findViewById(R.id.checkbox_city).performClick();
        settings.findViewById(R.id.checkbox_date_time).performClick();

        // Built with no extras, so only the settings and the simulated fix feed the overlay.
        Activity camera = Robolectric.buildActivity(MyCameraActivity.class).setup().get();
        assertEquals(View.GONE, camera.findViewById(R.id.txtcity).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.txtdate_time).getVisibility());
        for (int id : new int[]{R.id.txtCountry, R.id.txtstate, R.id.txtpostalCode, R.id.txtknownName}) {
            assertEquals(View.VISIBLE, camera.findViewById(id).getVisibility());
        }
    }

    @Test
    public void adsPolicyYesStoresPersonalizedAds() {
        ConsentInformation.getInstance(context).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        // Preset to true so that the false read at the end shows that choosing Yes cleared it.
        AdConstants.npaflag = true;
        Activity settings = openSettings();
        settings.findViewById(R.id.linAdsPolicy).performClick();
        // Yes in the consent dialog leads to PERSONALIZED status.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets any work posted by the click run before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(context).getConsentStatus());
        assertFalse(AdConstants.npaflag);
    }

    @Test
    public void adsPolicyRowIsHiddenOutsideTheEea() {
        ConsentInformation.getInstance(context).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        Activity settings = openSettings();
        // Outside the EEA the ads-policy row is hidden, so there is nothing to tap.
        assertEquals(View.GONE, settings.findViewById(R.id.linAdsPolicy).getVisibility());
    }
}
