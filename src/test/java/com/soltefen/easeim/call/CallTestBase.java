package com.soltefen.easeim.call;

import android.app.Activity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.jess.arms.utils.ArmsUtils;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.model.CommonModel;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import support.AppTest;


/** The calls area's tests: a signed-in user, other users to call, the app's own call-price request. */
abstract class CallTestBase extends AppTest {

    @Before
    public void quietSounds() {
        // Sounds play on a media player with no device behind it: every source lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Signs a new user in the way the login leaves the app: user and token saved, IM signed in. */
    static JsonObject signIn(String phone, double balance) {
        JsonObject user = user(phone);
        user.addProperty("balance", balance);
        UserManager.getInstance().setUser(new Gson().fromJson(user, UserBean.class));
        SPUtils.getInstance("share_data").put("token", user.get("token").getAsString());
        EMClient.getInstance().login(user.get("imId").getAsString(), user.get("imPwd").getAsString(), null);
        idle();
        return user;
    }

    /** Another user who asks the given coins per minute for voice and for video calls. */
    static JsonObject peer(String phone, double voiceCharge, double videoCharge) {
        JsonObject user = user(phone);
        user.addProperty("voiceCharge", voiceCharge);
        user.addProperty("videoCharge", videoCharge);
        return user;
    }

    private static JsonObject user(String phone) {
        JsonObject user = backend.createUser(phone, "123456");
        user.addProperty("avatarUrl", "");
        return user;
    }

    static UserBean bean(JsonObject user) {
        return new Gson().fromJson(user, UserBean.class);
    }

    /** The call tag the app gets before it calls (type 1 voice, 2 video). */
    static String callTag(JsonObject callee, int type) {
        CommonModel model = new CommonModel(ArmsUtils.obtainAppComponentFromContext(
                RuntimeEnvironment.getApplication()).repositoryManager());
        return model.getCallApplyInfo(callee.get("imId").getAsString(), type).blockingFirst().getResult().getData();
    }

    static double balance(JsonObject user) {
        synchronized (backend) {
            return user.get("balance").getAsDouble();
        }
    }

    /** Moves the app's clock on, running what falls due. */
    static void later(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        idle();
    }

    /** The app started by a signed-in user: its main screen. */
    static Activity home() {
        return next(startApp());
    }
}
