package me.jessyan.armscomponent.commonres.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.R;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.MediaUtils;

/**
 * Grid of picked image/video paths followed by an "add" tile (view type 0) while fewer than
 * MAX_COUNT are picked. Media rows have view type 1, so a row's position is its index in
 * getData(). Each media row has a delete button reported as a child click.
 */
public class AddMediaAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public static final int MAX_COUNT = 9;

    public AddMediaAdapter(@Nullable List<String> data) {
        // Callers cast the data list to ArrayList.
        super(R.layout.public_item_add_media, data == null ? new ArrayList<String>() : new ArrayList<>(data));
    }

    @Override
    public int getItemCount() {
        int size = mData.size();
        return size < MAX_COUNT ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? 1 : 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.imageView);
        View deleteView = helper.getView(R.id.iv_delete);
        View playView = helper.getView(R.id.iv_play);
        if (helper.getItemViewType() == 0) {
            imageView.setImageResource(R.drawable.public_ic_add_media);
            deleteView.setVisibility(View.GONE);
            playView.setVisibility(View.GONE);
            return;
        }
        ImageLoader.load(mContext, item, imageView);
        deleteView.setVisibility(View.VISIBLE);
        playView.setVisibility(MediaUtils.isVideoType(item) ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.iv_delete);
    }

    public ArrayList<String> getMediaList() {
        return (ArrayList<String>) mData;
    }

    public void addMedia(String path) {
        if (path == null || mData.size() >= MAX_COUNT) {
            return;
        }
        mData.add(path);
        notifyDataSetChanged();
    }

    public void setMediaList(List<String> paths) {
        ArrayList<String> list = new ArrayList<>();
        if (paths != null) {
            list.addAll(paths.subList(0, Math.min(paths.size(), MAX_COUNT)));
        }
        setNewData(list);
    }
}
