package me.jessyan.armscomponent.commonsdk.utils;

/**
 * The index letter of a name in an A-Z list: a Latin first letter in upper case, else "#".
 */
public final class LetterUtils {

    private LetterUtils() {
    }

    public static String getInitial(String name) {
        if (name == null) {
            return "#";
        }
        String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(trimmed.charAt(0));
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        return "#";
    }
}
