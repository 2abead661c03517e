/*
 * An empty class that UserBeanCache passes to FlowManager.getDatabase as the database key.
 */
package me.jessyan.armscomponent.commonsdk.db;

public class AppDatabase {
}
