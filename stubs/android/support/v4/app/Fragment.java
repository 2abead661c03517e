package android.support.v4.app;

/**
 * Stand-in bridge: ARouter's compiler and runtime know routed fragments only as subclasses of this
 * support-library name (Jetifier rewrote it in Gradle builds); here it is the androidx Fragment.
 */
public class Fragment extends androidx.fragment.app.Fragment {
}
