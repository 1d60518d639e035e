package unnamed;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import io.flutter.view.AccessibilityBridge;

/**
 * Stand-in for the host UI framework's render view: it makes its accessibility bridge, and
 * software rendering is a plain switch.
 */
public class RenderHostView extends View {
    public final Engine engine = new Engine();
    public final AccessibilityBridge bridge;

    public RenderHostView(Context context) {
        super(context);
        bridge = new AccessibilityBridge((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE), new AccessibilityChangeHandler(this));
    }

    public static final class Engine {
        public final Renderer renderer = new Renderer();
    }

    public static final class Renderer {
        public final FlutterJni flutterJni = new FlutterJni();
    }

    public static final class FlutterJni {
        public boolean softwareRendering;

        public boolean getIsSoftwareRenderingEnabled() {
            return softwareRendering;
        }
    }
}
