/*
 * Carries client details as the request body that AdService.uploadClient posts. Gson converts it
 * by field name, so each snake_case field becomes the JSON key of the same name, and renaming a
 * field changes the payload.
 */
package phone.clean.it.android.booster.admob;

import java.io.Serializable;

public class AdClientBean implements Serializable {
    /**
     * String fields left null are omitted from the JSON, because Gson skips nulls unless it is
     * configured otherwise.
     */
    private String app_id;
    private String app_version;
    private String device_id;
    /**
     * As a primitive long it is always sent, as 0 when never set.
     */
    private long first_open;
    private String utm_content;
    private String utm_medium;
    private String utm_source;
    private String utm_term;

    public String getApp_id() {
        return app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public long getFirst_open() {
        return first_open;
    }

    public String getUtm_content() {
        return utm_content;
    }

    public String getUtm_medium() {
        return utm_medium;
    }

    public String getUtm_source() {
        return utm_source;
    }

    public String getUtm_term() {
        return utm_term;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setFirst_open(long first_open) {
        this.first_open = first_open;
    }

    public void setUtm_content(String utm_content) {
        this.utm_content = utm_content;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }

    public void setUtm_term(String utm_term) {
        this.utm_term = utm_term;
    }
}
