/*
 * Shows one part record passed in the launching intent. onCreate binds the views and runs init,
 * which sets up the toolbar and a two-column attachment grid backed by attachmentDtoList.
 * setBundleValue then reads the IssueProduct extra, and setValue copies its fields into the text
 * views and refills the grid's list. If the intent has no extras or lacks the expected key, the
 * activity finishes without showing data. The adapter shares the same list instance, so updates go
 * through clear, addAll and notify rather than reassigning the list.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.AttachmentDto;
import com.dalbetix.wecareengineerapp.DTOs.IssueProduct;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.adapters.PartAttachmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class PartDetailsActivity extends AppCompatActivity {

    private static final String TAG = "PartDetailsActivity";
    private Context context;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_part_name)
    TextView tvPartName;
    @BindView(R.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.tv_arrange_by)
    TextView tvArrangeBy;
    @BindView(R.id.tv_advance)
    TextView tvAdvance;
    @BindView(R.id.tv_part_charges)
    TextView tvPartCharges;
    @BindView(R.id.rv_attachments)
    RecyclerView rvAttachments;

    private IssueProduct productOrder;
    /**
     * The same list object is handed to the adapter and is never reassigned. It is only refilled
     * in place.
     */
    private List<AttachmentDto> attachmentDtoList = new ArrayList<>();
    private PartAttachmentAdapter partAttachmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_details);
        // Binding must come before init, because init and setValue use the bound views.
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        toolbar.setTitle(getResources().getString(R.string.LABEL_PART_DETAILS));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        rvAttachments.setHasFixedSize(true);
        // Two vertical columns of attachments. Moving items between spans lets the manager close
        // gaps left by items of different heights.
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        rvAttachments.setLayoutManager(staggeredGridLayoutManager);
        // The adapter starts with an empty list, which setValue fills later.
        partAttachmentAdapter = new PartAttachmentAdapter(context, attachmentDtoList);
        rvAttachments.setAdapter(partAttachmentAdapter);
        partAttachmentAdapter.notifyDataSetChanged();

        // Must run after the adapter is created, because setValue calls
        // partAttachmentAdapter.notifyDataSetChanged.
        setBundleValue();

    }

    private void setBundleValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra's key is itself a string resource, so the sender must use the same
            // resource to build the intent.
            String INTENT_PART_DETAILS = getResources().getString(R.string.INTENT_PART_DETAILS);
            if (bundle.containsKey(INTENT_PART_DETAILS)) {
                // The stored extra must be an IssueProduct. Any other type stored under this key
                // fails this cast with a ClassCastException.
                productOrder = (IssueProduct) bundle.get(INTENT_PART_DETAILS);
                setValue();
            } else {
                // Without the extra there is nothing to show, so the screen closes at once.
                finish();
            }
        } else {
            // Also closes when the intent carries no extras at all.
            finish();
        }
    }

    private void setValue() {
        tvPartName.setText(productOrder.getProductName());
        tvQuantity.setText(productOrder.getQuantity());
        tvAdvance.setText(productOrder.getAdvance());
        tvPartCharges.setText(productOrder.getProductRepairCost());
        // "0" selects the WeCare label. Any other value, including an empty string, selects the
        // engineer label.
        if (productOrder.getArrangedBy().equals("0"))
            tvArrangeBy.setText(getResources().getString(R.string.LABEL_ARRANGE_BY_WECARE));
        else
            tvArrangeBy.setText(getResources().getString(R.string.LABEL_ARRANGE_BY_ENGINEER));

        // Clearing first keeps a repeated setValue call from appending duplicate attachments.
        attachmentDtoList.clear();
        attachmentDtoList.addAll(productOrder.getAttachmentDtoList());
        partAttachmentAdapter.notifyDataSetChanged();
    }
}
