package me.jessyan.armscomponent.commonsdk.entity;

/**
 * The app configuration answer: the sensitive words, comma-separated (saved as "sensitive_characters").
 */
public class ConfigBean implements java.io.Serializable {

    private String sensitiveCharacters;

    public String getSensitiveCharacters() {
        return sensitiveCharacters;
    }
}
