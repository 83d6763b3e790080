/*
 * Models the JSON that AdService.fetchConfig returns, which Gson fills by matching each field name
 * to the key of the same name. The top level holds an error part and a result part, and the result
 * holds a version string and a list of ad entries. AdConfigManager reads only the result's ad list
 * and, from each entry, its id, active flag, interval and activation period.
 */
package phone.clean.it.android.booster.admob;

import java.io.Serializable;
import java.util.List;

public class AdConfigResponse implements Serializable {

    /**
     * AdConfigManager does not read this, so a response carrying only an error ends up in its
     * empty-result branch.
     */
    private ErrorBean error;
    private ResultBean result;

    public ErrorBean getError() {
        return error;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ErrorBean implements Serializable {

        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    public static class ResultBean implements Serializable {

        private String set_app_version;
        /**
         * Stays null when the key is absent from the JSON, and AdConfigManager treats null and
         * empty lists alike.
         */
        private List<AdsBean> ads;

        public List<AdsBean> getAds() {
            return ads;
        }

        public String getSet_app_version() {
            return set_app_version;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        public void setSet_app_version(String set_app_version) {
            this.set_app_version = set_app_version;
        }

        public static class AdsBean implements Serializable {

            private String ad_id;
            /**
             * Primitive fields default to false or 0 when the JSON omits them, so a missing active
             * key reads as disabled.
             */
            private boolean active;
            private int interval;
            private int unlock_frequency;
            /**
             * Counted in hours: AdConfigManager multiplies it by 3,600,000 to get milliseconds.
             */
            private int activation_period;
            private String ad_unit_type;
            private String ad_unit_name;
            private String ad_unit_code;

            public int getActivation_period() {
                return activation_period;
            }

            public String getAd_id() {
                return ad_id;
            }

            public String getAd_unit_code() {
                return ad_unit_code;
            }

            public String getAd_unit_name() {
                return ad_unit_name;
            }

            public String getAd_unit_type() {
                return ad_unit_type;
            }

            public int getInterval() {
                return interval;
            }

            public int getUnlock_frequency() {
                return unlock_frequency;
            }

            public boolean isActive() {
                return active;
            }

            public void setActivation_period(int activation_period) {
                this.activation_period = activation_period;
            }

            public void setActive(boolean active) {
                this.active = active;
            }

            public void setAd_id(String ad_id) {
                this.ad_id = ad_id;
            }

            public void setAd_unit_code(String ad_unit_code) {
                this.ad_unit_code = ad_unit_code;
            }

            public void setAd_unit_name(String ad_unit_name) {
                this.ad_unit_name = ad_unit_name;
            }

            public void setAd_unit_type(String ad_unit_type) {
                this.ad_unit_type = ad_unit_type;
            }

            public void setInterval(int interval) {
                this.interval = interval;
            }

            public void setUnlock_frequency(int unlock_frequency) {
                this.unlock_frequency = unlock_frequency;
            }

            @Override
            public String toString() {
                return "[ " +
                        "ad_id=" + ad_id +
                        ", active=" + active +
                        ", interval=" + interval +
                        ", unlock_frequency=" + unlock_frequency +
                        ", activation_period=" + activation_period +
                        ", ad_unit_type=" + ad_unit_type +
                        ", ad_unit_name=" + ad_unit_name +
                        ", ad_unit_code=" + ad_unit_code +
                        " ]";
            }
        }
    }
}
