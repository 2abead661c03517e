package me.jessyan.armscomponent.commonsdk.utils;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;

/**
 * Holds the logged-in user. The user is kept as JSON in the "share_data" preferences (key
 * "user_info"), so it is there again after a restart; the login token is kept there too (key
 * "token", written by the login flow).
 */
public final class UserManager {

    private static final String SP_NAME = "share_data";
    private static final String KEY_USER = "user_info";
    private static final String KEY_TOKEN = "token";

    private static final UserManager INSTANCE = new UserManager();

    private final Gson gson = new Gson();
    private UserBean user;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the saved user, if any.
     */
    public static void init(Application application) {
        INSTANCE.load();
    }

    private synchronized void load() {
        String json = SPUtils.getInstance(SP_NAME).getString(KEY_USER);
        if (TextUtils.isEmpty(json)) {
            user = null;
            return;
        }
        try {
            user = gson.fromJson(json, UserBean.class);
        } catch (JsonParseException e) {
            user = null;
        }
    }

    public synchronized UserBean getUser() {
        return user;
    }

    public UserBean getCurrentUser() {
        return getUser();
    }

    public UserBean getUserInfo() {
        return getUser();
    }

    /**
     * The logged-in user's id, 0 when nobody is logged in.
     */
    public synchronized long getUserId() {
        return user == null ? 0L : user.getId();
    }

    /**
     * Holds and saves the user.
     */
    public synchronized void setUser(UserBean user) {
        this.user = user;
        if (user == null) {
            SPUtils.getInstance(SP_NAME).remove(KEY_USER);
        } else {
            SPUtils.getInstance(SP_NAME).put(KEY_USER, gson.toJson(user));
        }
    }

    public void saveUser(UserBean user) {
        setUser(user);
    }

    public void clearUser() {
        setUser(null);
    }

    public String getToken() {
        return SPUtils.getInstance(SP_NAME).getString(KEY_TOKEN);
    }
}
