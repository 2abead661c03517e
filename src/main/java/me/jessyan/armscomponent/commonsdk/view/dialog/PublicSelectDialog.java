/*
 * Popup listing items in a RecyclerView with an optional title and a close button. setItems wraps
 * the list and an ItemCallback in a new adapter. Each row shows the callback's text for its item
 * and, when tapped, closes the dialog and passes that item to the callback. The title row stays
 * hidden until a non-empty title is given.
 */
package me.jessyan.armscomponent.commonsdk.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.R;

public class PublicSelectDialog extends PopupDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView titleView;
    private RelativeLayout titleLayout;

    public PublicSelectDialog(Context context) {
        super(context);
        this.context = context;
        setContentLayout(R.layout.public_select_dialog);
        // Wired directly rather than through setClickListener, so the click lands in this class's
        // onClick.
        findViewById(R.id.public_select_dialog_close).setOnClickListener(this);
        titleLayout = (RelativeLayout) findViewById(R.id.ll_title_layout);
        titleLayout.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored and leave the title row as it was.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public <T> void setList(List<T> list, ItemCallback<T> callback) {
        setItems(list, callback);
    }

    public <T> void setItems(List<T> list, ItemCallback<T> callback) {
        // Each call installs a new adapter holding the given list itself, not a copy.
        PublicSelectDialogAdapter<T> adapter = new PublicSelectDialogAdapter<>(list, callback);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.public_select_dialog_close) {
            dialog2.dismiss();
        }
    }

    /**
     * Callers implement one name of each pair: onItemSelected or onItemClick for the tap, and
     * getItemText, getItemName or textOf for the row text.
     */
    public interface ItemCallback<O> {
        /**
         * Default chain: taps go from onItemSelected to onItemClick, which does nothing; text goes
         * getItemText to getItemName to textOf, which uses String.valueOf, so an Integer 5 shows
         * as 5 and a null item as null.
         */
        default void onItemSelected(O o) {
            onItemClick(o);
        }

        default void onItemClick(O o) {
        }

        default String getItemText(O o) {
            return getItemName(o);
        }

        default String getItemName(O o) {
            return textOf(o);
        }

        default String textOf(O o) {
            return String.valueOf(o);
        }
    }

    /**
     * Inner class, so it uses the dialog's context for inflation and its dialog2 to close on taps.
     */
    public class PublicSelectDialogAdapter<P> extends RecyclerView.Adapter {

        private List<P> items;
        private ItemCallback<P> callback;

        private PublicSelectDialogAdapter(List<P> list, ItemCallback<P> callback) {
            this.callback = callback;
            this.items = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.public_item_text_center, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder holder1 = (ItemViewHolder) holder;
            P p = items.get(position);
            holder1.contentView.setText(callback.getItemText(p));
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog before the callback runs, and reads the item at the
                    // position captured when the row was bound.
                    dialog2.dismiss();
                    callback.onItemSelected(items.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds the row's text view so binding does not search the item view again.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView;

        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
