/*
 * Builds the toolbar, drawer and header once in init, then sends every drawer choice through
 * onNavigationItemSelected. That method swaps one fragment into fl_container, retitles the toolbar
 * and closes the drawer. On a fresh start the Home item is passed to that same method, so startup
 * and taps share one path. Logout is the only item that shows no fragment: it calls
 * Functions.logout and finishes the activity. Back closes an open drawer before leaving.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.base.WeCareConfig;
import com.dalbetix.wecareengineerapp.classes.Functions;
import com.dalbetix.wecareengineerapp.fragments.HomeFragment;
import com.dalbetix.wecareengineerapp.fragments.LeaveFragment;
import com.dalbetix.wecareengineerapp.fragments.MyTransactionFragment;
import com.dalbetix.wecareengineerapp.fragments.MyWalletFragment;
import com.dalbetix.wecareengineerapp.fragments.ProductOrderFragment;

/**
 * The screen LoginActivity opens: a toolbar, a navigation drawer whose header shows the engineer
 * stored at login, and a container showing the fragment of the chosen drawer item. It opens on
 * Home.
 */
public class DrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set to this in onCreate before init runs, because init passes it to WeCareConfig.
     */
    private Context context;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        context = this;
        init();
        // After a recreation the fragment manager restores the fragment that was shown.
        if (savedInstanceState == null) {
            MenuItem homeItem = navigationView.getMenu().findItem(R.id.nav_home);
            // setChecked highlights Home in the drawer; calling the listener directly then runs
            // the same fragment swap as a tap.
            homeItem.setChecked(true);
            onNavigationItemSelected(homeItem);
        }
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        // No content description resources are given: the toolbar keeps its default one.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        // As a drawer listener the toggle animates the toolbar icon while the drawer slides;
        // syncState then matches the icon to the drawer's current state.
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Index 0 is the first header view of the navigation layout.
        View headerView = navigationView.getHeaderView(0);
        TextView tvEngineerName = headerView.findViewById(R.id.tv_engineer_name);
        TextView tvEngineerEmail = headerView.findViewById(R.id.tv_engineer_email);
        // Shows the name and email saved at login under the SHARED_ENGINEER_ resource keys.
        tvEngineerName.setText(WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_ENGINEER_NAME)));
        tvEngineerEmail.setText(WeCareConfig.getSharedPreferenceDatabase(context).getStringData(getResources().getString(R.string.SHARED_ENGINEER_EMAIL)));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Stays null for a menu id that is not in the switch, so such an item only closes the
        // drawer.
        Fragment fragment = null;
        switch (item.getItemId()) {
            case R.id.nav_home:
                fragment = new HomeFragment();
                break;
            case R.id.nav_product_order:
                fragment = new ProductOrderFragment();
                break;
            case R.id.nav_leave:
                fragment = new LeaveFragment();
                break;
            case R.id.nav_my_wallet:
                fragment = new MyWalletFragment();
                break;
            case R.id.nav_my_transaction:
                fragment = new MyTransactionFragment();
                break;
            case R.id.nav_logout:
                // Returns before the fragment and drawer steps, since the activity is finishing.
                Functions.logout(context);
                finish();
                return true;
        }
        if (fragment != null) {
            // replace removes the current fragment, and with no addToBackStack, Back leaves the
            // activity instead of returning to the previous drawer item.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
            // The toolbar takes the menu item's own title.
            getSupportActionBar().setTitle(item.getTitle());
        }
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the item as selected in the drawer.
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first Back press, so the activity closes only when the drawer
        // is shut.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
