/*
 * Builds MainActivity and takes the first child of its content view as the RenderHostView. It then
 * flips accessibility and touch exploration through the shadow AccessibilityManager to see what
 * switching touch exploration off does. The tests expect a hover-exit event for the hovered node
 * and that node cleared. Drawing stays on while accessibility is enabled and turns off once it is
 * not, unless software rendering is on. A released bridge changes nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccessibilityManager;

import tr.com.pelberel.coralpro.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityStateListenerTest {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final RenderHostView view = (RenderHostView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    private final ShadowAccessibilityManager manager = shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE));
    private final AccessibilityNode node = new AccessibilityNode();

    private void leaveTouchExploration(boolean accessibilityEnabled) {
        // Id 7 is the value that the hover-exit event's virtual descendant id must read back.
        node.id = 7;
        view.bridge.hoveredNode = node;
        manager.setEnabled(accessibilityEnabled);
        manager.setTouchExplorationEnabled(false);
    }

    @Test
    public void leavingTouchExplorationSendsHoverExitForTheHoveredNode() {
        leaveTouchExploration(true);
        AccessibilityEvent event = manager.getSentAccessibilityEvents().get(0);
        assertEquals(AccessibilityEvent.TYPE_VIEW_HOVER_EXIT, event.getEventType());
        assertEquals(7, AccessibilityNodeInfo.getVirtualDescendantId(event.getSourceNodeId()));
        assertNull(view.bridge.hoveredNode);
        assertFalse(view.willNotDraw());
        // Leaving touch exploration again with accessibility off now turns drawing off.
        leaveTouchExploration(false);
        assertTrue(view.willNotDraw());
    }

    @Test
    public void softwareRenderingAlwaysDraws() {
        view.engine.renderer.flutterJni.softwareRendering = true;
        // This is set first, so the false read afterwards comes from leaving touch exploration.
        view.setWillNotDraw(true);
        leaveTouchExploration(false);
        assertFalse(view.willNotDraw());
    }

    @Test
    public void aReleasedBridgeChangesNothing() {
        // With the bridge released, leaving touch exploration sends no event and keeps the hovered
        // node.
        view.bridge.released = true;
        leaveTouchExploration(true);
        assertTrue(manager.getSentAccessibilityEvents().isEmpty());
        assertSame(node, view.bridge.hoveredNode);
    }
}
