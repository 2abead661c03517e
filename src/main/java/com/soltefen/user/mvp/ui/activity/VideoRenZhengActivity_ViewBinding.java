/*
 * ButterKnife binder that finds the preview, delete and play views of a VideoRenZhengActivity and
 * writes them into its fields. It also routes clicks on the preview, the delete icon and the OK
 * button to the activity's OnClick method. The constructor runs against the inflated layout, and
 * unbind later clears the same fields and listeners.
 */
package com.soltefen.user.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.user.R;

import me.jessyan.armscomponent.commonsdk.view.PublicImageView;

public class VideoRenZhengActivity_ViewBinding implements Unbinder {
  private VideoRenZhengActivity target;

  private View pivVideoView;

  private View ivDeleteView;

  private View ptvOkView;

  @UiThread
  public VideoRenZhengActivity_ViewBinding(final VideoRenZhengActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a layout missing any bound
    // id fails at bind time.
    view = Utils.findRequiredView(source, R.id.piv_video, "field 'pivVideo' and method 'OnClick'");
    target.pivVideo = Utils.castView(view, R.id.piv_video, "field 'pivVideo'", PublicImageView.class);
    pivVideoView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one is
    // handled, lessening the chance of a double tap starting two pickers or uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'OnClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ivPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'ivPlayVideo'", ImageView.class);
    // ptv_ok only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ptv_ok, "method 'OnClick'");
    ptvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRenZhengActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pivVideo = null;
    target.ivDelete = null;
    target.ivPlayVideo = null;

    // Listeners are removed so the views no longer hold the activity through these anonymous
    // classes.
    pivVideoView.setOnClickListener(null);
    pivVideoView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ptvOkView.setOnClickListener(null);
    ptvOkView = null;
  }
}
