/*
 * Binds each NewsBean to an item_news row and builds a nested three-column grid of its media
 * inside that row. Header fields and visibility are set in one chain. The grid gets a fresh inner
 * adapter on every bind, so recycled rows never keep another post's media. Tapping a grid cell
 * opens a video player or an image viewer, and tapping tv_report goes out as a child click.
 */
package com.soltefen.news.mvp.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.news.R;
import com.soltefen.news.mvp.model.entity.NewsBean;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.ui.GSYVideoViewActivity;
import me.jessyan.armscomponent.commonres.ui.ShowImagesActivity;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

/**
 * Rows of posts: author, time, text, a grid of the images or the video, the place; someone else's
 * post has a report button (child click on tv_report), a locked post shows who may see it (members,
 * or for a price).
 */
public class NewsListAdapter extends BaseQuickAdapter<NewsBean, BaseViewHolder> {

    public NewsListAdapter(@Nullable List<NewsBean> data) {
        super(R.layout.item_news, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {
        ImageLoader.loadAvatar(mContext, item.getAvatarUrl(), helper.getView(R.id.iv_avatar));
        // A post without a media list is bound with an empty one, which hides the grid and keeps
        // null out of the inner adapter.
        List<String> media = item.getMediaUrls() == null ? new ArrayList<>() : item.getMediaUrls();
        // setGone's flag here means visible: true shows the view and false hides it. So the text,
        // place and grid show only when present, the fee line only on locked posts, and the report
        // button only on other users' posts. The fee text is the members label when money is
        // empty; otherwise money fills %s, for example "5" gives the price text with 5.
        helper.setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_content, item.getContent())
                .setGone(R.id.tv_content, !TextUtils.isEmpty(item.getContent()))
                .setText(R.id.tv_fee, TextUtils.isEmpty(item.getMoney()) ? "会员可见" : String.format("付费%s金币可见", item.getMoney()))
                .setGone(R.id.tv_fee, item.isLocked())
                .setText(R.id.tv_address, item.getSiteName())
                .setGone(R.id.tv_address, !TextUtils.isEmpty(item.getSiteName()))
                .setGone(R.id.tv_report, item.getUserId() != UserManager.getInstance().getUserId())
                .setGone(R.id.rv_images, !media.isEmpty())
                .addOnClickListener(R.id.tv_report);
        RecyclerView rvImages = helper.getView(R.id.rv_images);
        rvImages.setLayoutManager(new GridLayoutManager(mContext, 3));
        BaseQuickAdapter<String, BaseViewHolder> mediaAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_news_media, media) {
            @Override
            protected void convert(BaseViewHolder holder, String url) {
                ImageView imageView = holder.getView(R.id.imageView);
                // Only type 2 is treated as video, getting a frame and the play icon; any other
                // type is loaded as an image.
                if (item.getMediaType() == 2) {
                    ImageLoader.loadVideoFrame(mContext, url, imageView);
                } else {
                    ImageLoader.load(mContext, url, imageView);
                }
                holder.setGone(R.id.iv_play, item.getMediaType() == 2);
            }
        };
        mediaAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (item.getMediaType() == 2) {
                GSYVideoViewActivity.start(mContext, media.get(position));
            } else {
                // Opens the viewer on the whole list at the tapped index. The cast needs the
                // adapter's context to be an Activity.
                ShowImagesActivity.start((Activity) mContext, "预览", position, media);
            }
        });
        rvImages.setAdapter(mediaAdapter);
    }
}
