package top.liziyang.applock.lock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Plain stand-in for the app-lock module's screen that sets the unlock pattern (the maker's
 * separate module, not served): a title alone.
 */
public class CreateGestureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("App lock: create unlock pattern");
        setContentView(title);
    }
}
