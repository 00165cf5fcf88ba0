/*
 * Checks the photo flow from the main screen's buttons to the photo screen: its address overlay,
 * saving to a file and sharing. The location is simulated and the main screen opened before each
 * test. A shadowed Geocoder returns a fixed address list, and pick feeds a fake picker or camera
 * result back to the main screen.
 */
package com.obdevia.mylocation.coordinates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.obdevia.mylocation.coordinates.activities.MainActivity;
import com.obdevia.mylocation.coordinates.activities.MyCameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoTest.KnownAddressGeocoder.class)
public class PhotoTest {

    /** The test's geocoder: it knows one address, wherever the device is. */
    @Implements(Geocoder.class)
    public static class KnownAddressGeocoder {
        /**
         * Empty by default, so a geocoder lookup finds no address unless a test sets one; it is
         * static because the shadow instance is created by Robolectric.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and the maximum count.
            return addresses;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void openMainScreen() {
        // Permission and fix must be set before the activity is built, so that onResume already
        // has a location.
        SavedLocationsTest.grantLocation();
        SavedLocationsTest.deviceIsAt(context, 18.5204, 73.8567);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the button, answers its request with the result and returns what main starts next. */
    private Intent pick(int button, String action, Intent result) {
        main.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Checks the implicit intent that the button sent before answering it.
        assertEquals(action, request.intent.getAction());
        // Delivers RESULT_OK to onActivityResult as if the user had picked or shot a photo.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCameraActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void galleryPhotoOpensThePhotoScreenWithItsUri() {
        // A content URI of the kind the gallery returns; it must come out unchanged as the string
        // extra.
        String picked = "content://media/external/images/media/7";
        Intent next = pick(R.id.gallery, Intent.ACTION_PICK, new Intent().setData(Uri.parse(picked)));
        assertEquals(picked, next.getStringExtra("url"));
    }

    @Test
    public void cameraPhotoShowsTheOverlayAndIsSavedAndShared() {
        // A small bitmap standing for the camera's thumbnail result.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Intent next = pick(R.id.camera, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", photo));
        assertTrue(next.getParcelableExtra("data") instanceof Bitmap);

        Address address = new Address(Locale.US);
        address.setCountryName("India");
        address.setLocality("Pune");
        address.setAdminArea("Maharashtra");
        address.setPostalCode("411001");
        address.setFeatureName("Shaniwar Wada");
        // Set before the photo screen is built, since the overlay text is checked straight after
        // setup.
        KnownAddressGeocoder.addresses = Collections.singletonList(address);

        // Built with the intent from the main screen, so the photo screen gets the bitmap extra.
        Activity camera = Robolectric.buildActivity(MyCameraActivity.class, next).setup().get();
        // The simulated fix 18.5204, 73.8567 appears in decimal degrees.
        assertEquals("Latitude : 18.5204", text(camera, R.id.txtLatitudeDecimal));
        assertEquals("Longitude : 73.8567", text(camera, R.id.txtLongitudeDecimal));
        assertEquals("Country : India", text(camera, R.id.txtCountry));
        assertEquals("City : Pune", text(camera, R.id.txtcity));
        assertEquals("State: Maharashtra", text(camera, R.id.txtstate));
        assertEquals("Postal Code : 411001", text(camera, R.id.txtpostalCode));
        assertEquals("Known Name : Shaniwar Wada", text(camera, R.id.txtknownName));
        // Only checks that a date and time line is present, since its value depends on the clock.
        assertTrue(text(camera, R.id.txtdate_time).trim().length() > 0);

        camera.findViewById(R.id.save).performClick();
        // Exactly one non-empty file must be written to the app's photo folder.
        File[] saved = new File(MyCameraActivity.getAppPath(context)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // The first broadcast must be the media-scanner request for that same file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        camera.findViewById(R.id.share_image).performClick();
        Intent chooser = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Shared as a content URI under the app's provider authority rather than as a file URI.
        assertEquals("content", shared.getScheme());
        assertEquals("com.obdevia.mylocation.coordinates.provider", shared.getAuthority());
    }
}
