/*
 * Loads the stored invite list into the adapter when the observed lifecycle is created, and
 * answers friend invites from that list. loadInvites asks InviteMessageModel for the invites and
 * replaces the adapter data on a successful response. acceptInvite and refuseInvite first cache
 * the inviter's profile, which is parsed from the invite's reason JSON. They then hand the IM
 * contact call to answerInvite, which runs it on the io scheduler. Only after the call succeeds
 * does answerInvite record the new status, persist the invite and redraw its row. Group
 * invitations fall through both handlers untouched.
 */
package com.soltefen.easeim.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.GsonUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;
import com.jess.arms.utils.RxLifecycleUtils;
import com.soltefen.easeim.mvp.contract.InviteMessageListContract;
import com.soltefen.easeim.mvp.model.InviteMessageModel;
import com.soltefen.easeim.mvp.ui.adapter.InviteMessageListAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.db.InviteMessageManager;
import me.jessyan.armscomponent.commonsdk.db.UserBeanCache;
import me.jessyan.armscomponent.commonsdk.entity.InviteMessage;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

@ActivityScope
public class InviteMessageListPresenter extends BasePresenter<IModel, InviteMessageListContract.InviteMessageListView> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    InviteMessageModel model;
    @Inject
    InviteMessageListAdapter adapter;

    /**
     * Set to true only when a fetch returns a successful response. A failed response or an error
     * leaves it false, so the next ON_CREATE tries again.
     */
    private boolean loaded;

    @Inject
    public InviteMessageListPresenter(InviteMessageListContract.InviteMessageListView rootView) {
        super(rootView);
    }

    /**
     * Runs when the lifecycle this presenter observes reaches ON_CREATE. It skips the fetch if an
     * earlier one already succeeded on this presenter.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void initDatas(){
        if (!loaded){
            loadInvites(true);
        }
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread. doFinally stops the refresh
     * gesture on success, error or disposal. The lifecycle binding drops the result once the view's
     * lifecycle ends.
     */
    public void loadInvites(boolean loadDatas){
        model.getInviteMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> stopLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber(errorHandler) {
                    @Override
                    public void onNext(Object data) {
                        // ErrorHandleSubscriber is used raw, so onNext receives Object. The cast
                        // relies on the model emitting BaseResponse<List<InviteMessage>>.
                        handleInvitesResult((BaseResponse<List<InviteMessage>>) data);
                    }

                    public void handleInvitesResult(BaseResponse<List<InviteMessage>> result) {
                        // On success the adapter's whole data set is replaced, not appended to. On
                        // failure only the server message is shown and the current rows stay.
                        if (result.isSuccess()){
                            loaded = true;
                            List<InviteMessage> invites = result.getResult();
                            adapter.setNewData(result.getResult());
                        } else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Declared with throws Exception so it can be called inside the doFinally lambda, which is an
     * RxJava Action.
     */
    private void stopLoading() throws Exception {
        mRootView.stopLoading();
    }

    /**
     * 同意好友请求
     * @param position
     */
    public void acceptInvite(int position, InviteMessage invite){
        // Status is stored as an int, so it is compared against the enum's ordinal. Reordering
        // InviteMessageStatus would change these matches.
        if (invite.getStatus() == InviteMessage.InviteMessageStatus.BEINVITEED.ordinal()){
            String reason = invite.getReason();
            // The reason field carries the inviter's UserBean as JSON. It is cached before the IM
            // call, so the profile is saved even if the accept later fails. An empty reason skips
            // caching.
            if (!TextUtils.isEmpty(reason)){
                UserBean userBean = GsonUtils.fromJson(reason, UserBean.class);
                UserBeanCache.getInstance().saveUserBean(userBean);
            }

            // The status change, the save and the row refresh happen only if acceptInvitation
            // returns without throwing.
            answerInvite(position, invite, () -> EMClient.getInstance().contactManager().acceptInvitation(invite.getFrom()),
                    InviteMessage.InviteMessageStatus.AGREED);

        } else if (invite.getStatus() == InviteMessage.InviteMessageStatus.GROUPINVITATION.ordinal()){
            //群邀请不在此处理
        }
    }

    /**
     * 拒绝好友请求
     * @param position
     */
    public void refuseInvite(int position, InviteMessage invite){
        // This mirrors acceptInvite, including caching the profile first. The only differences are
        // that it calls declineInvitation and the target status is REFUSED.
        if (invite.getStatus() == InviteMessage.InviteMessageStatus.BEINVITEED.ordinal()){
            String reason = invite.getReason();
            if (!TextUtils.isEmpty(reason)){
                UserBean userBean = GsonUtils.fromJson(reason, UserBean.class);
                UserBeanCache.getInstance().saveUserBean(userBean);
            }
            answerInvite(position, invite, () -> EMClient.getInstance().contactManager().declineInvitation(invite.getFrom()),
                    InviteMessage.InviteMessageStatus.REFUSED);

        } else if (invite.getStatus() == InviteMessage.InviteMessageStatus.GROUPINVITATION.ordinal()){
            //群邀请不在此处理
        }
    }

    /**
     * Runs the IM request off the main thread; once it answers, the invite takes the new status, is
     * saved and its row is redrawn. On HyphenateException the invite keeps its old status and the
     * error description is shown.
     */
    private void answerInvite(int position, InviteMessage invite, Action request, InviteMessage.InviteMessageStatus status) {
        // fromCallable turns the Action's checked exception into an onError signal. It returns the
        // invite only so the stream has a value to emit.
        Observable.fromCallable(() -> {
                    request.run();
                    return invite;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(done -> {
                    // These run on the main thread after success. The status is written as an
                    // ordinal and saved through InviteMessageManager. position must still point at
                    // this invite in the adapter, or the wrong row is redrawn.
                    invite.setStatus(status.ordinal());
                    InviteMessageManager.getInstance().saveInviteMessage(invite);
                    adapter.notifyItemChanged(position);
                }, e -> {
                    e.printStackTrace();
                    mRootView.showMessage(((HyphenateException) e).getDescription());
                });
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first. Then the four framework references are dropped so this
        // destroyed presenter no longer holds them.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
