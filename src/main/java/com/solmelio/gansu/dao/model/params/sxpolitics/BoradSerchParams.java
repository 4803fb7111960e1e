/*
 * Sends the search keyword, omitted when null, with the site settings.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class BoradSerchParams extends CommonParams {
    public BoradSerchParams(String keyword) {
        super("keyword", keyword);
    }
}
