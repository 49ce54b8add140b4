/*
 * Wraps the view of a product-order request dialog. ButterKnife fills the public widget fields
 * from the given view, and the attachment list is then shown in a vertical RecyclerView through
 * AttachmentAdapter. Callers reach the widgets and fileList directly through the public fields.
 */
package com.dalbetix.wecareengineerapp.classes;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.adapters.AttachmentAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogRequestProductOrder {
    @BindView(R.id.coordinator)
    public  CoordinatorLayout coordinator;
    @BindView(R.id.sp_status)
    public  Spinner spStatus;
    @BindView(R.id.et_product_name)
    public  AutoCompleteTextView etProductName;
    @BindView(R.id.et_quantity)
     public  AutoCompleteTextView etQuantity;
    @BindView(R.id.et_advance)
    public  AutoCompleteTextView etAdvance;
    @BindView(R.id.et_part_charges)
    public  AutoCompleteTextView etPartCharges;
    @BindView(R.id.cb_repair)
    public  CheckBox cbRepair;
    @BindView(R.id.rv_btn_close)
    public  RelativeLayout btnClose;
    @BindView(R.id.rv_btn_submit)
    public  RelativeLayout btnRequest;
    @BindView(R.id.rl_file_attachment)
    public RelativeLayout rlFileAttachment;
    @BindView(R.id.rv_attachments)
    public  RecyclerView rvAttachments;
    @BindView(R.id.rg_arrange_by)
    public RadioGroup rgArrangeBy;
    @BindView(R.id.rb_arrange_by_wecare)
    public RadioButton rbArrangeByWeCare;
    @BindView(R.id.rb_arrange_by_engineer)
    public RadioButton rbArrangeByEngineer;

    /**
     * Starts empty and is the list the attachment adapter is constructed with.
     */
    public List<File> fileList = new ArrayList<>();

    public AttachmentAdapter attachmentAdapter;
    private Context context;

    public DialogRequestProductOrder(Context context, View in_view) {
        this.context = context;
        // Binding must happen first, because until it runs every BindView field is null and the
        // RecyclerView setup below would throw NullPointerException.
        ButterKnife.bind(this,in_view);

        fileList.clear();
        // A fixed size tells the RecyclerView that its own size does not change with the adapter's
        // content. Disabling nested scrolling lets an enclosing scroll container move it as one
        // block.
        rvAttachments.setHasFixedSize(true);
        rvAttachments.setLayoutManager(new LinearLayoutManager(context));
        rvAttachments.setNestedScrollingEnabled(false);
        rvAttachments.setItemAnimator(new DefaultItemAnimator());

        this.attachmentAdapter  = new AttachmentAdapter(context, fileList);
        rvAttachments.setAdapter(attachmentAdapter);
        // Refreshes the view against the list as it stands, which is empty at this point.
        attachmentAdapter.notifyDataSetChanged();
    }
}
