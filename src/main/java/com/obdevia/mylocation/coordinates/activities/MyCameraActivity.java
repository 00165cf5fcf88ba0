/*
 * Shows a photo passed in the launching Intent inside a frame with coordinates, reverse-geocoded
 * address parts and the current time, then lets the user save or share a snapshot of that frame.
 * onCreate binds views through set(), takes a cached location fix (best provider first, else the
 * most accurate fix across enabled providers), and getLocation fills the text views. AppPref flags
 * then choose which address and time lines are visible. Save and share both draw fame_image into a
 * bitmap with screenShot. Save writes a JPEG into the folder from getAppPath, and share writes a
 * PNG to the cache directory and hands it out through a FileProvider URI.
 */
package com.obdevia.mylocation.coordinates.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevia.mylocation.coordinates.AppPref;
import com.obdevia.mylocation.coordinates.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyCameraActivity extends Activity
{

    private Context mContext = null;
    private double latitude;
    private double longitude;
    private ImageView imageView;

    LocationManager locationManager;
    Location location;
    String provider;
    LinearLayout mainLayout;

    TextView txtCountry, txtcity, txtstate, txtpostalCode, txtknownName, txtLatitudeDecimal, txtLongitudeDecimal, txtdate_time;
    FrameLayout fame_image;
    LinearLayout share_image, save;
    LinearLayout back_main;


    /**
     * The annotation only silences lint checks for the location calls below; it neither requests
     * nor grants any permission.
     */
    @SuppressLint({"WrongConstant", "MissingPermission"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_activity);


        // set() must run after setContentView, since getLocation writes into the views it binds.
        mContext = this;

        set();

        locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        // With enabledOnly set to true, getBestProvider returns null when no enabled provider
        // matches, and the ternary keeps that null away from getLastKnownLocation.
        provider = locationManager.getBestProvider(criteria, true);
        Location lastLocation = provider == null ? null : locationManager.getLastKnownLocation(provider);
        // If there is no best provider or it has no cached fix, every enabled provider is searched
        // instead.
        if (lastLocation == null) {
            lastLocation = getLastKnownLocation(this);
        }
        // When no provider has a cached fix, getLocation is skipped and the coordinate, address
        // and time views keep their layout text.
        if (lastLocation != null) {
            getLocation(lastLocation);
        }


        // If both the "url" and "data" extras are present, the bitmap set further down replaces
        // the image loaded from the URI.
        if (getIntent().getStringExtra("url") != null) {
            Uri uri = Uri.parse(getIntent().getStringExtra("url"));
            if (uri != null) {
                imageView.setImageURI(uri);
            } else {
                Toast.makeText(getApplication(), "null", Toast.LENGTH_SHORT).show();
            }
        }

        if (getIntent().getParcelableExtra("data") != null) {
            Bitmap photoBitmap = getIntent().getParcelableExtra("data");
            if (photoBitmap != null) {
                imageView.setImageBitmap(photoBitmap);
            } else {
                Toast.makeText(getApplication(), "null", Toast.LENGTH_SHORT).show();
            }
        }


        mainLayout.setVisibility(View.VISIBLE);

        save.setVisibility(View.VISIBLE);
        share_image.setVisibility(View.VISIBLE);


        // Each flag read from AppPref defaults to true, so on a fresh install all six of these
        // lines are visible.
        if (AppPref.isCountry(MyCameraActivity.this)) {
            txtCountry.setVisibility(View.VISIBLE);
        } else {
            txtCountry.setVisibility(View.GONE);
        }

        if (AppPref.isCity(MyCameraActivity.this)) {
            txtcity.setVisibility(View.VISIBLE);
        } else {
            txtcity.setVisibility(View.GONE);
        }

        if (AppPref.isState(MyCameraActivity.this)) {
            txtstate.setVisibility(View.VISIBLE);
        } else {
            txtstate.setVisibility(View.GONE);
        }

        if (AppPref.isPostalcode(MyCameraActivity.this)) {
            txtpostalCode.setVisibility(View.VISIBLE);
        } else {
            txtpostalCode.setVisibility(View.GONE);
        }


        if (AppPref.isKnown_name(MyCameraActivity.this)) {
            txtknownName.setVisibility(View.VISIBLE);
        } else {
            txtknownName.setVisibility(View.GONE);
        }

        if (AppPref.isDate_time(MyCameraActivity.this)) {
            txtdate_time.setVisibility(View.VISIBLE);
        } else {
            txtdate_time.setVisibility(View.GONE);
        }


    }


    /**
     * Binds the views that onCreate and getLocation use and wires the back, share and save
     * buttons.
     */
    public void set() {

        imageView = findViewById(R.id.imageView1);
        txtLatitudeDecimal = findViewById(R.id.txtLatitudeDecimal);
        txtLongitudeDecimal = findViewById(R.id.txtLongitudeDecimal);
        txtCountry = findViewById(R.id.txtCountry);
        txtcity = findViewById(R.id.txtcity);
        txtstate = findViewById(R.id.txtstate);
        txtpostalCode = findViewById(R.id.txtpostalCode);
        txtknownName = findViewById(R.id.txtknownName);
        txtdate_time = findViewById(R.id.txtdate_time);
        mainLayout = findViewById(R.id.mainLayout);
        fame_image = findViewById(R.id.fame_image);
        share_image = findViewById(R.id.share_image);
        save = findViewById(R.id.save);

        back_main = findViewById(R.id.back_main);
        back_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        share_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A share tap first saves a JPEG copy into the app folder, then writes a separate
                // PNG for sharing, so it produces two files and two gallery scans.
                saveImageFromView(MyCameraActivity.this, fame_image,
                        System.currentTimeMillis() + ".jpg");
                shareImageFromView(fame_image);


            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                saveImageFromView(MyCameraActivity.this, fame_image, System.currentTimeMillis() + ".jpg");
            }
        });


    }

    public void shareImageFromView(View view) {
        try {
            Bitmap bitmap = screenShot(view);
            // The file name is the millisecond timestamp, such as 1234567890123.png, so two taps
            // in the same millisecond would reuse one file.
            File file = new File(getCacheDir(), System.currentTimeMillis() + ".png");
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            file.setReadable(true, false);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The authority must match a FileProvider registered for this app and must cover the
            // cache path. Otherwise getUriForFile throws, and the catch below swallows the error,
            // so no chooser appears.
            Uri photoURI = FileProvider.getUriForFile(this, "com.obdevia.mylocation.coordinates.provider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            shareIntent.setType("image/*");
            // The chooser is titled with the app name and started with request code 100.
            startActivityForResult(Intent.createChooser(shareIntent,
                    getResources().getString(R.string.app_name)), 100);
            refreshGallery(this, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the path as external storage root + app name + "new" + "/". For example, the app name
     * "Coordinates" gives ".../Coordinatesnew/". mkdir creates only the last level, and its result
     * is ignored.
     */
    public static String getAppPath(Context ctx) {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator
                + ctx.getResources().getString(R.string.app_name)
                + "new" + File.separator);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir.getPath() + File.separator;
    }

    public static void refreshGallery(Context ctx, File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        ctx.sendBroadcast(mediaScanIntent);
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap. A view with zero width
     * or height makes createBitmap throw IllegalArgumentException.
     */
    private static Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Returns true only when the file was opened, compressed and flushed without an exception. Any
     * failure is printed and gives false, and the stream is closed in finally either way.
     */
    public static boolean saveImageFromView(Context ctx, View view, String filename) {
        boolean isSaved = false;
        Bitmap bitmap = screenShot(view);
        OutputStream fout = null;
        File fn;
        try {
            fn = new File(MyCameraActivity.getAppPath(ctx), filename);
            fout = new FileOutputStream(fn);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            // The toast appears after the flush but before the stream is closed in finally.
            Toast.makeText(ctx, "Image Saved In Gallery", Toast.LENGTH_SHORT).show();
            refreshGallery(ctx, fn);
            isSaved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSaved;
    }

    private void getLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        Geocoder gcd = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Asks for at most one result. An IOException leaves addresses null, so only the
            // coordinates and the time get filled in.
            addresses = gcd.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // FORMAT_DEGREES gives decimal degrees with a leading minus for south or west, such as
        // "Latitude : -33.86882".
        txtLatitudeDecimal.setText("Latitude : " + Location.convert(latitude, Location.FORMAT_DEGREES));
        txtLongitudeDecimal.setText("Longitude : " + Location.convert(longitude, Location.FORMAT_DEGREES));

        // Fields that are null on the Address are concatenated as text, so a missing postal code
        // shows as "Postal Code : null".
        if (addresses != null && addresses.size() > 0) {
            String address = String.valueOf(addresses.get(0).getAddressLine(0));
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();



            txtCountry.setText("Country : " + country);
            txtcity.setText("City : " + city);
            txtstate.setText("State: " + state);
            txtpostalCode.setText("Postal Code : " + postalCode);
            txtknownName.setText("Known Name : " + knownName);

        }

        // hh is the 12-hour clock, aa is the AM/PM marker, EEEE is the full weekday and dd MMMM is
        // the day and month name, with no year. The pattern uses the default locale and keeps its
        // leading, trailing and inner spaces.
        String currentDateTimeString = new SimpleDateFormat("  hh:mm:ss aa EEEE  , dd MMMM ").format(new Date());
        Log.i("date", "getSettingdata: " + currentDateTimeString);
        txtdate_time.setText(currentDateTimeString);

    }

    /**
     * Keeps the cached fix with the smallest getAccuracy() radius in meters. For example, a gps
     * fix at 5 m beats a network fix at 30 m. Returns null when no enabled provider has a cached
     * fix.
     */
    static Location getLastKnownLocation(Context ctx) {
        LocationManager locationManager = (LocationManager) ctx.getSystemService(LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            if (bestLocation == null
                    || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l;
            }
        }
        if (bestLocation == null) {
            return null;
        }
        return bestLocation;
    }


}
