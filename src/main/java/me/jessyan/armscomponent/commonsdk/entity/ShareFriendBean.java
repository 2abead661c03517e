/*
 * Holds the answer of the invite-friends page in two nested serializable types: one InfoBean with
 * the user's own figures and share text, and a list of ListBean rows for the ranking. Every field
 * is a String with only a getter, so money and counts stay text and are never parsed or changed
 * here.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The invite-friends page: the user's figures and share link (info) and the ranking (list).
 */
public class ShareFriendBean implements Serializable {

    /**
     * Either part is null until it is filled, so a missing info block or ranking shows up as null.
     */
    private InfoBean info;
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class InfoBean implements Serializable {
        private String boy;
        private String girl;
        private String sum_money;
        private String paiming;
        private String content;
        private String url;
        private String url_title;
        private String url_main;

        public String getBoy() {
            return boy;
        }

        public String getGirl() {
            return girl;
        }

        public String getSum_money() {
            return sum_money;
        }

        public String getPaiming() {
            return paiming;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getUrl_title() {
            return url_title;
        }

        public String getUrl_main() {
            return url_main;
        }
    }

    /**
     * One row of the ranking, read through getters only; its sum_money is text, like the one in
     * InfoBean.
     */
    public static class ListBean implements Serializable {
        private String headimg;
        private String nickname;
        private String zhitui;
        private String sum_money;

        public String getHeadimg() {
            return headimg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getZhitui() {
            return zhitui;
        }

        public String getSum_money() {
            return sum_money;
        }
    }
}
