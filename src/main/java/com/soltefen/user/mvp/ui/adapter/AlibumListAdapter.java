/*
 * Shows album pictures to a viewer and hides restricted ones behind a rule label. For each
 * picture, bindPicture checks whether it cannot be viewed or is of type 4 and is not owned by the
 * current user. Such items show a transparent image with the label for their type and an icon
 * above it. Other items load the real image and hide the label. Recycled holders clear their image
 * load through the app component's image loader.
 */
package com.soltefen.user.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.PictureBean;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.image.config.ImageConfig;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

import java.util.List;

public class AlibumListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPicture(helper, (PictureBean) item);
    }

    @Override
    public void onViewRecycled( @NonNull RecyclerView.ViewHolder holder) {
        releaseImage((BaseViewHolder) holder);
    }

    public AlibumListAdapter(@Nullable List<PictureBean> data) {
        super(R.layout.item_alibum,data);
    }

    /**
     * Taken from the global application when the adapter is built, so clearing does not depend on
     * a holder's context.
     */
    private AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp());
    private com.jess.arms.http.imageloader.ImageLoader imageLoader = appComponent.imageLoader();

    protected void bindPicture(BaseViewHolder viewholder, PictureBean pic){
        ImageView imageView = viewholder.getView(R.id.imageView);
        TextView textView = viewholder.getView(R.id.tv_rule);
        // A picture is masked when canLook is 0 or its type is 4, unless the current user's id
        // equals the picture's uid; the current user is dereferenced here, so one must be set.
        if ((pic.getCanLook() == 0 || pic.getType() == 4) && UserManager.getInstance().getUser().getId() != pic.getUid()) {
            // Types outside 1 to 4 leave the label empty while the picture stays masked.
            String text = "";
            if (pic.getType() == 1) {
                text = "全部可见";
            } else if (pic.getType() == 2) {
                text = "会员可见";
            }else if (pic.getType() == 3) {
                text = "付费阅读";
            }else if (pic.getType() == 4) {
                text = "阅后及焚";
            }
            // A transparent colour replaces any image left over from a recycled holder.
            imageView.setImageResource(R.color.public_color_transparent);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            // The icon sits above the label text.
            Drawable drawable= mContext.getResources().getDrawable(R.mipmap.fufeiyuedu_icon);
            textView.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null,null);
        } else {
            ImageLoader.loadImage(mContext, pic.getUrl(), imageView);
            // Hiding the label keeps a holder recycled from a masked item from still showing it.
            textView.setVisibility(View.GONE);
        }
    }

    public void releaseImage( @NonNull BaseViewHolder holder) {
        // Base recycling runs first, then this holder's image load is cleared.
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.imageView);
        imageLoader.clear(appComponent.application(), ImageConfig.builder()
                .imageViews(new ImageView[]{imageView})
                .build());

    }
}
