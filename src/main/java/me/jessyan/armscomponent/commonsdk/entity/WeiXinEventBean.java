package me.jessyan.armscomponent.commonsdk.entity;

/**
 * A WeChat answer posted on the event bus: type (1 = login/auth, 3 = pay), errCode (0 = ok,
 * -2 = cancelled, -4 = denied) and the auth code of a login.
 */
public class WeiXinEventBean implements java.io.Serializable {

    private final int type;
    private final int errCode;
    private final String code;

    public WeiXinEventBean(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }
}
