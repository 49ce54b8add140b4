/*
 * Lazily builds one SharedPreferencesDatabase and one Retrofit client and caches them in static
 * fields, so every caller after the first gets the same objects.
 */
package com.dalbetix.wecareengineerapp.base;

import android.content.Context;

import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.databases.SharedPreferencesDatabase;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WeCareConfig {
    private static SharedPreferencesDatabase sharedPreferencesDatabase;
    private static Retrofit retrofit;

    public static SharedPreferencesDatabase getSharedPreferenceDatabase(Context context){
        // Only the first caller's context is used, and createDatabase runs once, right after
        // construction.
        if (sharedPreferencesDatabase ==null){
            sharedPreferencesDatabase =new SharedPreferencesDatabase(context);
            sharedPreferencesDatabase.createDatabase();
        }
        return sharedPreferencesDatabase;
    }

    public static Retrofit getRetrofit(Context context){
        if(retrofit == null){
            // The base URL comes from a string resource and is fixed once the client exists. Gson
            // converts the request and response bodies.
            String baseUrl = context.getResources().getString(R.string.BASE_URL);
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
