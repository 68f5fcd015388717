/*
 * Makes a receiver that an activity's own code registers get that activity as its onReceive
 * context, instead of the context Robolectric would hand it. The four registerReceiver overloads
 * all go to register. register reads the call stack to find the class that called into
 * ContextWrapper and looks for that class in the host-set live list. When it finds one, it
 * registers a wrapper that delivers with that activity and keeps it in an identity map, so
 * unregisterReceiver can remove the wrapper rather than the receiver the app holds.
 */
package runner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Host side: as on Android, a receiver registered on an activity gets that activity as its context (Robolectric hands it the sender's context; the registering activity is the one whose code made the call). */
@Implements(className = "android.app.ContextImpl")
public class OuterContextReceivers extends ShadowContextImpl {
    /** The running activities (set by the host). */
    static java.util.List<android.app.Activity> live = new java.util.ArrayList<>();
    /**
     * The ContextImpl this shadow belongs to. It is the default owner and is always the context
     * passed on to registration.
     */
    @RealObject private Context real;

    @Implementation
    protected Intent registerReceiver(BroadcastReceiver r, IntentFilter f) {
        // Overloads without these arguments pass a null permission, a null handler and flags 0.
        return register(r, f, null, null, 0);
    }

    @Implementation
    protected Intent registerReceiver(BroadcastReceiver r, IntentFilter f, int flags) {
        return register(r, f, null, null, flags);
    }

    @Implementation
    protected Intent registerReceiver(BroadcastReceiver r, IntentFilter f, String permission, Handler h) {
        return register(r, f, permission, h, 0);
    }

    @Implementation
    protected Intent registerReceiver(BroadcastReceiver r, IntentFilter f, String permission, Handler h, int flags) {
        return register(r, f, permission, h, flags);
    }

    private Intent register(BroadcastReceiver r, IntentFilter f, String permission, Handler h, int flags) {
        // Stays the ContextImpl unless a live activity is found to be the caller.
        Context owner = real;
        StackTraceElement[] st = new Throwable().getStackTrace();
        // Stops one frame short so st[i + 1] exists. The frame just outside ContextWrapper's own
        // frames is the code that made the call.
        for (int i = 0; i + 1 < st.length; i++) {
            if (st[i].getClassName().equals("android.content.ContextWrapper") && !st[i + 1].getClassName().equals("android.content.ContextWrapper")) {
                // Matching is by exact class name. A call from an inherited method or from an
                // inner class such as Foo$1 matches no activity, so the owner stays real. If two
                // live activities share a class, the last one in the list wins.
                for (android.app.Activity a : live) if (st[i + 1].getClassName().equals(a.getClass().getName())) owner = a;
                // Only the first exit from ContextWrapper counts, whether or not it matched.
                break;
            }
        }
        // The wrapper replaces the receiver only when an activity was found. The registering
        // context passed along stays real.
        return ReflectionHelpers.callInstanceMethod(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "registerReceiver",
                ClassParameter.from(BroadcastReceiver.class, owner == real ? r : delivering(r, owner)), ClassParameter.from(IntentFilter.class, f),
                ClassParameter.from(String.class, permission), ClassParameter.from(Handler.class, h),
                ClassParameter.from(int.class, flags), ClassParameter.from(Context.class, real));
    }

    /**
     * Maps each original receiver to its wrapper, keyed by identity. Registering the same receiver
     * again replaces the earlier wrapper in the map.
     */
    private static final java.util.Map<BroadcastReceiver, BroadcastReceiver> delivering = new java.util.IdentityHashMap<>();

    /** Robolectric hands a receiver the sender's context: this one hands it its own. */
    private static BroadcastReceiver delivering(final BroadcastReceiver r, final Context owner) {
        BroadcastReceiver d = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                // Ignores the sender's context c and always passes the owner.
                r.onReceive(owner, i);
            }
        };
        delivering.put(r, d);
        return d;
    }

    @Implementation
    protected void unregisterReceiver(BroadcastReceiver r) {
        // Removing the entry frees the wrapper. A receiver that was never wrapped falls back to
        // itself.
        BroadcastReceiver d = delivering.remove(r);
        super.unregisterReceiver(d != null ? d : r);
    }
}
