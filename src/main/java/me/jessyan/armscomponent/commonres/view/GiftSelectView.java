/*
 * A gift picker panel with a title, a count field with minus and plus buttons, close,
 * purchase-record and send buttons, and a pager of gift grids. setGifts splits the gift list into
 * pages of pageSize gifts. Each page is a four-column RecyclerView whose GiftAdapter shows its own
 * window of the shared gifts list, and a dot indicator follows the pager. Tapping a gift stores it
 * in selectedGift and redraws the affected pages. Tapping send checks that a gift is chosen and
 * that the count is above zero, then passes both to the OnGiftClickListener.
 */
package me.jessyan.armscomponent.commonres.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.R;
import me.jessyan.armscomponent.commonres.adapter.ViewPagerAdapter;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonres.view.recyclerview.AutoGridLayoutManager;
import me.jessyan.armscomponent.commonres.view.recyclerview.PageIndicatorView;
import me.jessyan.armscomponent.commonsdk.entity.GiftBean;

/**
 * Description 送礼物的视图
 */
public class GiftSelectView extends RelativeLayout {
    /**
     * The other two constructors chain into this one, so init runs once whichever constructor the
     * layout inflater or caller uses.
     */
    public GiftSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GiftSelectView(Context context) {
        this(context, null);
    }

    public GiftSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Kept for building page RecyclerViews in setGifts and for loading gift icons in GiftAdapter.
     */
    private Context context;
    private LayoutInflater inflater;

    private TextView titleView;
    private EditText countEdit;
    /**
     * Number of pager pages, recomputed by setGifts as the gift count divided by pageSize, rounded
     * up.
     */
    private int pageCount;
    private List<GiftBean> gifts;

    /**
     * Gifts per page; with the four-column grid, a full page is two rows.
     */
    private int pageSize = 8;
    private List<View> pages;
    private AutoHeightViewPager viewPager;
    private PageIndicatorView pageIndicator;

    /**
     * One selection shared by every page; GiftAdapter compares each bound gift's id against it to
     * set the highlighted state.
     */
    private GiftBean selectedGift;
    /**
     * The page adapter that last showed a selection, kept so its page can be redrawn to clear the
     * old highlight when a gift on another page is picked.
     */
    private RecyclerView.Adapter selectedAdapter;

    /**
     * May be null; every callback site checks before calling it.
     */
    private OnGiftClickListener listener;

    /**
     * Inflates the layout into this view itself and routes all five buttons to the shared
     * clickListener; setGifts depends on viewPager and pageIndicator found here.
     */
    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.public_view_gift_send_select, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        countEdit = (EditText) findViewById(R.id.et_gift_count);
        findViewById(R.id.ibtn_close).setOnClickListener(clickListener);
        findViewById(R.id.tv_purchase_record).setOnClickListener(clickListener);
        findViewById(R.id.ibtn_reduce_count).setOnClickListener(clickListener);
        findViewById(R.id.ibtn_add_count).setOnClickListener(clickListener);
        findViewById(R.id.btn_send).setOnClickListener(clickListener);
        viewPager = (AutoHeightViewPager) findViewById(R.id.viewPager);
        pageIndicator = (PageIndicatorView) findViewById(R.id.circleIndicator);
    }

    @SuppressLint("StringFormatInvalid")
    public void setGifts(List<GiftBean> data) {
        gifts = data;
        // The 1.0 forces floating division. For example, 17 gifts give 17 / 8 = 2.125, and ceil
        // makes it 3 pages, the last holding one gift; integer division would give 2 and drop that
        // gift. An empty list gives 0 pages.
        pageCount = (int) Math.ceil(gifts.size() * 1.0 / pageSize);
        pages = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new AutoGridLayoutManager(context, 4));
            // Every adapter gets the whole list plus its page index, and its getItemCount and
            // getItem narrow that to the page's slice.
            GiftAdapter adapter = new GiftAdapter(gifts, i, pageSize);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                    // getItem is the GiftAdapter override, so position is page-relative and gets shifted
                    // by the page offset. The selection lives in the outer view, so only one gift
                    // is selected across all pages.
                    selectedGift = (GiftBean) adapter1.getItem(position);
                    //清屏处理上次选择
                    if (selectedAdapter == null) {
                        // First selection ever: there is no earlier page to clear.
                        selectedAdapter = adapter1;
                    } else if (selectedAdapter != adapter1) {
                        // Redraws the previously selected page so its item loses the selected
                        // state before the new page takes over.
                        selectedAdapter.notifyDataSetChanged();
                        selectedAdapter = adapter1;
                    }
                    // Redraws the tapped page so the new gift is highlighted and any earlier pick
                    // on this same page is cleared.
                    adapter1.notifyDataSetChanged();
                }
            });
            adapter.bindToRecyclerView(recyclerView);

            pages.add(recyclerView);
        }
        // One dot per page, starting on the first, to match the pager's initial page.
        pageIndicator.initIndicator(pageCount);
        pageIndicator.setSelectedPage(0);
        // Keeps the indicator dot in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(new ViewPagerAdapter(pages));
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            pageIndicator.setSelectedPage(position);
        }
    };

    private boolean ready = true;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ibtn_close) {
                if (listener != null) {
                    listener.onCloseClick();
                }
            } else if (i == R.id.tv_purchase_record) {
                if (listener != null) {
                    listener.onPurchaseRecordClick();
                }
            } else if (i == R.id.ibtn_reduce_count) {
                String countStr = countEdit.getText().toString();
                if (!TextUtils.isEmpty(countStr)) {
                    // The count never goes below 1 through this button: "3" becomes "2", and "1"
                    // stays "1". An empty field is left as it is.
                    int count = Integer.valueOf(countStr);
                    if (count > 1) {
                        countEdit.setText(String.valueOf(--count));
                    }
                }
            } else if (i == R.id.ibtn_add_count) {
                String countStr = countEdit.getText().toString();
                // An empty field counts as 0, so the first plus press shows 1.
                int count = TextUtils.isEmpty(countStr) ? 0 : Integer.valueOf(countStr);
                countEdit.setText(String.valueOf(++count));
            } else if (i == R.id.btn_send) {
                // The checks run in order (gift chosen, count present, count positive), and each
                // failure shows a toast and stops before the listener is called.
                if (selectedGift == null) {
                    ToastUtils.showShort(context.getString(R.string.public_please_select_gift));
                    return;
                }

                String countString = countEdit.getText().toString();
                if (TextUtils.isEmpty(countString)) {
                    ToastUtils.showShort("礼物数量不能为空~");
                    return;
                }
                int count = Integer.valueOf(countString);
                if (count <= 0) {
                    ToastUtils.showShort("礼物数量必须大于0~");
                    return;
                }

                if (listener != null) {
                    listener.onSendClick(count, selectedGift);
                }
            }
        }
    };

    /**
     * Returns false when it had to hide the view, and true when the view was already not visible.
     */
    public boolean dismissIfVisible() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return false;
        }
        return true;
    }


    /**
     * Description 适配器
     */
    public class GiftAdapter extends BaseQuickAdapter {
        /**
         * Zero-based page this adapter displays; with pageSize it gives the offset into the shared
         * gifts list.
         */
        private int pageIndex;
        private int pageSize;

        public GiftAdapter(@Nullable List<GiftBean> data, int pageIndex, int pageSize) {
            super(R.layout.public_item_gift_select, data);
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }

        /**
         * A null item returns early, leaving the row as its previous binding left it.
         */
        protected void convertGift(BaseViewHolder helper, GiftBean item) {
            if (item == null) {
                return;
            }

            //礼物icon
            ImageView imageView = helper.getView(R.id.iv_icon);
            ImageLoader.loadImage(context, item.getIconUrl(), imageView);

            //礼物名称
            helper.setText(R.id.tv_name, item.getName());
            //礼物价格
            helper.setText(R.id.tv_price, String.format("%.0f", item.getPrice()));
            //判断是否选中（通过礼物id判断）
            View view = helper.itemView;
            // The selected state is set both ways because recycled row views keep whatever state
            // their last binding gave them.
            if (selectedGift != null && item.getId() == selectedGift.getId()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            // With 17 gifts and pageSize 8: page 0 has 17 > 8, so 8 items; page 1 has 17 > 16, so
            // 8 items; page 2 has 17 > 24 false, so 17 - 16 = 1 item.
            if (gifts.size() > (pageIndex + 1) * pageSize) {
                return pageSize;
            } else {
                return gifts.size() - pageIndex * pageSize;
            }
        }

        @Nullable
        public GiftBean getGift(int position) {
            // Maps a page-relative position to the full list; for example, position 0 on page 2
            // with pageSize 8 reads gifts[16].
            return gifts.get(position + pageIndex * pageSize);
        }


        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The cast holds because gifts is a list of GiftBean.
            convertGift(helper, (GiftBean) item);
        }

        @Nullable
        @Override
        public Object getItem(int position) {
            // Overridden so anyone asking this adapter for an item, including the click handler
            // above, gets the page-offset gift.
            return getGift(position);
        }
    }

    /**
     * Description 点击接口
     */
    public interface OnGiftClickListener {
        void onCloseClick();

        void onPurchaseRecordClick();

        /**
         * Called only with a non-null selected gift and a count above zero.
         */
        void onSendClick(int count, GiftBean gift);
    }

    public void setOnGiftViewClickListener(OnGiftClickListener onGiftViewClickListener) {
        listener = onGiftViewClickListener;
    }
}
