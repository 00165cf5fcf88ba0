/*
 * Keeps the photo overlay's per-line visibility flags and a terms-accepted flag as booleans in one
 * private SharedPreferences file named by MyPref. Each getter reaches that file through the
 * application context and reads its own key, and each setter writes that same key and commits at
 * once. Nothing is cached between calls, so a value stored by a setter is seen by the next getter
 * call anywhere in the app. Display flags read as true until a setter stores false, while the
 * terms flag reads as false until stored.
 */
package com.obdevia.mylocation.coordinates;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {

	/**
	 * Name of the preferences file every method uses; changing it points all calls at an empty
	 * store, so every flag falls back to its default.
	 */
	final static String MyPref = "userPref";
	/**
	 * Each key constant's string equals its own name, and that string is the stored key, so
	 * renaming the string loses values already saved under the old key.
	 */
	static final String IS_TERMS_ACCEPT = "IS_TERMS_ACCEPT";

	static final String Country = "Country";
	static final String City = "City";
	static final String State = "State";
	static final String Postalcode = "Postalcode";
	static final String Known_name = "Known_name";
	static final String Date_time = "Date_time";
	static final String Address = "Address";

	static final String latitude_ = "latitude_";
	static final String longitude_ = "longitude_";

	/**
	 * Returns false on a fresh install, or after data is cleared, until setIsTermsAccept(context,
	 * true) has been called.
	 */
	public static boolean IsTermsAccept(Context context) {
		SharedPreferences mPrefs;

		// Going through getApplicationContext() reaches the same store whichever Activity or other
		// Context is passed in.
		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		return mPrefs.getBoolean(IS_TERMS_ACCEPT, false);
	}

	public static void setIsTermsAccept(Context context, boolean isAccepted) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putBoolean(IS_TERMS_ACCEPT, isAccepted);
		// commit() writes to disk synchronously on the calling thread and returns whether it
		// succeeded; that result is dropped here.
		mEditor.commit();
	}

	/// Country;
	public static boolean isCountry(Context context)
	{
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		// An unset key reads as true, so the Country line shows until setCountry(context, false)
		// has been stored.
		return mPrefs.getBoolean(Country, true);
	}

	/**
	 * Storing false hides the Country line on the photo.
	 */
	public static void setCountry(Context context, boolean isShown) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putBoolean(Country, isShown);
		mEditor.commit();
	}

	// / City;
	public static boolean isCity(Context context) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		// Like the other display getters, this defaults to true when the key has never been
		// written.
		return mPrefs.getBoolean(City, true);
	}

	public static void setCity(Context context, boolean isShown) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putBoolean(City, isShown);
		mEditor.commit();
	}

	// / State;
	public static boolean isState(Context context) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		return mPrefs.getBoolean(State, true);
	}

	public static void setState(Context context, boolean isShown) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putBoolean(State, isShown);
		mEditor.commit();
	}

	// / Postalcode;
	public static boolean isPostalcode(Context context) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		// Getters and setters must keep using the same constant, or reads keep returning the
		// default true.
		return mPrefs.getBoolean(Postalcode, true);
	}

	public static void setPostalcode(Context context, boolean isShown) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putBoolean(Postalcode, isShown);
		mEditor.commit();
	}

	// Known_name;
	public static boolean isKnown_name(Context context) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		// Known_name is stored and read under the literal key "Known_name".
		return mPrefs.getBoolean(Known_name, true);
	}

	public static void setKnown_name(Context context, boolean isShown) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putBoolean(Known_name, isShown);
		mEditor.commit();
	}

	/// Date_time;
	public static boolean isDate_time(Context context) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		// Read as true by default, so the date and time line shows unless it has been switched
		// off.
		return mPrefs.getBoolean(Date_time, true);
	}

	public static void setDate_time(Context context, boolean isShown) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putBoolean(Date_time, isShown);
		mEditor.commit();
	}

	//// Address;
	public static boolean isAddress(Context context) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		return mPrefs.getBoolean(Address, true);
	}

	public static void setAddress(Context context, boolean isShown) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putBoolean(Address, isShown);
		mEditor.commit();
	}

	/// latitude_;
	public static boolean islatitude_(Context context) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		// Defaults to true like the address-line flags; the value lives in the same file as the
		// others.
		return mPrefs.getBoolean(latitude_, true);
	}

	public static void setlatitude_(Context context, boolean isShown) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		mEditor.putBoolean(latitude_, isShown);
		mEditor.commit();
	}

	/// longitude_;
	public static boolean islongitude_(Context context) {
		SharedPreferences mPrefs;
		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
		// Same lookup as the other getters, written on one line; an unset key still reads as true.
		return mPrefs.getBoolean(longitude_, true);
	}

	public static void setlongitude_(Context context, boolean isShown) {
		SharedPreferences mPrefs;

		mPrefs = context.getApplicationContext().getSharedPreferences(MyPref, Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();
		// Writing false here is persisted by the commit below and survives process restarts.
		mEditor.putBoolean(longitude_, isShown);
		mEditor.commit();
	}
	
	
	
}
