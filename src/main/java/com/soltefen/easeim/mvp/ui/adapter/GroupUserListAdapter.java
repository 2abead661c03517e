/*
 * Lists group members with letter headers and a role badge. When the viewer owns the group, each
 * row also gets controls for moving a member onto the sofa and for multi-selection. Selection
 * state lives in a position-keyed map that setItemChecked writes, convert and getSelectedMembers
 * read, and setNewData resets. getSections scans the current items to build a section index whose
 * first entry is fixed as "搜", and the two SectionIndexer lookups read the maps it fills, so
 * getSections must run before them.
 */
package com.soltefen.easeim.mvp.ui.adapter;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.soltefen.easeim.R;
import com.soltefen.easeim.mvp.model.member.GroupMemberBean;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.adapter.BaseFilterAdapter;
import me.jessyan.armscomponent.commonres.image.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

public class GroupUserListAdapter extends BaseFilterAdapter<GroupMemberBean> implements SectionIndexer {

    /**
     * Section titles built by getSections; index 0 is always "搜", and each further entry starts a
     * run of equal letters.
     */
    List<String> sectionLetters;

    /**
     * Maps a section index to the adapter position where that section starts; filled by
     * getSections.
     */
    private SparseIntArray sectionPositions;

    /**
     * Maps an adapter position to the section index that contains it; filled by getSections.
     */
    private SparseIntArray positionSections;

    private boolean selectMode = false;

    /**
     * Group owner's user id; the owner-only controls in convert appear only when this equals the
     * current user's id.
     */
    private long ownerId = 0;

    /**
     * Checked flags keyed by adapter position, so they stay valid only for the list they were set
     * against.
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    public GroupUserListAdapter(@Nullable List<GroupMemberBean> data) {
        super(R.layout.item_group_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMemberBean item) {
        int position = helper.getAdapterPosition();
        String currentStr = item.getInitialLetter();
        TextView tvHeaderLetter = helper.getView(R.id.tv_header_letter);
        // A row past the first hides its header when its letter is null or matches the previous
        // item's, and an empty letter never gets one, so each run of equal letters shows a single
        // header.
        if (position != 0 && (currentStr == null || currentStr.equals(((GroupMemberBean)getItem(position-1)).getLetter()))) {
            tvHeaderLetter.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(currentStr)) {
            tvHeaderLetter.setVisibility(View.GONE);
        } else {
            tvHeaderLetter.setVisibility(View.VISIBLE);
            tvHeaderLetter.setText(currentStr);
        }

        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageLoader.display(mContext, item.getAvatarUrl(), ivAvatar);
        helper.setText(R.id.tv_nickname, item.getNickname());
        TextView tvAge = helper.getView(R.id.tv_age);
        int bgID = item.getSex() == 2 ? R.drawable.ic_girl_bg : R.drawable.ic_boy_bg;
        tvAge.setBackgroundResource(bgID);
        tvAge.setText(String.valueOf(item.getAge()));
        TextView tvIdentity = helper.getView(R.id.tv_identity);
        if (item.getIsGroupOwner() == 1) {
            tvIdentity.setText("群主");
            tvIdentity.setBackground(ContextCompat.getDrawable(mContext, R.drawable.im_group_owner_bg));
        } else if (item.getIsSofaMember() == 1) {
            tvIdentity.setText("沙发成员");
            tvIdentity.setBackground(ContextCompat.getDrawable(mContext, R.drawable.im_group_sofa_member_bg));
        } else {
            tvIdentity.setText("群成员");
            tvIdentity.setBackground(ContextCompat.getDrawable(mContext, R.drawable.im_group_member_bg));
        }
        //当前用户是群主，则显示沙发与多选操作
        if (ownerId == UserManager.getInstance().getUserId()) {
            CheckBox cbSofaStatus = helper.getView(R.id.cb_sofa_status);
            // The sofa toggle shows outside select mode and is hidden for members already on the
            // sofa. For everyone else it is reset to unchecked, because the view may come from a
            // row that was checked.
            cbSofaStatus.setVisibility(selectMode ? View.GONE : View.VISIBLE);
            helper.addOnClickListener(R.id.cb_sofa_status);
            if (item.getIsSofaMember() == 1) {
                cbSofaStatus.setVisibility(View.GONE);
            } else {
                cbSofaStatus.setChecked(false);
                cbSofaStatus.setText("上沙发");
            }
            CheckBox cb = helper.getView(R.id.cb_select);
            cb.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            // Positions missing from checkedItems read as false, so rows never touched appear
            // unchecked.
            cb.setChecked(isItemChecked(helper.getAdapterPosition()));
            //如果是群主自己，则不显示
            if (item.getId() == UserManager.getInstance().getUserId()) {
                cbSofaStatus.setVisibility(View.GONE);
                cb.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setNewData(@Nullable List<GroupMemberBean> data) {
        // Old flags are dropped because they are keyed by position; kept, they would mark
        // whichever members land at those positions in the new list.
        checkedItems = new SparseBooleanArray();
        super.setNewData(data);
    }

    public ArrayList<GroupMemberBean> getSelectedMembers() {
        ArrayList<GroupMemberBean> result = new ArrayList<>();
        // Walks mData by index, so the result keeps display order.
        for (int i=0;i<mData.size();i++) {
            if (isItemChecked(i)) {
                result.add(mData.get(i));
            }
        }
        return result;
    }

    public void clearSelection() {
        checkedItems.clear();
    }

    public void setItemChecked(int idx, boolean checked) {
        checkedItems.put(idx, checked);
    }

    public boolean isItemChecked(int idx) {
        return checkedItems.get(idx);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Redraws every row so convert can swap the sofa toggle for the select checkbox.
        notifyDataSetChanged();
    }

    public void setOwnerId(long ownerId) {
        // Takes effect on the next bind; nothing is refreshed here.
        this.ownerId = ownerId;
    }

    @Override
    public int getPositionForSection(int section) {
        // A section with no entry returns 0, the default of SparseIntArray.get.
        return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return positionSections.get(position);
    }

    @Override
    protected boolean filter(String charSequence, GroupMemberBean groupMemberBean) {
        // Matches the query as a case-sensitive substring of the numeric id, the nickname or the
        // code.
        return String.valueOf(groupMemberBean.getId()).contains(charSequence) || groupMemberBean.getNickname().contains(charSequence) || groupMemberBean.getCode().contains(charSequence);
    }

    @Override
    public Object[] getSections() {
        sectionPositions = new SparseIntArray();
        positionSections = new SparseIntArray();
        int section = 1;
        int count = getItemCount();
        String currentStr;
        // 首个分区固定为“搜”
        sectionLetters = new ArrayList<>();
        sectionLetters.add("搜");
        sectionPositions.put(0, 0);
        positionSections.put(0, 0);
        for (int i = 0; i < count; i++) {
            currentStr = ((GroupMemberBean)getItem(i)).getLetter();
            // A new section opens whenever an item's letter differs from the last title. Letters
            // A, A, B give titles 搜, A, B; sectionPositions becomes 0→0, 1→0, 2→2, and
            // positionSections becomes 0→1, 1→1, 2→2.
            if (sectionLetters.get(section -1) != null && !sectionLetters.get(section -1).equals(currentStr)) {
                sectionLetters.add(currentStr);
                sectionPositions.put(section, i);
                section++;
            }
            // Each position is mapped to the section it fell into, which overwrites the 0 placed
            // at position 0 above.
            positionSections.put(i,section - 1);
        }
        return sectionLetters.toArray(new String[sectionLetters.size()]);
    }
}
