package com.soltefen.easeim.mvp.model.member;

import java.io.Serializable;

/**
 * The answer of mulan.group.info; nothing in the app reads a member of it.
 */
public class GroupInfo implements Serializable {
}
