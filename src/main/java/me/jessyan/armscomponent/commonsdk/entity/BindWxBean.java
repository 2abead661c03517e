package me.jessyan.armscomponent.commonsdk.entity;

/**
 * The answer to binding WeChat: the new login token.
 */
public class BindWxBean implements java.io.Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
