/*
 * Shows attachment images, opens a full-screen view on tap and, when enabled, passes delete taps
 * to a listener. Each row loads its path with Picasso and hides its spinner once loading ends. It
 * wires a tap on the card and a tap on the delete button. The delete listener is a static field
 * set through deleteFile. One listener therefore serves every instance of this adapter until it is
 * replaced. This adapter never removes items itself; the listener receives only the path string.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.dalbetix.wecareengineerapp.R;
import com.dalbetix.wecareengineerapp.activities.FullViewAttachmentActivity;
import com.dalbetix.wecareengineerapp.classes.DeleteAttachment;

import java.util.ArrayList;
import java.util.List;

public class InstallationAttachmentsAdapter extends RecyclerView.Adapter<InstallationAttachmentsAdapter.MyViewHolder> {

    private Context context;
    private List<String> attachmentList = new ArrayList<>();
    private static DeleteAttachment deleteAttachment;
    /**
     * Decides per bind whether the delete button shows. Taps on a hidden button never reach
     * deleteUrl.
     */
    private boolean isDeletedEnable = false;

    public InstallationAttachmentsAdapter(Context context, List<String> attachmentList,
                                          boolean isDeletedEnable) {
        this.context = context;
        this.attachmentList = attachmentList;
        this.isDeletedEnable = isDeletedEnable;
    }

    @NonNull
    @Override
    public InstallationAttachmentsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_part_attachment, viewGroup, false);
        return new InstallationAttachmentsAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final InstallationAttachmentsAdapter.MyViewHolder myViewHolder, int position) {
        final String attachmentsUrl = attachmentList.get(position);
        // The path is appended to the base URL after "../../". For example, "img/a.jpg" gives
        // BASE_URL + "../../img/a.jpg". A failed load shows the launcher icon.
        Picasso.with(context)
                .load(context.getResources().getString(R.string.BASE_URL) + "../../" + attachmentsUrl)
                .error(R.mipmap.ic_app_launcher_round)
                .into(myViewHolder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Both callbacks hide the spinner, so it disappears whether the image
                        // loads or falls back to the error icon.
                        myViewHolder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        myViewHolder.progressBar.setVisibility(View.GONE);
                    }
                });

        myViewHolder.cvAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToFullView(myViewHolder, attachmentsUrl);
            }
        });
        myViewHolder.rlAttachmentDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteUrl(attachmentsUrl);
            }
        });

        // Visibility is set on every bind because holders are reused. The constructor's VISIBLE is
        // only the starting state, and this overrides it.
        if (isDeletedEnable) {
            myViewHolder.rlAttachmentDelete.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.rlAttachmentDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return attachmentList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.cv_attachment)
        CardView cvAttachment;
        @BindView(R.id.rl_attachment_delete)
        RelativeLayout rlAttachmentDelete;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rlAttachmentDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the path as an extra under a resource-named key. On Lollipop and later, the thumbnail
     * is shared as a named transition element so the image animates into the next screen; that
     * branch casts context to Activity. Older versions start the screen without the animation.
     */
    private void jumpToFullView(MyViewHolder holder, String attachmentImageUrlName) {
        Intent intent = new Intent(context, FullViewAttachmentActivity.class);
        intent.putExtra(context.getResources().getString(R.string.INTENT_PART_ATTACHMENT), attachmentImageUrlName);
        Pair[] pairs = new Pair[1];
        pairs[0] = new Pair<View, String>(holder.imageView, context.getResources().getString(R.string.TRANSITION_ATTACHMENT_IMAGE));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, pairs);
            context.startActivity(intent, activityOptions.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    private void deleteUrl(String attachmentUrl) {
        // Delete taps are ignored while no listener has been registered through deleteFile.
        if (deleteAttachment != null) {
            deleteAttachment.deleteAttachmentFile(attachmentUrl);
        }
    }

    /**
     * Registers, or with null clears, the delete listener shared by every instance of this
     * adapter.
     */
    public static void deleteFile(DeleteAttachment deletedAttachmentUrl) {
        InstallationAttachmentsAdapter.deleteAttachment = deletedAttachmentUrl;
    }

}
