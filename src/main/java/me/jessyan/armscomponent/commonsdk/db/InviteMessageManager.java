package me.jessyan.armscomponent.commonsdk.db;

import com.raizlabs.android.dbflow.d.a.o;
import com.raizlabs.android.dbflow.d.a.p;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.InviteMessage;
import me.jessyan.armscomponent.commonsdk.entity.InviteMessage_Table;

public class InviteMessageManager {

    private InviteMessageManager() {

    }

    public static InviteMessageManager getInstance() {
        return InviteMessageManagerHolder.instance;
    }

    public boolean saveInviteMessage(InviteMessage message) {
        return message.save();
    }

    public List<InviteMessage> getAllInviteMessages() {
        return p.a(new com.raizlabs.android.dbflow.d.a.a.a_2[0]).a(InviteMessage.class).c();
    }

    public void deleteInviteMessage(String from) {
        p.a(InviteMessage.class).a(new o[]{InviteMessage_Table.from.a(from)}).g();
    }

    public int getUnreadCount() {
        InviteMessage message = p.a(new com.raizlabs.android.dbflow.d.a.a.a_2[0]).a(InviteMessage.class).d();
        if (message != null) {
            return message.getUnReadMsgCount();
        }
        return 0;
    }

    public void setUnreadCount(int count) {
        InviteMessage message = p.a(new com.raizlabs.android.dbflow.d.a.a.a_2[0]).a(InviteMessage.class).d();
        if (message != null) {
            message.setUnReadMsgCount(count);
            message.update();
        }
    }

    //单例初始化
    public static class InviteMessageManagerHolder {
        private static final InviteMessageManager instance = new InviteMessageManager();
    }
}
