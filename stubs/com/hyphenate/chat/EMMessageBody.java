package com.hyphenate.chat;

/** Stand-in for the IM SDK's message body base class. */
public abstract class EMMessageBody {
}
