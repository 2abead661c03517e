/*
 * Shows a dialog with a three-column grid of three fixed share targets and reports which one the
 * user taps. The constructor inflates the layout, wires the close button, and then builds the
 * target list and its adapter. Picking a target dismisses the dialog and copies that target's id
 * into the bean the caller passed to setSelectedBean. The caller reads the choice from its own
 * object. The close button dismisses the dialog without touching that bean.
 */
package me.jessyan.armscomponent.commonres.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.R;
import me.jessyan.armscomponent.commonsdk.entity.PublicBean;
import me.jessyan.armscomponent.commonsdk.view.dialog.BaseDialog;

public class ShareDialog extends BaseDialog.Builder implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ListAdapter adapter;
    private Context context;

    private List<PublicBean<String>> shareItems;

    /**
     * Caller-owned bean whose id is overwritten with the tapped target's id; while it is null, a
     * tap only dismisses the dialog.
     */
    private PublicBean<String> selectedBean;

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
        setContentLayout(R.layout.share_dialog);
        // Must follow setContentLayout so the view exists, and precede setupShareItems, which
        // configures this RecyclerView.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.public_select_dialog_close).setOnClickListener(this);
        setupShareItems();
    }

    /**
     * Has to be set before the user taps a target, or that choice is not reported anywhere.
     */
    public void setSelectedBean(PublicBean<String> selectedBean) {
        this.selectedBean = selectedBean;
    }

    /**
     * Ids 1 to 3 follow grid order, so a caller tells the targets apart by comparing the bean's id
     * against them.
     */
    private void setupShareItems() {
        shareItems = new ArrayList<>();
        shareItems.add(new PublicBean()
                .setId(1)
                .setName("微信好友")
                .setImageResourcesID(R.mipmap.share_wx));
        shareItems.add(new PublicBean()
                .setId(2)
                .setName("微信朋友圈")
                .setImageResourcesID(R.mipmap.share_pyq));
        shareItems.add(new PublicBean()
                .setId(3)
                .setName("QQ")
                .setImageResourcesID(R.mipmap.share_qq));

        // Three columns and three items fill exactly one row.
        ArmsUtils.configRecyclerView(recyclerView, new GridLayoutManager(context, 3));
        adapter = new ListAdapter(shareItems);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                dismiss();
                // The adapter's data is shareItems, so position 0 gives id 1 and position 2 gives
                // id 3.
                PublicBean baseBean = (PublicBean) adapter1.getData().get(position);
                // Report the chosen share target back through the caller's bean
                if (selectedBean != null) {
                    selectedBean.setId(baseBean.getId());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.public_select_dialog_close) {
            dismiss();
        }
    }

    public class ListAdapter extends BaseQuickAdapter<PublicBean<String>, BaseViewHolder> {

        private AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(Utils.getApp());
        private ImageLoader imageLoader = appComponent.imageLoader();

        public ListAdapter(@Nullable List<PublicBean<String>> data) {
            super(R.layout.item_share, data);
        }

        /**
         * Binds each cell from the bean alone: its name goes to tv_name and its drawable resource
         * id to imageView.
         */
        @Override
        protected void convert(BaseViewHolder helper, PublicBean<String> item) {
            helper.setText(R.id.tv_name, item.getName());
            helper.setImageResource(R.id.imageView, item.getImageResourcesID());
        }
    }

}
