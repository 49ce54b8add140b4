/*
 * Keeps small boolean and string values in one private SharedPreferences file whose name comes
 * from a string resource. createDatabase must run before any other method, because it alone
 * assigns the preferences field, and a read or write before it throws NullPointerException. Every
 * write and removal uses its own editor and commit(), so each change is written synchronously on
 * the calling thread.
 */
package com.dalbetix.wecareengineerapp.databases;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalbetix.wecareengineerapp.R;

import java.util.Map;

public class SharedPreferencesDatabase {
	private Context context;
	private SharedPreferences sharedpreferences;

	public SharedPreferencesDatabase(Context context) {
		this.context = context;
	}

	public void createDatabase() {
		String dbName = this.context.getResources().getString(R.string.SHARED_DATABASE_NAME);
		this.sharedpreferences = this.context.getSharedPreferences(dbName, Context.MODE_PRIVATE);
	}

	public void addBooleanData(String key, boolean value) {
		SharedPreferences.Editor editor = this.sharedpreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBooleanData(String key) {
		return this.sharedpreferences.getBoolean(key, false);
	}

	public void addStringData(String key, String value) {
		SharedPreferences.Editor editor = this.sharedpreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Missing keys read as an empty string here, just as missing booleans read as false above.
	 */
	public String getStringData(String key) {
		return this.sharedpreferences.getString(key, "");
	}

	public Map<String, ?> getAllData() {
		return this.sharedpreferences.getAll();
	}

	public void removeData() {
		SharedPreferences.Editor editor = this.sharedpreferences.edit();
		editor.clear();
		editor.commit();
	}

	public void removeDataByKey(String key) {
		SharedPreferences.Editor editor = this.sharedpreferences.edit();
		editor.remove(key);
		editor.commit();
	}

}
