package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the host UI framework's base activity, which is not here: it shows a
 * RenderHostView as its content.
 */
public class AppBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new RenderHostView(this));
    }
}
