/*
 * Gathers group operations behind RxJava Observables from two sources: Retrofit calls through
 * GroupApi, mostly keyed by a group's huanxinId, and blocking Hyphenate group-manager calls
 * wrapped with Observable.create. Member lists fetched from the server can be passed through
 * sortGroupMembers, which puts the group owner first and orders the rest by initial letter and
 * then nickname, with "#" last. Every create-based method emits one BaseResponse with status 1 and
 * then completes; none catches SDK exceptions, so a thrown exception reaches the subscriber as
 * onError. All work starts only on subscription.
 */
package com.soltefen.easeim.mvp.model;

import android.text.TextUtils;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.soltefen.easeim.mvp.model.api.service.GroupApi;
import com.soltefen.easeim.mvp.model.member.ChatRoomInfo;
import com.soltefen.easeim.mvp.model.member.GroupInfo;
import com.soltefen.easeim.mvp.model.member.GroupMemberBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.BaseResponse;

public class GroupModel extends BaseModel {
    @Inject
    public GroupModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Takes no group id, so the request carries no group identifier from this side.
     */
    public Observable<BaseResponse<GroupInfo>> getGroupInfo(){
        return mRepositoryManager.obtainRetrofitService(GroupApi.class)
                .fetchGroupInfo();
    }

    public Observable<BaseResponse> createGroup(
            String groupName, int chatTypeName, int maxUserCount,
            int groupDescription, String groupPassword, List<Long> memberList)
    {
        // TextUtils.join calls toString on each id, so [3, 7] becomes "3,7"; a null memberList
        // throws here before any request is made. The int arguments are passed unchanged.
        String ids = TextUtils.join(",", memberList);
        return mRepositoryManager.obtainRetrofitService(GroupApi.class)
                .createGroup(groupName, chatTypeName, maxUserCount, groupDescription, groupPassword, ids);
    }

    /**
     * The same huanxinId keys getGroupMembers, removeGroupMembers, setSofa and updateGroupInfo
     * below.
     */
    public Observable<BaseResponse<ChatRoomInfo>> getGroupDetail(String huanxinId){
        return mRepositoryManager.obtainRetrofitService(GroupApi.class)
                .fetchGroupDetail(huanxinId);
    }

    public Observable<BaseResponse<List<GroupMemberBean>>> getGroupMembers(String huanxinId){
        return mRepositoryManager.obtainRetrofitService(GroupApi.class)
                .fetchGroupUsers(huanxinId);
    }

    /**
     * Intended for the list getGroupMembers returns; sorting happens at subscription, not when
     * this method is called.
     */
    public Observable<BaseResponse<List<GroupMemberBean>>> sortGroupMembers(final List<GroupMemberBean> members){
        return Observable.create(new ObservableOnSubscribe<BaseResponse<List<GroupMemberBean>>>() {
            @Override
            public void subscribe(ObservableEmitter<BaseResponse<List<GroupMemberBean>>> e) {
                BaseResponse<List<GroupMemberBean>> response = new BaseResponse<>();
                // Sorts the caller's list in place, so the emitted result is that same list; a
                // null list makes the sort throw, which reaches the subscriber as onError.
                Collections.sort(members, new Comparator() {
                    // The owner check decides first; only a tie (0) falls through to initial
                    // letter and nickname.
                    public int compare(Object o1, Object o2) {
                        int result = compareSofaStatus((GroupMemberBean) o1, (GroupMemberBean) o2);
                        if (result == 0) {
                            result = compareInitialLetter((GroupMemberBean) o1, (GroupMemberBean) o2);
                        }
                        return result;
                    }

                    // the group owner comes first
                    private int compareSofaStatus(GroupMemberBean u1, GroupMemberBean u2) {
                        if (u1.getIsGroupOwner() == u2.getIsGroupOwner()) {
                            return 0;
                        }
                        if(u2.getIsGroupOwner() == 1) {
                            return 1;
                        }
                        if (u1.getIsGroupOwner() == 1) {
                            return -1;
                        }
                        return 0;
                    }

                    // A shared initial letter falls back to nickname order using String.compareTo,
                    // which is case-sensitive. A null letter or nickname throws and ends the sort
                    // as onError.
                    private int compareInitialLetter(GroupMemberBean u1, GroupMemberBean u2) {
                        if (u1.getInitialLetter().equals(u2.getInitialLetter())) {
                            return u1.getNickname().compareTo(u2.getNickname());
                        }
                        // "#" goes after every other letter, e.g. "#" against "A" returns 1 and
                        // "A" against "#" returns -1; all other letters compare by
                        // String.compareTo.
                        if ("#".equals(u1.getInitialLetter())){
                            return 1;
                        }
                        if ("#".equals(u2.getInitialLetter())){
                            return -1;
                        }
                        return  (u1.getInitialLetter().compareTo(u2.getInitialLetter()));

                    }
                });
                response.setStatus(1);
                // A fixed success message, sent whatever the list held.
                response.setMessage("下载成功...");
                response.setResult(members);
                e.onNext(response);
                e.onComplete();
            }
        });
    }

    /**
     * Joins each member's id with commas, e.g. ids 4 and 9 become "4,9"; an empty list sends an
     * empty string, and a null list throws before any request is made.
     */
    public Observable<BaseResponse> removeGroupMembers(String huanxinId, List<GroupMemberBean> members){
        StringBuilder memberIds = new StringBuilder();
        for (int i = 0; i < members.size(); i++) {
            if (i != 0) {
                memberIds.append(",");
            }
            memberIds.append(members.get(i).getId());
        }

        return mRepositoryManager.obtainRetrofitService(GroupApi.class)
                .removeMember(huanxinId, memberIds.toString());
    }

    /**
     * Sends friend_id as a long together with the group's huanxinId.
     */
    public Observable<BaseResponse> setSofa(String huanxinId, long friend_id){
        return mRepositoryManager.obtainRetrofitService(GroupApi.class)
                .setSofa(huanxinId, friend_id);
    }

    public Observable<BaseResponse> reloadGroup(String group_hxid){
        return mRepositoryManager.obtainRetrofitService(GroupApi.class)
                .reloadGroup(group_hxid);
    }

    public Observable<BaseResponse> quitGroup(String hxid){
        return mRepositoryManager.obtainRetrofitService(GroupApi.class)
                .quitGroup(hxid);
    }

    public Observable<BaseResponse> updateGroupInfo(String huanxinId, String key, String value){
        return mRepositoryManager.obtainRetrofitService(GroupApi.class)
                .updateGroupText(huanxinId, key, value);
    }

    /**
     * Renames the group through the SDK at subscription time.
     */
    public Observable<BaseResponse> changeGroupName2(final String groupId,final String newGroupName){
        return Observable.create(e -> changeGroupNameTask(groupId, newGroupName, e));
    }

    /**
     * The SDK call comes before the response is built, so if it throws, onNext never runs and the
     * exception reaches the subscriber as onError; the three SDK tasks below follow the same
     * order.
     */
    private static void changeGroupNameTask(String groupId, String newGroupName, ObservableEmitter<BaseResponse> observable) throws Exception {
        EMClient.getInstance().groupManager().changeGroupName(groupId, newGroupName);

        final BaseResponse response = new BaseResponse();
        response.setStatus(1);
        response.setMessage("加载成功!");
        observable.onNext(response);
        observable.onComplete();
    }

    /**
     * Same pattern as changeGroupName2, but replaces the group announcement.
     */
    public Observable<BaseResponse> updateGroupAnnouncement2(final String groupId,final String newGroupAnnouncement){
        return Observable.create(e -> updateGroupAnnouncementTask(groupId, newGroupAnnouncement, e));
    }

    private static void updateGroupAnnouncementTask(String groupId, String newGroupAnnouncement, ObservableEmitter<BaseResponse> observable) throws Exception {
        EMClient.getInstance().groupManager().updateGroupAnnouncement(groupId, newGroupAnnouncement);
        final BaseResponse response = new BaseResponse();
        response.setStatus(1);
        response.setMessage("加载成功!");
        observable.onNext(response);
        observable.onComplete();
    }

    /**
     * Leaves the group through the SDK instead of the quitGroup HTTP request above.
     */
    public Observable<BaseResponse> leaveGroup2(final String groupId){
        return Observable.create(e -> leaveGroupTask(groupId, e));
    }

    private static void leaveGroupTask(String groupId, ObservableEmitter<BaseResponse> observable) throws Exception {
        EMClient.getInstance().groupManager().leaveGroup(groupId);

        final BaseResponse response = new BaseResponse();
        response.setStatus(1);
        response.setMessage("加载成功!");
        observable.onNext(response);
        observable.onComplete();
    }

    /**
     * Destroys the group through the SDK; the response carries no result, only status 1 and a
     * message.
     */
    public Observable<BaseResponse> destroyGroup2(final String groupId){
        return Observable.create(e -> destroyGroupTask(groupId, e));
    }

    private static void destroyGroupTask(String groupId,ObservableEmitter<BaseResponse> observable) throws Exception {
        EMClient.getInstance().groupManager().destroyGroup(groupId);

        final BaseResponse response = new BaseResponse();
        response.setStatus(1);
        response.setMessage("加载成功!");
        observable.onNext(response);
        observable.onComplete();
    }

    /**
     * Emits the list from groupManager().getAllGroups(); getJoinedGroups below calls
     * getJoinedGroupsFromServer instead.
     */
    public Observable<BaseResponse<List<EMGroup>>> getAllGroups2(){
        return Observable.create(e -> fetchAllGroups(e));
    }

    private static void fetchAllGroups(ObservableEmitter<BaseResponse<List<EMGroup>>> observable) throws Exception {
        List<EMGroup> list = EMClient.getInstance().groupManager().getAllGroups();
        BaseResponse<List<EMGroup>> response = new BaseResponse<>();
        response.setStatus(1);
        response.setMessage("加载成功!");
        response.setResult(list);
        observable.onNext(response);
        observable.onComplete();
    }

    public Observable<BaseResponse<List<EMGroup>>> getJoinedGroups(){
        return Observable.create(e -> fetchJoinedGroups(e));
    }

    private static void fetchJoinedGroups(ObservableEmitter<BaseResponse<List<EMGroup>>> observable) throws Exception {
        // Blocks the subscribing thread until the SDK call returns, and the list is emitted as the
        // SDK returned it.
        List<EMGroup> list = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
        BaseResponse<List<EMGroup>> response = new BaseResponse<>();
        response.setStatus(1);
        response.setMessage("加载成功!");
        response.setResult(list);
        observable.onNext(response);
        observable.onComplete();
    }
}
