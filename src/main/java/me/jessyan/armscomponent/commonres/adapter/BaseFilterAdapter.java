package me.jessyan.armscomponent.commonres.adapter;

import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows can be narrowed by a search text. The full list is kept aside; a filter
 * shows the rows for which filter(text, item) is true, and an empty text shows them all again.
 */
public abstract class BaseFilterAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements Filterable {

    private List<T> allItems;
    private Filter itemFilter;

    public BaseFilterAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        allItems = mData;
    }

    /**
     * Whether the item matches the search text (never empty here).
     */
    protected abstract boolean filter(String constraint, T item);

    @Override
    public void setNewData(@Nullable List<T> data) {
        allItems = data;
        super.setNewData(data);
    }

    @Override
    public void remove(int position) {
        if (allItems != null && allItems != mData) {
            allItems.remove(getItem(position));
        }
        super.remove(position);
    }

    @Override
    public Filter getFilter() {
        if (itemFilter == null) {
            itemFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> source = allItems == null ? new ArrayList<T>() : allItems;
                    List<T> matched;
                    if (TextUtils.isEmpty(constraint)) {
                        matched = source;
                    } else {
                        matched = new ArrayList<>();
                        for (T item : new ArrayList<>(source)) {
                            if (BaseFilterAdapter.this.filter(constraint.toString(), item)) {
                                matched.add(item);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = matched;
                    results.count = matched.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Shows the matches without replacing the full list kept in allItems.
                    BaseFilterAdapter.super.setNewData((List<T>) results.values);
                }
            };
        }
        return itemFilter;
    }
}
