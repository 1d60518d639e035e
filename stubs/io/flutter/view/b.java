package io.flutter.view;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import unnamed.AccessibilityChangeHandler;
import unnamed.AccessibilityNode;
import unnamed.AccessibilityStateListener;

/**
 * Stand-in for the host UI framework's accessibility bridge: it registers the touch-exploration
 * listener when it is made and sends node events through the AccessibilityManager.
 */
public class b {
    /** Released: the listener then does nothing. */
    public boolean u;
    /** The hovered node. */
    public AccessibilityNode p;
    public final AccessibilityChangeHandler s;
    private final AccessibilityManager manager;

    public b(AccessibilityManager manager, AccessibilityChangeHandler s) {
        this.manager = manager;
        this.s = s;
        manager.addTouchExplorationStateChangeListener(new AccessibilityStateListener(this, manager));
    }

    /** Accessible navigation on or off: nothing here depends on it. */
    public void k(boolean accessibleNavigation) {
    }

    public void h(int nodeId, int eventType) {
        if (!manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setSource(s.view, nodeId);
        manager.sendAccessibilityEvent(event);
    }
}
