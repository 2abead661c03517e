/*
 * A group member row: a UserBean plus two int flags read from the JSON keys sofa and group, and an
 * initial letter derived lazily from the inherited nickname via LetterUtils. getLetter delegates
 * to getInitialLetter, so both read one cached value.
 */
package com.soltefen.easeim.mvp.model.member;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import me.jessyan.armscomponent.commonsdk.entity.UserBean;
import me.jessyan.armscomponent.commonsdk.utils.LetterUtils;

public class GroupMemberBean extends UserBean implements Serializable {

    /**
     * The flags stay ints as they appear in the JSON; nothing here maps them to booleans.
     */
    @SerializedName("sofa")
    private int isSofaMember;

    public int getIsSofaMember() {
        return isSofaMember;
    }

    public void setIsSofaMember(int isSofaMember) {
        this.isSofaMember = isSofaMember;
    }

    @SerializedName("group")
    private int isGroupOwner;

    public int getIsGroupOwner() {
        return isGroupOwner;
    }

    public void setIsGroupOwner(int isGroupOwner) {
        this.isGroupOwner = isGroupOwner;
    }

    /**
     * getInitialLetter caches its value here, taken from the nickname. getLetter returns the same
     * value, so the list's sections match its sort order whichever runs first.
     */
    private String initialLetter;

    public String getLetter() {
        return getInitialLetter();
    }

    /**
     * The first call fixes the cached value. A later nickname change has no effect until
     * setInitialLetter(null) recomputes it.
     */
    public String getInitialLetter() {
        if (initialLetter == null) {
            initialLetter = LetterUtils.getInitial(nickname);
        }
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        // Null recomputes the letter from the current nickname instead of clearing the cache.
        this.initialLetter = initialLetter == null ? LetterUtils.getInitial(nickname) : initialLetter;
    }
}
