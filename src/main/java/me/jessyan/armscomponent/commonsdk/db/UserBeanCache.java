/*
 * Keeps UserBean records in a map keyed by IM id in front of the DBFlow table, as a lazily created
 * singleton. Reads check the map first and fall back to a query whose result is then cached, and
 * writes update both the map and the database. getAllUserBeans loads the whole table into the map
 * once, tracked by a flag.
 */
package me.jessyan.armscomponent.commonsdk.db;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.entity.UserBean_Table;

public class UserBeanCache {

    /**
     * Hashtable synchronizes each single call. getAllUserBeans hands out this live map, so callers
     * also see entries added later.
     */
    private Map<String, UserBean> userCache = new Hashtable<>();

    private volatile boolean allLoaded = false;

    private UserBeanCache() {

    }

    public static UserBeanCache getInstance() {
        return UserBeanCacheHolder.instance;
    }

    public void saveUserBeans(List<UserBean> users) {
        FlowManager.getDatabase(AppDatabase.class)
                .executeTransaction(new com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction.Builder<UserBean>(com.raizlabs.android.dbflow.structure.BaseModel::save)
                        .addAll(users).build());
        if (users != null && users.size() > 0) {
            for (UserBean user : users) {
                userCache.put(user.getImId(), user);
            }
        }
    }
    public Map<String, UserBean> getAllUserBeans() {
        // The flag is set even when the table turns out empty, so the full query is not repeated
        // after it has run once.
        if (!allLoaded) {
            List<UserBean> allUsers = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(UserBean.class).queryList();
            allLoaded = true;
            if (allUsers != null && allUsers.size() > 0) {
                for (UserBean user : allUsers) {
                    userCache.put(user.getImId(), user);
                }
            }
        }
        return userCache;
    }

    public UserBean getUserBean(String username) {

        // Null or empty names return null without touching the map or the database. A name found
        // in neither also returns null and is not cached, so it is queried again on the next call.
        if (TextUtils.isEmpty(username)) {
            return null;
        }

        UserBean userBean = userCache.get(username);
        if (userBean == null) {
            userBean = SQLite.select(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]).from(UserBean.class).where(new SQLOperator[]{UserBean_Table.imId.eq(username)}).querySingle();
            if (userBean != null) {
                userCache.put(userBean.getImId(), userBean);
            }

        }


        return userBean;

    }

    public void saveUserBean(UserBean userBean) {
        userCache.put(userBean.getImId(), userBean);
        FlowManager.getModelAdapter(UserBean.class).save(userBean);
    }


    //单例初始化
    public static class UserBeanCacheHolder {
        private static final UserBeanCache instance = new UserBeanCache();
    }

}
