package me.jessyan.armscomponent.commonsdk.core;

import androidx.fragment.app.FragmentManager;

/**
 * Fragment lifecycle hook of the app; it adds nothing to the framework's own handling.
 */
public class FragmentLifecycleCallbacksImpl extends FragmentManager.FragmentLifecycleCallbacks {
}
