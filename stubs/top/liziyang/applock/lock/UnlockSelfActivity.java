package top.liziyang.applock.lock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Plain stand-in for the app-lock module's screen that asks for the pattern before the lock
 * settings open (the maker's separate module, not served): a title alone.
 */
public class UnlockSelfActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("App lock: draw unlock pattern");
        setContentView(title);
    }
}
