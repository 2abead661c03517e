/*
 * Supplies contact data as RxJava Observables, mixing blocking Hyphenate SDK calls with Retrofit
 * requests made through GroupMemberApi. Contact ids come from the chat server, user details for
 * those ids are fetched in one comma-joined request, and a UserBean list can be reordered so
 * starred users come first. The SDK-backed and sorting methods wrap their results in a
 * BaseResponse with status 1, matching the shape of the HTTP responses. Nothing runs until
 * subscription, so the subscriber's scheduler decides which thread blocks.
 */
package com.soltefen.easeim.mvp.model;

import com.blankj.utilcode.util.Utils;
import com.hyphenate.chat.EMClient;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.easeim.R;
import com.soltefen.easeim.mvp.model.api.service.GroupMemberApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;

public class ContactModel extends BaseModel {

    @Inject
    public ContactModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public Observable<BaseResponse<List<String>>> getContacts(){
        // The blocking server query runs only when subscribed, on whatever thread the subscriber
        // chooses.
        return Observable.create(e -> queryAllContacts(e));
    }

    private static void queryAllContacts(ObservableEmitter<BaseResponse<List<String>>> observable) throws Exception {
        try{
            BaseResponse<List<String>> response = new BaseResponse<>();
            response.setStatus(1);
            response.setResult(EMClient.getInstance().contactManager().getAllContactsFromServer());
            observable.onNext(response);
        }catch (Exception e){
            // Any SDK exception is replaced by a localized load-failure message, so the original
            // cause does not reach the subscriber.
            observable.onError(new Throwable(Utils.getApp().getString(R.string.public_load_fail)));
        }finally {
            // Runs after onError too; once the emitter has signalled an error it ignores this
            // completion.
            observable.onComplete();
        }
    }

    public Observable<BaseResponse<List<UserBean>>> sortContacts(final List<UserBean> list){
        return Observable.create(new ObservableOnSubscribe<BaseResponse<List<UserBean>>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponse<List<UserBean>>> e) {
                BaseResponse<List<UserBean>> response = new BaseResponse<>();

                // A null list is passed through unsorted as the result, still with status 1.
                if (list != null) {
                    // starred contacts first
                    Collections.sort(list, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            return compareStarStatus((UserBean) o1, (UserBean) o2);
                        }

                        // Equal star statuses return 0, and because Collections.sort is stable
                        // they keep their input order; otherwise the user whose status is 1 goes
                        // first. Example: u1=0, u2=1 returns 1, placing u2 ahead; when neither is
                        // 1 but they differ, -1 is returned.
                        private int compareStarStatus(UserBean u1, UserBean u2) {
                            if (u1.getStarStatus() == u2.getStarStatus()) {
                                return 0;
                            }
                            if (u2.getStarStatus() == 1) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }

                    });
                }
                response.setStatus(1);
                // A fixed success message is sent regardless of whether anything was sorted.
                response.setMessage("排序成功...");
                response.setResult(list);
                e.onNext(response);
                e.onComplete();
            }
        });
    }

    /**
     * Joins the ids with commas, e.g. [a, b, c] becomes "a,b,c"; a null or empty list sends an
     * empty string.
     */
    public Observable<BaseResponse<List<UserBean>>> getUsersByIds(List<String> memberList){
        StringBuilder memberIds = new StringBuilder();
        if (memberList != null) {
            for (int i = 0; i < memberList.size(); i++) {
                if (i != 0) {
                    memberIds.append(",");
                }
                memberIds.append(memberList.get(i));
            }
        }
        // One request fetches every listed user by those ids.
        return mRepositoryManager.obtainRetrofitService(GroupMemberApi.class)
                .fetchUsersByHxid(memberIds.toString());
    }

    /**
     * Sends the user id and message through GroupMemberApi.addGroupMember; no SDK call is made
     * here.
     */
    public Observable<BaseResponse> addContact(String userId, String message) {
        return mRepositoryManager.obtainRetrofitService(GroupMemberApi.class)
                .addGroupMember(userId, message);
    }

    /**
     * Runs the SDK delete at subscription and emits a status-1 response with no result.
     */
    public Observable<BaseResponse> deleteContact2(final String userId){
        return Observable.create(e -> deleteContactTask(userId, e));
    }

    private static void deleteContactTask(String userId,ObservableEmitter<BaseResponse> observable) throws Exception {
        try{
            BaseResponse response = new BaseResponse();
            response.setStatus(1);
            // The response is emitted only if this call returns; a thrown exception skips onNext
            // and becomes the generic load-failure error.
            EMClient.getInstance().contactManager().deleteContact(userId);
            observable.onNext(response);
        }catch (Exception e){
            observable.onError(new Throwable(Utils.getApp().getString(R.string.public_load_fail)));
        }finally {
            observable.onComplete();
        }
    }
}
