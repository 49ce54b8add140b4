/*
 * Holds a task-details dialog's customer-name label and its close and submit buttons. ButterKnife
 * fills them from the given view when the object is constructed, and they are null until then.
 */
package com.dalbetix.wecareengineerapp.classes;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.R;

public class DialogTaskDetails {
    @BindView(R.id.tv_customer_name)
    public TextView tvCustomerName;
    @BindView(R.id.rv_btn_close)
    public  RelativeLayout rvBtnClose;

    @BindView(R.id.rv_btn_submit)
    public  RelativeLayout rvBtnSubmit;
    private Context context;
    public DialogTaskDetails(Context context, View in_view){
        this.context = context;
        ButterKnife.bind(this,in_view);
    }
}
