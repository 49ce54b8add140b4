/*
 * Looks up the three views of an attachment row by id and writes them into the holder's fields,
 * then sets them back to null on unbind. The holder stays bound from construction until unbind,
 * which may run once.
 */
package com.dalbetix.wecareengineerapp.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbetix.wecareengineerapp.R;

public class AttachmentAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private AttachmentAdapter.MyViewHolder target;

  @UiThread
  public AttachmentAdapter$MyViewHolder_ViewBinding(AttachmentAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if source has no view with that id or the
    // view is of another class.
    target.ivAttachment = Utils.findRequiredViewAsType(source, R.id.iv_attachment, "field 'ivAttachment'", ImageView.class);
    target.tvAttachment = Utils.findRequiredViewAsType(source, R.id.tv_attachment, "field 'tvAttachment'", TextView.class);
    target.rlRemove = Utils.findRequiredViewAsType(source, R.id.rl_remove, "field 'rlRemove'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAttachment = null;
    target.tvAttachment = null;
    target.rlRemove = null;
  }
}
