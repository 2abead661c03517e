package com.soltefen.user.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import me.jessyan.armscomponent.commonsdk.component.im.service.IMService;
import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import support.AppTest;

/** The wallet tests' common steps: an account signed in as the login leaves it, then the app's start. */
abstract class WalletTest extends AppTest {

    /** Creates the account, signs it in to IM and saves user and token as LoginPresenter does. */
    static JsonObject signIn(String phone) {
        JsonObject user = backend.createUser(phone, "123456");
        UserManager.getInstance().setUser(new Gson().fromJson(user, UserBean.class));
        IMService im = (IMService) ARouter.getInstance().build("/im/service/IMService").navigation();
        im.login(user.get("imId").getAsString(), user.get("imPwd").getAsString()).subscribe();
        idle();
        SPUtils.getInstance("share_data").put("token", user.get("token").getAsString());
        return user;
    }

    /** The app started from its launcher by the signed-in user (the main screen). */
    static Activity main() {
        Activity main = startApp();
        idle();
        return main;
    }

    /** Starts the screen from the given one with the intent, as the app's own start call does, and builds it. */
    static Activity open(Activity from, Intent intent) {
        from.startActivity(intent);
        Activity next = next(from);
        idle();
        return next;
    }

    /** Taps the view and waits for what the tap sends to the backend. */
    static void tap(Activity activity, int id) {
        click(activity, id);
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

}
