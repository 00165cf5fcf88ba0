/*
 * Lists saved location records from Database in a ListView and shows an empty-state text instead
 * when there are none. The records are read only once, in onCreate. After that, onResume reopens
 * the database connection and onPause closes it, but neither one reloads the list.
 */
package com.obdevia.mylocation.coordinates.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevia.mylocation.coordinates.Model.Latitude;
import com.obdevia.mylocation.coordinates.R;
import com.obdevia.mylocation.coordinates.adapters.LatitudeList_Adapter;
import com.obdevia.mylocation.coordinates.db.Database;

import java.util.ArrayList;

public class Save_LocationActivity extends Activity {

    ListView list_latitudes;
    private TextView txtEmpty;
    private ListView latitudeListView;
    private Database latitudeDBoperation;
    private ArrayList<Latitude> latitudeList;

    private LatitudeList_Adapter listAdapter;
    LinearLayout back_main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_save_location);

        txtEmpty = findViewById(R.id.txtEmpty);

        // list_latitudes and latitudeListView are looked up by the same id, so both fields refer
        // to the same ListView.
        list_latitudes = findViewById(R.id.list_latitudes);

        //create new Database instance
        latitudeDBoperation = new Database(this);
        //open database connection
        latitudeDBoperation.open();
        //get the ListView
        latitudeListView = findViewById(R.id.list_latitudes);
        //initiate the Latitude List
        latitudeList = new ArrayList<Latitude>();
        //retrieve all Latitudes
        latitudeList = latitudeDBoperation.getAllLatitudes();
        //create a new ListAdapter for the ListView
        listAdapter = new LatitudeList_Adapter(this, latitudeList);
        //set the adapter for the ListView
        latitudeListView.setAdapter(listAdapter);


        back_main = findViewById(R.id.back_main);
        back_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        // Decided from the list as loaded in onCreate: a size of 0 shows txtEmpty and hides the
        // list, otherwise the reverse.
        if (latitudeList.size() > 0) {
            txtEmpty.setVisibility(View.GONE);
            list_latitudes.setVisibility(View.VISIBLE);
        } else {
            txtEmpty.setVisibility(View.VISIBLE);
            list_latitudes.setVisibility(View.GONE);
        }

    }

    /**
     * onResume also runs right after onCreate on the first start, so open() is called here after
     * the open() in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        //open the database connection
        latitudeDBoperation.open();
    }

    //close the database connection
    @Override
    protected void onPause() {
        super.onPause();
        latitudeDBoperation.close();
    }
}
