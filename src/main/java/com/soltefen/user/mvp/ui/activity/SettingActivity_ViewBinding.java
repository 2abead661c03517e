/*
 * Binds SettingActivity's widgets from an inflated view hierarchy and wires its clickable entries
 * to a single handler. The constructor looks up every view by resource id and stores typed
 * references in the activity's fields. It then attaches a debouncing click listener to each
 * clickable view, and every one of those listeners forwards to target.onViewClicked. The clickable
 * views are also kept in this object's own fields so that unbind can later detach their listeners.
 * unbind must run at most once, and after it the activity's bound fields are null.
 */
package com.soltefen.user.mvp.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltefen.user.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private SettingActivity target;

    /**
     * Each of these fields keeps a clicked view only so that unbind can clear its listener.
     * Several of these views have no field on the activity at all, for example the notice, cache
     * and agreement entries.
     */
    private View viewModifyWechatNumber;
    private View viewVoiceCharge;
    private View viewVideoCharge;
    private View viewPrivateChatCharge;
    private View viewNoticeManage;
    private View viewModifyPhoneNumber;
    private View viewClearCache;
    private View viewUserAgreement;
    private View viewPrivacyPolicy;
    private View viewModifyLoginPassword;
    private View viewAboutUs;
    private View viewQuitLogin;
    private View viewDelAccount;

    /**
     * Must run on the main thread, like any code that touches Android views. Each lookup throws an
     * IllegalStateException quoting its description when the id is missing from source, so the
     * layout must contain every id used here.
     */
    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Reused for each clickable view. The view is looked up once, cast into the activity field
        // where one exists, saved for unbind, and then given its listener.
        View view;
        target.switchAllowMatched = Utils.findRequiredViewAsType(source, R.id.switch_allow_matched, "field 'switchAllowMatched'", Switch.class);
        target.switchPromptToGroup = Utils.findRequiredViewAsType(source, R.id.switch_prompt_to_group, "field 'switchPromptToGroup'", Switch.class);
        target.switchNewmsgNotify = Utils.findRequiredViewAsType(source, R.id.switch_newmsg_notify, "field 'switchNewmsgNotify'", Switch.class);
        target.switchVoiceCall = Utils.findRequiredViewAsType(source, R.id.switch_voice_call, "field 'switchVoiceCall'", Switch.class);
        target.switchVideoCall = Utils.findRequiredViewAsType(source, R.id.switch_video_call, "field 'switchVideoCall'", Switch.class);
        target.switchPrivateChat = Utils.findRequiredViewAsType(source, R.id.switch_private_chat, "field 'switchPrivateChat'", Switch.class);
        target.tvPhoneNumberTip = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_tip, "field 'tvPhoneNumberTip'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
        // The description names both the field and the click method, so a missing id reports both
        // bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.rl_modify_wechat_number, "field 'rlModifyWechatNumber' and method 'onViewClicked'");
        // castView checks the found view against RelativeLayout before assigning it. This lets one
        // lookup serve both the typed field and the listener.
        target.rlModifyWechatNumber = Utils.castView(view, R.id.rl_modify_wechat_number, "field 'rlModifyWechatNumber'", RelativeLayout.class);
        viewModifyWechatNumber = view;
        // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself
        // on the main thread, so a fast double tap runs doClick once. All listeners in this
        // constructor share the activity's single onViewClicked, which must tell the views apart
        // by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvWechatNumberTip = Utils.findRequiredViewAsType(source, R.id.tv_wechat_number_tip, "field 'tvWechatNumberTip'", TextView.class);
        target.tvWechatNumber = Utils.findRequiredViewAsType(source, R.id.tv_wechat_number, "field 'tvWechatNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_voice_charge, "field 'tvVoiceCharge' and method 'onViewClicked'");
        target.tvVoiceCharge = Utils.castView(view, R.id.tv_voice_charge, "field 'tvVoiceCharge'", TextView.class);
        viewVoiceCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_video_charge, "field 'tvVideoCharge' and method 'onViewClicked'");
        target.tvVideoCharge = Utils.castView(view, R.id.tv_video_charge, "field 'tvVideoCharge'", TextView.class);
        viewVideoCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_private_chat_charge, "field 'tvPrivateChatCharge' and method 'onViewClicked'");
        target.tvPrivateChatCharge = Utils.castView(view, R.id.tv_private_chat_charge, "field 'tvPrivateChatCharge'", TextView.class);
        viewPrivateChatCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_version is bound as a field only and gets no click listener.
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        // From here on the views are needed only for clicks. No activity field is assigned, and
        // the view is kept only in this object's field for unbind.
        view = Utils.findRequiredView(source, R.id.tv_notice_manage, "method 'onViewClicked'");
        viewNoticeManage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_modify_phone_number, "method 'onViewClicked'");
        viewModifyPhoneNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear_cache, "method 'onViewClicked'");
        viewClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        viewUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        viewPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_modify_login_password, "method 'onViewClicked'");
        viewModifyLoginPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The quit-login button and the delete-account entry follow the same pattern and reach the
        // same handler, so that handler must also recognise btn_quit_login and tv_delAccount.
        view = Utils.findRequiredView(source, R.id.btn_quit_login, "method 'onViewClicked'");
        viewQuitLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delAccount, "method 'onViewClicked'");
        viewDelAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper requires an overriding unbind to call this one. The target is copied to a local
     * and the field is cleared before any other work, so a second call hits the null check and
     * throws instead of nulling the fields again.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so they no longer point into the hierarchy. Any use of
        // these fields after unbind sees null.
        target.switchAllowMatched = null;
        target.switchPromptToGroup = null;
        target.switchNewmsgNotify = null;
        target.switchVoiceCall = null;
        target.switchVideoCall = null;
        target.switchPrivateChat = null;
        target.tvPhoneNumberTip = null;
        target.tvPhoneNumber = null;
        target.rlModifyWechatNumber = null;
        target.tvWechatNumberTip = null;
        target.tvWechatNumber = null;
        target.tvVoiceCharge = null;
        target.tvVideoCharge = null;
        target.tvPrivateChatCharge = null;
        target.mTvVersion = null;

        // Each listener is an anonymous class that captures target, so removing it from its view
        // releases that hold on the activity. The saved field is then nulled as well.
        viewModifyWechatNumber.setOnClickListener(null);
        viewModifyWechatNumber = null;
        viewVoiceCharge.setOnClickListener(null);
        viewVoiceCharge = null;
        viewVideoCharge.setOnClickListener(null);
        viewVideoCharge = null;
        viewPrivateChatCharge.setOnClickListener(null);
        viewPrivateChatCharge = null;
        viewNoticeManage.setOnClickListener(null);
        viewNoticeManage = null;
        viewModifyPhoneNumber.setOnClickListener(null);
        viewModifyPhoneNumber = null;
        viewClearCache.setOnClickListener(null);
        viewClearCache = null;
        viewUserAgreement.setOnClickListener(null);
        viewUserAgreement = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
        viewModifyLoginPassword.setOnClickListener(null);
        viewModifyLoginPassword = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewQuitLogin.setOnClickListener(null);
        viewQuitLogin = null;
        viewDelAccount.setOnClickListener(null);
        viewDelAccount = null;
    }
}
