package app.ads.config;

import java.util.Collections;
import java.util.List;

/**
 * Plain stand-in for the ad module's ad-code provider (the maker's module, not served): it holds
 * no ad unit codes, as no ads are served here.
 */
public class AdCodeProvider {

    public static List<String> getAdCodes() {
        return Collections.emptyList();
    }
}
