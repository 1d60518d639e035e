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
public class AccessibilityBridge {
    /** Released: the listener then does nothing. */
    public boolean released;
    /** The hovered node. */
    public AccessibilityNode hoveredNode;
    public final AccessibilityChangeHandler changeHandler;
    private final AccessibilityManager manager;

    public AccessibilityBridge(AccessibilityManager manager, AccessibilityChangeHandler changeHandler) {
        this.manager = manager;
        this.changeHandler = changeHandler;
        manager.addTouchExplorationStateChangeListener(new AccessibilityStateListener(this, manager));
    }

    /** Accessible navigation on or off: nothing here depends on it. */
    public void setAccessibleNavigation(boolean accessibleNavigation) {
    }

    public void sendAccessibilityEvent(int nodeId, int eventType) {
        if (!manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setSource(changeHandler.view, nodeId);
        manager.sendAccessibilityEvent(event);
    }
}
