/*
 * Static setter that assigns an ImageLoader to a ShareQRCodeActivity's imageLoader field from
 * outside the activity.
 */
package com.soltefen.user.mvp.ui.activity;

public final class ShareQRCodeActivityAccessor {

  public static void setImageLoader(ShareQRCodeActivity shareQRCodeActivity,
      com.jess.arms.http.imageloader.ImageLoader imageLoader) {
    shareQRCodeActivity.imageLoader = imageLoader;
  }
}
