/*
 * Has only a getter, so result is set by whatever parses the reply, and stays null when the reply
 * lacks it.
 */
package phone.clean.it.android.booster.admob;

import java.io.Serializable;

/**
 * Parsed reply of AdService.uploadClient. AdConfigManager only logs its result.
 */
public class AdClientResponse implements Serializable {

    private String result;

    public String getResult() {
        return result;
    }
}
