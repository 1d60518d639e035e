package unnamed;

import android.view.View;

/**
 * Stand-in for the host UI framework's accessibility change handler: the view that it serves.
 */
public class AccessibilityChangeHandler {
    public final View view;

    public AccessibilityChangeHandler(View view) {
        this.view = view;
    }
}
