/*
 * Displays a vertical list of IssueProduct items through ProductOrderAdapter: onCreate inflates
 * the layout and binds the views, then init configures the RecyclerView and attaches an adapter
 * built over productOrderList, which starts empty in this class.
 */
package com.dalbetix.wecareengineerapp.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.DTOs.IssueProduct;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.adapters.ProductOrderAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProductRequestActivity extends AppCompatActivity {

    @BindView(R.id.rv_product_list)
    RecyclerView rvProductList;
    @BindView(R.id.rv_no_list)
    RelativeLayout rvNoList;

    private Context myContext;
    private ProductOrderAdapter productOrderAdapter;
    /**
     * Created with the activity, so the adapter receives a list and not null when init runs.
     */
    private List<IssueProduct> productOrderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_request);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout and init relies on rvProductList being set.
        ButterKnife.bind(this);
        myContext = this;
        init();
    }

    private void init() {
        // A fixed size lets the RecyclerView skip a full relayout when items change, since its own
        // bounds do not depend on the adapter contents.
        rvProductList.setHasFixedSize(true);
        rvProductList.setLayoutManager(new LinearLayoutManager(myContext));
        rvProductList.setItemAnimator(new DefaultItemAnimator());


        productOrderAdapter = new ProductOrderAdapter(myContext, productOrderList);
        rvProductList.setAdapter(productOrderAdapter);
        productOrderAdapter.notifyDataSetChanged();
    }

}
