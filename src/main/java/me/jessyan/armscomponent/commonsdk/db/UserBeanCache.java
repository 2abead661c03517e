package me.jessyan.armscomponent.commonsdk.db;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.a.g;
import com.raizlabs.android.dbflow.d.a.o;
import com.raizlabs.android.dbflow.d.a.p;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.entity.UserBean_Table;

public class UserBeanCache {

    private Map<String, UserBean> userCache = new Hashtable<>();

    private UserBeanCache() {

    }

    public static UserBeanCache getInstance() {
        return UserBeanCacheHolder.instance;
    }

    public void saveUserBeans(List<UserBean> users) {
        g.c(AppDatabase.class)
                .b(new com.raizlabs.android.dbflow.structure.database.transaction.e_2.a_2<UserBean>(com.raizlabs.android.dbflow.structure.b_2::save)
                        .a(users).a());
        if (users != null && users.size() > 0) {
            for (UserBean user : users) {
                userCache.put(user.getImId(), user);
            }
        }
    }
    public Map<String, UserBean> getAllUserBeans() {
        if (userCache.size() == 0) {
            List<UserBean> allUsers = p.a(new com.raizlabs.android.dbflow.d.a.a.a_2[0]).a(UserBean.class).c();
            if (allUsers != null && allUsers.size() > 0) {
                for (UserBean user : allUsers) {
                    userCache.put(user.getImId(), user);
                }
            }
        }
        return userCache;
    }

    public UserBean getUserBean(String username) {

        if (TextUtils.isEmpty(username)) {
            return null;
        }

        UserBean userBean = userCache.get(username);
        if (userBean == null) {
            userBean = p.a(new com.raizlabs.android.dbflow.d.a.a.a_2[0]).a(UserBean.class).a(new o[]{UserBean_Table.imId.a(username)}).d();
            if (userBean != null) {
                userCache.put(userBean.getImId(), userBean);
            }

        }


        return userBean;

    }

    public void saveUserBean(UserBean userBean) {
        userCache.put(userBean.getImId(), userBean);
        g.i(UserBean.class).save(userBean);
    }


    //单例初始化
    public static class UserBeanCacheHolder {
        private static final UserBeanCache instance = new UserBeanCache();
    }

}
