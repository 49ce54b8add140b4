/*
 * init reads the path extra, builds the full address from BASE_URL and hands it to Picasso, which
 * loads the picture straight into the full-screen view.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.dalbetix.wecareengineerapp.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one stored picture full screen. The stored path comes under INTENT_PART_ATTACHMENT and is
 * relative to the server root, two levels above BASE_URL.
 */
public class FullViewAttachmentActivity extends AppCompatActivity {

    private Context context;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_view_attachment);
        context = this;
        init();
    }

    private void init() {
        imageView = findViewById(R.id.image_view);
        // The same name as the thumbnail's, so the opening transition moves it into this view.
        ViewCompat.setTransitionName(imageView, getResources().getString(R.string.TRANSITION_ATTACHMENT_IMAGE));

        String path = getIntent().getStringExtra(getResources().getString(R.string.INTENT_PART_ATTACHMENT));
        // With no path there is nothing to show, so the activity closes at once.
        if (path == null) {
            finish();
            return;
        }
        // BASE_URL must end in "/" for the two "../" steps to climb from its last folder; for
        // example, a BASE_URL ending in "/api/v1/" with "uploads/x.jpg" resolves to
        // "/uploads/x.jpg" at the server root.
        String url = getResources().getString(R.string.BASE_URL) + "../../" + path;
        // The load is asynchronous, and with no placeholder or error image set, the view stays
        // empty until the picture arrives, or stays empty if the load fails.
        Picasso.with(context).load(url).into(imageView);
    }
}
