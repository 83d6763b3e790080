/*
 * Exposes a static init method that takes a Context and has an empty body.
 */
package phone.clean.it.android.booster.admob;

import android.content.Context;

public class AdInitializer {
    public static void init(Context context) {
    }
}
