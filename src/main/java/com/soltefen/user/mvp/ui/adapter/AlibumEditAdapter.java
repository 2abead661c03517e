/*
 * Shows album pictures in a grid that switches between a browse layout, which leads with an
 * add-picture cell, and an edit layout with a checkbox on each item. getItemCount and
 * getItemViewType together decide whether position 0 is the add cell. Outside edit mode, with
 * fewer than 999 pictures, the count is one more than the data, so isHeaderPosition reports
 * position 0 as type 0 and bindPicture shifts data lookups by one. Selection lives in
 * checkedStates, keyed by adapter position. setNewData clears it and getCheckedItems reads it back
 * by data index.
 */
package com.soltefen.user.mvp.ui.adapter;

import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.user.R;
import com.soltefen.user.mvp.model.entity.PictureBean;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.image.config.ImageConfig;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.view.PublicBgColorGradientGroup;

public class AlibumEditAdapter extends BaseQuickAdapter {
    /**
     * When true the add cell is dropped, checkboxes show and the count equals the data size;
     * setEditMode is the setter that changes it, and it rebinds every cell.
     */
    private boolean editMode = false;
    /**
     * A position that was never put reads as false, because SparseBooleanArray.get returns false
     * for a missing key.
     */
    SparseBooleanArray checkedStates = new SparseBooleanArray();//设置是否选中
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPicture(helper, (PictureBean) item);
    }

    @Override
    public void onViewRecycled( @NonNull RecyclerView.ViewHolder holder) {
        // Routes recycling through releaseImage so the base recycling and the image clearing
        // happen together.
        releaseImage((BaseViewHolder) holder);
    }

    public AlibumEditAdapter(@Nullable List<PictureBean> data) {
        super(R.layout.item_alibum,data);
    }

    /**
     * Resolved from the global application when the adapter is built, so releaseImage can clear
     * loads without needing a view's context.
     */
    private AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp());
    private com.jess.arms.http.imageloader.ImageLoader imageLoader = appComponent.imageLoader();

    protected void bindPicture(BaseViewHolder viewholder, PictureBean pic){
        PublicBgColorGradientGroup gradientGroup = viewholder.getView(R.id.pbcgg);
        // Type 0 is the add-picture cell, which exists only at position 0 outside edit mode.
        int type = getItemViewType(viewholder.getAdapterPosition());
        if (type == 0) {
            ((ImageView) viewholder.getView(R.id.imageView)).setImageResource(R.mipmap.ic_select_picture);
            viewholder.setVisible(R.id.iv_play, false);
            gradientGroup.setStartColor(ColorUtils.getColor(R.color.public_white));
            gradientGroup.setEndColor(ColorUtils.getColor(R.color.public_white));
            // setGone with false hides the visibility label on the add cell.
            viewholder.setGone(R.id.tv_type, false);
        }else {
            gradientGroup.setStartColor(Color.parseColor("#89789c"));
            gradientGroup.setEndColor(Color.parseColor("#89789c"));
            int position = viewholder.getAdapterPosition();
            // In browse mode below 999 items, adapter position n shows data item n-1, so position
            // 3 shows mData[2]; the item passed in is replaced by the one at the shifted index.
            if (!editMode && mData.size() < 999){
                // position 0 holds the add-picture item
                pic = (PictureBean) mData.get(position-1);
            }
            ImageView imageView = viewholder.getView(R.id.imageView);
            ImageLoader.loadImage(
                    mContext,
                    pic.getUrl(),
                    imageView);
            // Taps on the delete icon are reported through the adapter's child click listener.
            viewholder.addOnClickListener(R.id.iv_del);

            TextView statusView = viewholder.getView(R.id.tv_status);
            int status = pic.getStatus();
            // Status 0 shows a pending-review label, 1 shows an empty label and -1 shows a
            // rejected label; any other value leaves whatever text the recycled holder had.
            if ( status == 0) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("审核中");
            } else if (status == 1) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("");
            } else if (status == -1) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("驳回");
            }
            // Real pictures show the type label: types 1 to 4 map to visible to all, members only,
            // paid and burn after reading, while other types keep the old text.
            viewholder.setGone(R.id.tv_type, true);
            if (pic.getType() ==1 ) {
                viewholder.setText(R.id.tv_type, "全部可见");
            }else if (pic.getType() == 2) {
                viewholder.setText(R.id.tv_type, "会员可见");
            }else if (pic.getType() == 3) {
                viewholder.setText(R.id.tv_type, "付费阅读");
            }else if (pic.getType() == 4 ) {
                viewholder.setText(R.id.tv_type, "阅后及焚");
            }
        }


        CheckBox checkBox = viewholder.getView(R.id.checkBox);
        checkBox.setVisibility(editMode?View.VISIBLE:View.GONE);
        // Checked state is looked up by adapter position, so in browse mode it sits one ahead of
        // the data index.
        checkBox.setChecked(isChecked(viewholder.getAdapterPosition()));
    }

    public void releaseImage(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        ImageView imageView = holder.getView(R.id.imageView);
        // Clearing by this image view drops any pending or displayed load before the holder is
        // reused.
        imageLoader.clear(appComponent.application(), ImageConfig.builder()
                .imageViews(new ImageView[]{imageView})
                .build());
    }

    @Override
    public void setNewData(@Nullable List data) {
        // A fresh array drops every selection, so positions from the old list do not carry over to
        // the new one.
        checkedStates = new SparseBooleanArray(); //  reset checked state
        super.setNewData(data);
    }

    public ArrayList<PictureBean> getCheckedItems() {
        ArrayList<PictureBean> items = new ArrayList<>();
        // Walks data indexes, which match adapter positions only in edit mode, where there is no
        // add cell.
        for (int i = 0 ; i < this.mData.size(); i++) {
            if (isChecked(i)) {
                items.add((PictureBean) this.mData.get(i));
            }
        }
        return items;
    }

    public void setChecked(int position, boolean checked) {
        // Stored by adapter position; putting false keeps the key, but isChecked treats it the
        // same as a missing key.
        checkedStates.put(position, checked);
    }

    public boolean isChecked(int position) {
        return checkedStates.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if(isHeaderPosition(position)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        if (editMode) {
            // In edit mode a null list gives 0; the browse branch reads mData directly.
            return mData == null ? 0: mData.size();

        }else {
            // Below 999 pictures one slot is added for the add cell, so 5 pictures give 6 items;
            // at 999 or more no add cell appears.
            if (mData.size() < 999) {
                return mData.size() + 1;
            }else {
                return mData.size();
            }
        }

    }

    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        // A full refresh is needed because the item count and every checkbox's visibility change
        // together.
        notifyDataSetChanged();
    }

    private boolean isHeaderPosition(int position) {
        // Position 0 is the header only when the count exceeds the data size, which happens only
        // when the add slot exists; with 5 pictures and a count of 6 it is type 0, while in edit
        // mode the count of 5 equals the size and there is no header.
        int size = this.mData.size()  == 0 ? 0 :this.mData.size();
        boolean topPosition = position == 0;
        return topPosition && size != getItemCount();
    }

}
