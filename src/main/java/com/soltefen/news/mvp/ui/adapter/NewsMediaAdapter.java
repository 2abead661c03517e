package com.soltefen.news.mvp.ui.adapter;

import androidx.annotation.Nullable;

import java.util.List;

import me.jessyan.armscomponent.commonres.adapter.AddMediaAdapter;
import me.jessyan.armscomponent.commonsdk.utils.MediaUtils;

/**
 * The media grid of a new post: up to 9 images, or one video.
 */
public class NewsMediaAdapter extends AddMediaAdapter {

    private boolean supportVideo;

    public NewsMediaAdapter(@Nullable List<String> data) {
        super(data);
    }

    /**
     * With video support on, a video fills the grid alone: no add tile follows it.
     */
    public void setSupportVideo(boolean supportVideo) {
        this.supportVideo = supportVideo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (supportVideo && !mData.isEmpty() && MediaUtils.isVideoType(mData.get(0))) {
            return mData.size();
        }
        return super.getItemCount();
    }
}
