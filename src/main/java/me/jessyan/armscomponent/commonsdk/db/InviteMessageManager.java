/*
 * A process-wide singleton that stores invite messages through DBFlow and treats the first stored
 * row as the holder of the unread count. Listing reads the whole table, and deletion removes every
 * row from the given sender. The unread getter and setter both read only that first row.
 */
package me.jessyan.armscomponent.commonsdk.db;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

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
        return SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(InviteMessage.class).queryList();
    }

    public void deleteInviteMessage(String from) {
        SQLite.delete(InviteMessage.class).where(new SQLOperator[]{InviteMessage_Table.from.eq(from)}).execute();
    }

    public int getUnreadCount() {
        // When the table is empty, the count is 0 and setUnreadCount changes nothing, so a count
        // can be kept only once an invite message exists.
        InviteMessage message = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(InviteMessage.class).querySingle();
        if (message != null) {
            return message.getUnReadMsgCount();
        }
        return 0;
    }

    public void setUnreadCount(int count) {
        InviteMessage message = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(InviteMessage.class).querySingle();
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
