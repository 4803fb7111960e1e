/*
 * Null fields are left out, so a new message omits id and an edit sends only the changed fields.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

public class BoradEditParams extends CommonParams {
    public BoradEditParams(String id, String type, String title, String content) {
        super("id", id, "type", type, "title", title, "content", content);
    }
}
