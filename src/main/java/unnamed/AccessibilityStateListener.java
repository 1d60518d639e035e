package unnamed;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

public final class AccessibilityStateListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final io.flutter.view.b owner;
    public final AccessibilityManager manager;

    public AccessibilityStateListener(io.flutter.view.b owner, AccessibilityManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    /**
     * Leaves a hovered node on exit from touch exploration by sending a hover exit for it, then
     * updates whether the view skips drawing.
     */
    @Override
    public final void onTouchExplorationStateChanged(boolean isTouchExplorationEnabled) {
        io.flutter.view.b bridge = owner;
        if (bridge.u) {
            return;
        }
        if (!isTouchExplorationEnabled) {
            bridge.k(false);
            AccessibilityNode hoveredNode = bridge.p;
            if (hoveredNode != null) {
                bridge.h(hoveredNode.id, AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
                bridge.p = null;
            }
        }
        AccessibilityChangeHandler changeHandler = bridge.s;
        if (changeHandler == null) {
            return;
        }
        boolean enabled = manager.isEnabled();
        RenderHostView view = (RenderHostView) changeHandler.view;
        if (!view.engine.renderer.flutterJni.getIsSoftwareRenderingEnabled()) {
            // The view draws only while accessibility or touch exploration is on; with software
            // rendering it always draws.
            view.setWillNotDraw(!enabled && !isTouchExplorationEnabled);
        } else {
            view.setWillNotDraw(false);
        }
    }
}
