/*
 * Shows the device's last known fix on screen, stores it on request and forwards photos to
 * MyCameraActivity. The fix is read in showLocation, which runs from onResume and from the
 * permission callback, and is cached in the location field. saveLocation writes that cached fix,
 * so it saves what the screen last read rather than reading again. Camera and gallery results come
 * back through onActivityResult and are passed on as extras: a Bitmap under "data" or a URI string
 * under "url". They are passed on only while fine location is granted.
 */
package com.obdevia.mylocation.coordinates.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevia.mylocation.coordinates.R;
import com.obdevia.mylocation.coordinates.db.Database;

/**
 * Shows the device's last known coordinates, saves them, and leads to the photo, saved-locations
 * and settings screens.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request codes that tell the three asynchronous replies apart; they only need to differ from
     * one another.
     */
    private static final int REQUEST_LOCATION = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_GALLERY = 3;

    TextView txtLatitude, txtLongitude;
    /**
     * Overwritten by each showLocation call, even with null, and stays null until the first fix is
     * read.
     */
    private Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        txtLatitude = findViewById(R.id.txtLatitude);
        txtLongitude = findViewById(R.id.txtLongitude);

        findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no output URI given, the camera app returns only a small bitmap in the
                // result's "data" extra, which onActivityResult forwards.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            }
        });
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        REQUEST_GALLERY);
            }
        });
        findViewById(R.id.save_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLocation();
            }
        });
        findViewById(R.id.saved_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Save_LocationActivity.class));
            }
        });
        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });

        // The answer arrives later in onRequestPermissionsResult; if permission is already
        // granted, onResume shows the fix instead.
        if (!hasLocationPermission()) {
            requestLocationPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, so the screen follows the device.
        if (hasLocationPermission()) {
            showLocation();
        }
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
    }

    private void showLocation() {
        // Null when there is no fix yet; the text views are then left as they were.
        location = MyCameraActivity.getLastKnownLocation(this);
        if (location != null) {
            // FORMAT_DEGREES gives decimal degrees, so a latitude of 18.5204 shows as "Latitude :
            // 18.5204".
            txtLatitude.setText("Latitude : " + Location.convert(location.getLatitude(), Location.FORMAT_DEGREES));
            txtLongitude.setText("Longitude : " + Location.convert(location.getLongitude(), Location.FORMAT_DEGREES));
        }
    }

    private void saveLocation() {
        // Null when permission was never granted or no fix was found; nothing is written to the
        // database.
        if (location == null) {
            Toast.makeText(this, "No location found", Toast.LENGTH_SHORT).show();
            return;
        }
        // open must come before addLatitude, which uses the handle that open sets, and close
        // releases it once the single row is written.
        Database database = new Database(this);
        database.open();
        database.addLatitude(location.getLatitude(), location.getLongitude());
        database.close();
        Toast.makeText(this, "Location saved", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted; only index 0 is checked
        // because one permission was requested.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showLocation();
        }
    }

    /**
     * A photo opens MyCameraActivity, which reads the location, so only once that is granted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers a cancelled picker or camera and a reply with no data.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (!hasLocationPermission()) {
            // The picked photo is dropped here, and nothing more happens until the user picks
            // again.
            requestLocationPermission();
            return;
        }
        Intent intent = new Intent(this, MyCameraActivity.class);
        if (requestCode == REQUEST_CAMERA) {
            // Forwards the camera's bitmap unchanged under the same "data" key.
            intent.putExtra("data", (Bitmap) data.getParcelableExtra("data"));
        } else if (requestCode == REQUEST_GALLERY) {
            // The gallery returns a content URI, which is passed on as a string under "url".
            intent.putExtra("url", data.getData().toString());
        } else {
            // An unknown request code starts nothing.
            return;
        }
        startActivity(intent);
    }
}
