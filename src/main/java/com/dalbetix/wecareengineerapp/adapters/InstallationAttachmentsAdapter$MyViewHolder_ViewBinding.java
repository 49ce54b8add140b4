/*
 * Connects an attachment row holder to its image, spinner, card and delete button by id, and later
 * releases them. The constructor casts each found view to the field's type. unbind clears the
 * target first, so a repeated call throws.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class InstallationAttachmentsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private InstallationAttachmentsAdapter.MyViewHolder target;

  @UiThread
  public InstallationAttachmentsAdapter$MyViewHolder_ViewBinding(InstallationAttachmentsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.cvAttachment = Utils.findRequiredViewAsType(source, R.id.cv_attachment, "field 'cvAttachment'", CardView.class);
    // Like the other lookups, this fails with an exception naming rlAttachmentDelete if the row
    // layout lacks the id or uses another widget type.
    target.rlAttachmentDelete = Utils.findRequiredViewAsType(source, R.id.rl_attachment_delete, "field 'rlAttachmentDelete'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallationAttachmentsAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progressBar = null;
    target.cvAttachment = null;
    target.rlAttachmentDelete = null;
  }
}
