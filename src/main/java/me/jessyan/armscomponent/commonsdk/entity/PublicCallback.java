/*
 * Single-method callback that hands a result of type T back to a caller.
 */
package me.jessyan.armscomponent.commonsdk.entity;

public interface PublicCallback<T> {
    void onCallback(T t);
}
