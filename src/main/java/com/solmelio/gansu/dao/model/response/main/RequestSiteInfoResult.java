/*
 * Gson fills id from the JSON's "id"; it stays null when that is absent.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class RequestSiteInfoResult extends CommonResponse {
    private String id;

    public String getId() {
        return id;
    }
}
