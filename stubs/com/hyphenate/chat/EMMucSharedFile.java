package com.hyphenate.chat;

/** Stand-in: a group shared file (only a parameter type of the group listener here). */
public class EMMucSharedFile {
}
