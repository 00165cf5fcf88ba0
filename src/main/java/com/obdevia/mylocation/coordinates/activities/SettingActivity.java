/*
 * Shows a settings screen where six checkboxes turn on or off the address and time fields stored
 * through AppPref, plus an ads-consent row. onCreate calls set() to bind the views and the click
 * handlers, then appPref() to load each checkbox from its stored value and save every later toggle
 * straight back. The consent row opens the shared personalize dialog from AdConstants only when
 * the consent library reports the user as in the EEA or of unknown location; otherwise the row is
 * hidden.
 */
package com.obdevia.mylocation.coordinates.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.obdevia.mylocation.coordinates.AdConstants;
import com.obdevia.mylocation.coordinates.AppPref;
import com.obdevia.mylocation.coordinates.R;
import com.obdevia.mylocation.coordinates.TwoButtonDialogListener;

public class SettingActivity extends AppCompatActivity {


    /**
     * Each checkbox mirrors one boolean in AppPref, read once in appPref() and written back on
     * every toggle.
     */
    CheckBox checkbox_country,checkbox_city,checkbox_State,checkbox_postalcode,checkbox_Known_name,checkbox_date_time;
    LinearLayout linAdsPolicy,back_main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        set();
        appPref();
    }

    public void set(){

        checkbox_country = findViewById(R.id.checkbox_country);
        checkbox_city = findViewById(R.id.checkbox_city);
        checkbox_State = findViewById(R.id.checkbox_State);
        checkbox_postalcode = findViewById(R.id.checkbox_postalcode);
        checkbox_Known_name = findViewById(R.id.checkbox_Known_name);
        checkbox_date_time = findViewById(R.id.checkbox_date_time);

        back_main=findViewById(R.id.back_main);
        linAdsPolicy=findViewById(R.id.linAdsPolicy);
        back_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The row is clickable only when consent may be required; outside that case it is removed
        // from the layout, so it takes no space.
        if (ConsentInformation.getInstance(SettingActivity.this).isRequestLocationInEeaOrUnknown()){
            linAdsPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
        }else {

            linAdsPolicy.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the same dialog the splash screen uses, with the first flag false here and true there.
     */
    private void showDialog(){
        AdConstants.showPersonalizeDialog(false,SettingActivity.this,getString(R.string.app_name), getString(R.string.app_description1), getString(R.string.app_description2), getString(R.string.app_description3), new TwoButtonDialogListener() {
            @Override
            public void onOk(boolean isPersonalized) {
                // The chosen status is stored in the consent library first, so that
                // AdConstants.setnpa can derive the ad flag from it.
                if (isPersonalized)
                    ConsentInformation.getInstance(SettingActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                else ConsentInformation.getInstance(SettingActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                AdConstants.setnpa(SettingActivity.this);
            }

            // Cancelling leaves the stored consent as it was.
            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * For each field the stored value is applied before the listener is attached, so setting the
     * initial state does not fire a save.
     */
    public void appPref(){

        if (AppPref.isCountry(this)) {
            checkbox_country.setChecked(true);
        }else
        {
            checkbox_country.setChecked(false);
        }
        // Every toggle is saved at once; there is no separate save step and nothing to undo on
        // back.
        checkbox_country.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPref.setCountry(SettingActivity.this,isChecked);
            }
        });


        if (AppPref.isCity(this)) {
            checkbox_city.setChecked(true);
        }else
        {
            checkbox_city.setChecked(false);
        }

        checkbox_city.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPref.setCity(SettingActivity.this,isChecked);
            }
        });


        if (AppPref.isState(this)) {
            checkbox_State.setChecked(true);
        }else
        {
            checkbox_State.setChecked(false);
        }

        checkbox_State.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPref.setState(SettingActivity.this,isChecked);
            }
        });


        if (AppPref.isPostalcode(this)) {
            checkbox_postalcode.setChecked(true);
        }else
        {
            checkbox_postalcode.setChecked(false);
        }

        checkbox_postalcode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPref.setPostalcode(SettingActivity.this,isChecked);
            }
        });

        // Same pattern as above, for the known-name field.
        if (AppPref.isKnown_name(this)) {
            checkbox_Known_name.setChecked(true);
        }else
        {
            checkbox_Known_name.setChecked(false);
        }

        checkbox_Known_name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPref.setKnown_name(SettingActivity.this,isChecked);
            }
        });

        // Same pattern again, for the date-and-time field, the last of the six.
        if (AppPref.isDate_time(this)) {
            checkbox_date_time.setChecked(true);
        }else
        {
            checkbox_date_time.setChecked(false);
        }

        checkbox_date_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPref.setDate_time(SettingActivity.this,isChecked);
            }
        });


    }


}
