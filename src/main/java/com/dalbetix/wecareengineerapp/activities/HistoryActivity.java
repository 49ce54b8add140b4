/*
 * Sets up a toolbar whose up arrow acts as Back, then reads the task extra and fills three text
 * views from it; if the extra is missing, the screen closes. Functions.getStatus turns the raw
 * status into a Status that supplies both the label and a colour resource.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.dalbetix.wecareengineerapp.DTOs.TodayTask;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.classes.Functions;
import com.dalbetix.wecareengineerapp.classes.Status;

/**
 * Shows the call id, the status and the last update of the task passed under INTENT_TASK_OBJECT.
 */
public class HistoryActivity extends AppCompatActivity {

    private Context context;
    private Toolbar toolbar;
    private TextView tvRequestId;
    private TextView tvStatus;
    private TextView tvUpdatedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        context = this;
        init();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        tvRequestId = findViewById(R.id.tv_request_id);
        tvStatus = findViewById(R.id.tv_status);
        tvUpdatedDate = findViewById(R.id.tv_updated_date);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow calls onBackPressed, so it returns to the screen that opened this one
        // rather than starting a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TodayTask todayTask = (TodayTask) getIntent().getSerializableExtra(getResources().getString(R.string.INTENT_TASK_OBJECT));
        // getSerializableExtra gives null when the extra is absent, and nothing can be shown
        // without a task.
        if (todayTask == null) {
            finish();
            return;
        }
        tvRequestId.setText(todayTask.getRequestId());
        Status status = Functions.getStatus(todayTask.getStatus());
        tvStatus.setText(status.getTitle());
        // status.getColor() is a resource id, so ContextCompat.getColor turns it into an actual
        // colour before setTextColor uses it.
        tvStatus.setTextColor(ContextCompat.getColor(context, status.getColor()));
        tvUpdatedDate.setText(todayTask.getUpdatedDate());
    }
}
