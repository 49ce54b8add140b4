/*
 * Connects a part-attachment row holder to its image, spinner and card by id, and later releases
 * them. unbind clears the target before the fields, so a repeated call throws.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class PartAttachmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PartAttachmentAdapter.MyViewHolder target;

  @UiThread
  public PartAttachmentAdapter$MyViewHolder_ViewBinding(PartAttachmentAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or has another widget type, so
    // layout changes surface at holder creation.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.cvAttachment = Utils.findRequiredViewAsType(source, R.id.cv_attachment, "field 'cvAttachment'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartAttachmentAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progressBar = null;
    target.cvAttachment = null;
  }
}
