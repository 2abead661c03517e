/*
 * A general-purpose serializable item holder, where callers fill only the fields they need. Most
 * setters return this so values can be chained, e.g. new
 * PublicBean<String>().setId(1).setName("a").setSelect(true). A bean can hold child beans of the
 * same element type through its list, forming a tree. Java serialization writes tag, par and the
 * children along with the bean, so whatever they hold must itself be serializable.
 */
package me.jessyan.armscomponent.commonsdk.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个公共的javaBean类，里面包含了很多的字段，在使用的时候你只需要用到的字段设置值即可
 */
public class PublicBean<T> implements Serializable {

    private int id;
    private Object tag;

    private int groupID;//在大分组的时候，需要给些标识
    private String groupName;

    private String name;
    private boolean isSelect;
    private boolean isShow;


    private int imageResourcesID;

    private List<PublicBean<T>> publicBeanList;

    private T[] par;
    private int itemType;

    public int getId() {
        return id;
    }

    public PublicBean<T> setId(int id) {
        this.id = id;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public PublicBean<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public int getGroupID() {
        return groupID;
    }

    public PublicBean<T> setGroupID(int groupID) {
        this.groupID = groupID;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public PublicBean<T> setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public String getName() {
        return name;
    }

    public PublicBean<T> setName(String name) {
        this.name = name;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public PublicBean<T> setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Returns void, unlike most setters here, so it ends a chain.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public int getImageResourcesID() {
        return imageResourcesID;
    }

    public PublicBean<T> setImageResourcesID(int imageResourcesID) {
        this.imageResourcesID = imageResourcesID;
        return this;
    }

    public List<PublicBean<T>> getPublicBeanList() {
        // The list is created on first access, so callers can add children without a null check;
        // after setPublicBeanList(null) the next call starts a fresh empty list.
        if (publicBeanList == null) {
            publicBeanList = new ArrayList<>();
        }
        return publicBeanList;
    }

    public void setPublicBeanList(List<PublicBean<T>> publicBeanList) {
        this.publicBeanList = publicBeanList;
    }

    public T[] getPar() {
        return par;
    }

    public PublicBean<T> setPar(T... par) {
        // Keeps the varargs array itself; setPar() with no arguments stores an empty array, not
        // null.
        this.par = par;
        return this;
    }

    public PublicBean<T> setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public int getItemType() {
        return itemType;
    }
}
