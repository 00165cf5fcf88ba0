/*
 * Covers reading, saving and listing locations. It also holds static helpers that the other test
 * classes reuse: grantLocation gives fine location to the application, deviceIsAt simulates a GPS
 * fix, and open clicks a button and builds the screen that it starts. Each test sets permission
 * and fix before building the main screen, because both are read in onCreate and onResume.
 */
package com.obdevia.mylocation.coordinates;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevia.mylocation.coordinates.activities.MainActivity;
import com.obdevia.mylocation.coordinates.activities.Save_LocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedLocationsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    static void grantLocation() {
        // Granted on the application, so every activity built afterwards sees the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static void deviceIsAt(Context context, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The shadow location manager records this fix as the latest one for the GPS provider.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Clicks the button and starts the screen that it leads to. */
    static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails early if the button leads to another screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Builds the target with the started intent, so it gets any extras the source added.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void twoSavedLocationsAreListedInOrder() {
        grantLocation();
        deviceIsAt(context, 18.5204, 73.8567);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // onResume already read the fix during setup.
        assertEquals("Latitude : 18.5204", ((TextView) main.findViewById(R.id.txtLatitude)).getText().toString());
        main.findViewById(R.id.save_location).performClick();

        // The device moves; back on the main screen the new location is shown and saved.
        deviceIsAt(context, -33.8688, 151.2093);
        // Pausing and resuming runs onResume again, which reads the new fix into the cached
        // location.
        controller.pause().resume();
        main.findViewById(R.id.save_location).performClick();
        assertEquals("Location saved", ShadowToast.getTextOfLatestToast());

        Activity list = open(main, R.id.saved_location, Save_LocationActivity.class);
        ListView listView = list.findViewById(R.id.list_latitudes);
        // The empty-text view is hidden once rows exist.
        assertEquals(View.GONE, list.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(2, listView.getAdapter().getCount());
        // Row 0 is the first save, since rows come back in _id order.
        assertEquals("Latitude : 18.5204", rowText(listView, 0, R.id.txtLatitude));
        assertEquals("Longitude : 73.8567", rowText(listView, 0, R.id.txtLongitude));
        assertEquals("Latitude : -33.8688", rowText(listView, 1, R.id.txtLatitude));
        assertEquals("Longitude : 151.2093", rowText(listView, 1, R.id.txtLongitude));
    }

    private static String rowText(ListView listView, int position, int id) {
        // Asks the adapter for a fresh row view instead of relying on ListView layout, which may
        // not have run.
        View row = listView.getAdapter().getView(position, null, listView);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void savingWithNoLocationStoresNothingAndTheListShowsItsEmptyText() {
        grantLocation();
        // No fix is simulated, so the cached location stays null.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.save_location).performClick();
        assertEquals("No location found", ShadowToast.getTextOfLatestToast());

        Activity list = open(main, R.id.saved_location, Save_LocationActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.list_latitudes).getVisibility());
        // The adapter exists but holds no rows.
        assertEquals(0, ((ListView) list.findViewById(R.id.list_latitudes)).getAdapter().getCount());
    }

    @Test
    public void asksForTheLocationAndShowsItOnceGranted() {
        // The fix exists, but without permission the screen must not show it.
        deviceIsAt(context, 18.5204, 73.8567);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // The latitude text stays empty until the permission is granted.
        assertEquals("", ((TextView) main.findViewById(R.id.txtLatitude)).getText().toString());

        grantLocation();
        // Calls the callback directly with a granted result, as the system would after the user
        // allowed it.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Longitude : 73.8567", ((TextView) main.findViewById(R.id.txtLongitude)).getText().toString());
    }
}
