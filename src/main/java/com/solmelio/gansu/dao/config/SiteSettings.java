/*
 * Static shared map copied into every CommonParams when built, so later changes miss existing
 * params.
 */
package com.solmelio.gansu.dao.config;

import java.util.HashMap;
import java.util.Map;

/** What every request carries about the site, e.g. its id. */
public class SiteSettings {
    public static final Map<String, String> values = new HashMap<>();

    public static void reset() {
        values.clear();
    }
}
