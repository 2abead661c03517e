package com.soltefen.user.mvp.model.entity;

import java.io.Serializable;

/**
 * A hidden contact way of the member (the list UserApi.getHideList returns).
 */
public class HideListBean implements Serializable {
}
