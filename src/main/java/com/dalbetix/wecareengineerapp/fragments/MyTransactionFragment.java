package com.dalbetix.wecareengineerapp.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalbetix.wecareengineerapp.R;

/**
 * Hosts the transaction list. The views are bound in onViewCreated, after the layout returned by
 * onCreateView exists.
 */
public class MyTransactionFragment extends Fragment {

    @BindView(R.id.rv_transaction)
    RecyclerView rvTransaction;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_my_transaction, container, false);

    }

    //In onViewCreated we can reference subviews via findViewById()
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        init();

    }

    private void init() {

        // Fixed size lets the list skip re-measuring itself when its items change. This holds only
        // while the list's own bounds do not depend on its content.
        rvTransaction.setHasFixedSize(true);
        rvTransaction.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTransaction.setItemAnimator(new DefaultItemAnimator());

    }
}
