package me.jessyan.armscomponent.commonsdk.entity;

/**
 * The app configuration answer (no field is read).
 */
public class ConfigBean implements java.io.Serializable {
}
