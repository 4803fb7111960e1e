/*
 * Copies SiteSettings.values at construction, then adds the pairs, so a pair overrides a site
 * setting of the same name.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import com.solmelio.gansu.dao.config.SiteSettings;

import java.util.HashMap;
import java.util.Map;

/** The site settings, then each pair that has a value. */
public class CommonParams {
    private final Map<String, String> map = new HashMap<>(SiteSettings.values);

    public CommonParams(String... pairs) {
        // Needs an even count; ("id", null, "type", "Advice") adds only type.
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) map.put(pairs[i], pairs[i + 1]);
        }
    }

    public Map<String, String> getMap() {
        return map;
    }
}
