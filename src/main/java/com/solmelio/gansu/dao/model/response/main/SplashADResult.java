/*
 * images holds the URLs that Example passes on to downloadFiles.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class SplashADResult extends CommonResponse {
    public List<String> images;
}
