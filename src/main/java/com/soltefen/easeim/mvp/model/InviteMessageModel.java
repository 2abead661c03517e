/*
 * Wraps a read of all invite messages from the InviteMessageManager singleton in an Observable
 * that, on subscription, emits one BaseResponse with status 1 and a localized success message,
 * then completes.
 */
package com.soltefen.easeim.mvp.model;

import com.blankj.utilcode.util.Utils;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.easeim.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.db.InviteMessageManager;
import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.InviteMessage;

public class InviteMessageModel extends BaseModel {

    public InviteMessageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse<List<InviteMessage>>> getInviteMessages(){
        return Observable.create(e -> fetchInviteMessages(e));
    }

    /**
     * Nothing here catches exceptions; one thrown by the manager reaches the subscriber as onError
     * through Observable.create, and the list is passed on unchanged.
     */
    private static void fetchInviteMessages(ObservableEmitter<BaseResponse<List<InviteMessage>>> observable) throws Exception {
        List<InviteMessage> msgs = InviteMessageManager.getInstance().getAllInviteMessages();
        BaseResponse<List<InviteMessage>> response = new BaseResponse<>();
        response.setStatus(1);
        response.setMessage(Utils.getApp().getString(R.string.public_load_success));
        response.setResult(msgs);
        observable.onNext(response);
        observable.onComplete();
    }

}
