/*
 * Carries one picture record parsed by Gson: url comes from the JSON key picture, and the other
 * fields are matched by their own names. It can also be sent through an Android Parcel, where
 * CREATOR rebuilds it with the protected Parcel constructor.
 */
package com.soltefen.user.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @desc 图片信息对象
 */
public class PictureBean implements Parcelable {

    @SerializedName("picture")
    private String url;
    private long id;
    private long uid;

    /**
     * These fields are public and in snake_case, so Gson matches the JSON keys money, can_look,
     * get_type and status with no annotation.
     */
    public String money;
    public int can_look;//是否可查看
    public int get_type;//查看类型
    public int status;

    public String getMoney() {
        return money;
    }

    public long getUid() {
        return uid;
    }

    /**
     * getType returns get_type, the viewing type, and not a file or image format.
     */
    public int getType() {
        return get_type;
    }

    public int getStatus() {
        return status;
    }

    public int getCanLook() {
        return can_look;
    }

    public void setCanLook(int canLook) {
        can_look = canLook;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes no file descriptors.
        return 0;
    }

    // Only id, url and uid are parcelled
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeLong(uid);
    }

    public PictureBean() {
    }

    /**
     * Reads in the same order writeToParcel writes, id, url then uid. Other fields come back at
     * their defaults: money null, ints 0.
     */
    protected PictureBean(Parcel in) {
        id = in.readLong();
        url = in.readString();
        uid = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray returns an array
     * of nulls of the given size.
     */
    public static final Creator<PictureBean> CREATOR = new Creator<PictureBean>() {
        @Override
        public PictureBean createFromParcel(Parcel source) {
            return new PictureBean(source);
        }

        @Override
        public PictureBean[] newArray(int size) {
            return new PictureBean[size];
        }
    };
}
