/*
 * Shows one activity taken from the launching intent. initData fills the fixed fields once, and
 * showJoinState keeps the join count and the join button in step with the bean. The join button
 * leads to the join screen. When that screen comes back with RESULT_OK for request 1281, the bean
 * is updated in place, the view is redrawn and this screen's own result is set. The other button
 * opens the joined-users list with the activity id and the creator id.
 */
package com.soltefen.active.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.soltefen.active.R;
import com.soltefen.active.R2;
import com.soltefen.active.mvp.model.entity.ActiveBean;

import me.jessyan.armscomponent.commonsdk.utils.UserManager;

/**
 * One activity: its details, a button to join it (not for its creator, nor once joined) and one
 * to the users who joined. After joining, the caller gets RESULT_OK.
 */
public class ActiveDetailActivity extends BaseActivity<IPresenter> {

    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_theme)
    TextView tvTheme;
    @BindView(R2.id.tv_payment_method)
    TextView tvPaymentMethod;
    @BindView(R2.id.tv_nickname)
    TextView tvNickname;
    @BindView(R2.id.tv_join_count)
    TextView tvJoinCount;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.btn_join)
    TextView btnJoin;

    /**
     * Read from the intent in initData and changed in place after a join. initData needs the
     * "active" extra that getIntent puts in.
     */
    private ActiveBean active;

    /**
     * The list starts it for a result (1282), so it loads again after a join.
     */
    public static Intent getIntent(Context context, ActiveBean active) {
        return new Intent(context, ActiveDetailActivity.class).putExtra("active", active);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_active_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("活动详情");
        active = (ActiveBean) getIntent().getSerializableExtra("active");
        tvTitle.setText(active.getTitle());
        tvTheme.setText(active.getThemeTitle());
        tvPaymentMethod.setText(active.getPaymentMethod());
        tvNickname.setText(active.getNickname());
        tvContent.setText(active.getContent());
        showJoinState();
    }

    /**
     * Runs at start and again after a join. The button shows only when the user has not joined and
     * is not the creator. For example, creator id 7 with current user 7 hides it even before any
     * join.
     */
    private void showJoinState() {
        tvJoinCount.setText(String.format("%d人报名", active.getJoinCount()));
        boolean canJoin = !active.isJoined() && active.getUserId() != UserManager.getInstance().getUserId();
        btnJoin.setVisibility(canJoin ? View.VISIBLE : View.GONE);
    }

    @OnClick({R2.id.btn_join, R2.id.btn_joined_users})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_join) {
            JoinActiveActivity.start(this, active.getId());
        } else {
            JoinedUserListActivity.start(this, active.getId(), active.getUserId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled join, leaves the state as it was. The count is
        // raised locally rather than reloaded: 3 becomes "4人报名", and showJoinState then hides the
        // button because joined is now true.
        if (requestCode == 1281 && resultCode == Activity.RESULT_OK) {
            active.setJoined(true);
            active.setJoinCount(active.getJoinCount() + 1);
            showJoinState();
            // Lets the screen that opened this one for a result know that a join happened.
            setResult(Activity.RESULT_OK);
        }
    }
}
