/*
 * Touch-exploration listener for a Flutter AccessibilityBridge. When exploration turns off, it
 * drops accessible navigation and sends a hover exit for the hovered node. It then sets whether
 * the host view skips drawing, based on the manager's enabled state and the renderer's
 * software-rendering flag.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import io.flutter.view.AccessibilityBridge;

public final class AccessibilityStateListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final AccessibilityBridge bridge;
    public final AccessibilityManager manager;

    public AccessibilityStateListener(AccessibilityBridge bridge, AccessibilityManager manager) {
        this.bridge = bridge;
        this.manager = manager;
    }

    /**
     * Leaves a hovered node on exit from touch exploration by sending a hover exit for it, then
     * updates whether the view skips drawing.
     */
    @Override
    public final void onTouchExplorationStateChanged(boolean isTouchExplorationEnabled) {
        // A released bridge ignores further changes.
        if (bridge.released) {
            return;
        }
        if (!isTouchExplorationEnabled) {
            bridge.setAccessibleNavigation(false);
            AccessibilityNode hoveredNode = bridge.hoveredNode;
            if (hoveredNode != null) {
                bridge.sendAccessibilityEvent(hoveredNode.id, AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
                bridge.hoveredNode = null;
            }
        }
        AccessibilityChangeHandler changeHandler = bridge.changeHandler;
        if (changeHandler == null) {
            return;
        }
        boolean enabled = manager.isEnabled();
        RenderHostView view = (RenderHostView) changeHandler.view;
        // With hardware rendering the view skips drawing only when accessibility and touch
        // exploration are both off; with software rendering it always draws.
        if (!view.engine.renderer.flutterJni.getIsSoftwareRenderingEnabled()) {
            view.setWillNotDraw(!enabled && !isTouchExplorationEnabled);
        } else {
            view.setWillNotDraw(false);
        }
    }
}
