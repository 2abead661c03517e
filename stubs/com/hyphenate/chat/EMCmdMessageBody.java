package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/** Stand-in: a command (CMD) message body: an action name and string parameters. */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;
    private final Map<String, String> params = new HashMap<>();

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public EMCmdMessageBody(String action, Map<String, String> params) {
        this(action);
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public String action() {
        return action;
    }

    /** The live parameter map: put() on it sets a parameter. */
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\" " + params;
    }
}
