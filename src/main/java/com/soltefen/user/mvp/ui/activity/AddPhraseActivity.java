/*
 * Lets the user type a new common expression or edit an existing one, hands it to the presenter,
 * and returns the saved id and text to the calling fragment. start launches through the fragment,
 * so the result comes back to that fragment's onActivityResult rather than to its host activity.
 * initData reads the optional bean, and confirm sends the bean's id, or 0 when there is no bean.
 * The presenter answers through onPhraseAdded, which sets RESULT_OK and finishes.
 */
package com.soltefen.user.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.user.R;
import com.soltefen.user.R2;
import com.soltefen.user.di.component.AddPhraseComponent;
import com.soltefen.user.mvp.contract.AddPhraseContract;
import com.soltefen.user.mvp.model.entity.UsefulExpressionBean;
import com.soltefen.user.mvp.presenter.AddPhrasePresenter;

/**
 * 添加、编辑常用语. The saved expression goes back to the caller (request 518) as "id" and
 * "content".
 */
public class AddPhraseActivity extends BaseActivity<AddPhrasePresenter> implements AddPhraseContract.AddPhraseView {

    @BindView(R2.id.et_content)
    EditText etContent;

    private UsefulExpressionBean phrase;

    /**
     * phrase null adds a new expression.
     */
    public static void start(Fragment fragment, UsefulExpressionBean phrase) {
        Intent intent = new Intent(fragment.getContext(), AddPhraseActivity.class);
        intent.putExtra(UsefulExpressionBean.class.getSimpleName(), phrase);
        fragment.startActivityForResult(intent, 518);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        AddPhraseComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_add_phrase;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.user_add_phrase);
        phrase = (UsefulExpressionBean) getIntent().getSerializableExtra(UsefulExpressionBean.class.getSimpleName());
        if (phrase != null) {
            etContent.setText(phrase.getContent());
        }
    }

    @OnClick(R2.id.btn_confirm)
    public void onViewClicked(View view) {
        String content = etContent.getText().toString();
        // Only a zero-length field is stopped here; the text is sent untrimmed, so a field holding
        // only spaces passes this check.
        if (TextUtils.isEmpty(content)) {
            showMessage("请输入常用语");
            return;
        }
        mPresenter.addPhrase(phrase == null ? 0 : phrase.getId(), content);
    }

    @Override
    public void onPhraseAdded(Long id, String content) {
        Intent intent = new Intent();
        // The cast unboxes the Long so that the primitive long overload of putExtra is used. A
        // boxed Long would be stored as a Serializable, and getLongExtra on the caller's side
        // would then return its default instead.
        intent.putExtra("id", (long) id);
        intent.putExtra("content", content);
        setResult(RESULT_OK, intent);
        killMyself();
    }

    @Override
    public void showMessage(@NonNull String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }
}
