/*
 * Binds team members' avatars and clears each avatar's image load when its holder is recycled. The
 * constructor is protected and passes layout 0 and no data, so only subclasses or code in the same
 * package can create it. The app component and image loader are fetched on the first recycle from
 * the holder's context and reused after that.
 */
package com.soltefen.user.mvp.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.image.config.ImageConfig;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public class TeamMemberAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindAvatar(helper, (UserBean) item);
    }

    @Override
    public void onViewRecycled( @NonNull RecyclerView.ViewHolder holder) {
        releaseImage((BaseViewHolder) holder);
    }

    protected void bindAvatar(BaseViewHolder viewholder, UserBean user){
        ImageView imageView = viewholder.getView(R.id.iv_avatar);
        ImageLoader.loadAvatar(mContext, user.getAvatarUrl(), imageView);
    }

    /**
     * Null until the first releaseImage, which sets both fields together.
     */
    private AppComponent appComponent;
    private com.jess.arms.http.imageloader.ImageLoader imageLoader;

    protected TeamMemberAdapter() {
        super(0, null);
    }


    public void releaseImage( @NonNull BaseViewHolder holder) {
        // Base recycling runs before the avatar's load is cleared.
        super.onViewRecycled(holder);
        if (appComponent == null) {
            // Fetched here, not at construction, because the holder's view is the first context
            // this adapter is handed.
            appComponent = ArmsUtils.obtainAppComponentFromContext(holder.itemView.getContext());
            imageLoader = appComponent.imageLoader();
        }
        ImageView imageView = holder.getView(R.id.iv_avatar);
        imageLoader.clear(appComponent.application(), ImageConfig.builder()
                .imageViews(new ImageView[]{imageView})
                .build());

    }
}
