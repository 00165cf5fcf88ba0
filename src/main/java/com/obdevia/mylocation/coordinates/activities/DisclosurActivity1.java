package com.obdevia.mylocation.coordinates.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obdevia.mylocation.coordinates.AppPref;
import com.obdevia.mylocation.coordinates.R;

/**
 * Tells what the app does with the device's location. Accepting is stored, so later starts go
 * straight to the main screen.
 */
public class DisclosurActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosure);

        findViewById(R.id.accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPref.setIsTermsAccept(DisclosurActivity1.this, true);
                startActivity(new Intent(DisclosurActivity1.this, MainActivity.class));
                finish();
            }
        });
    }
}
