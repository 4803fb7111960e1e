/*
 * Fetches startup and configuration data for the app: version info, channel lists, app config,
 * splash ads and site info, plus downloads, subscription, points and open-app reporting. Some
 * calls map the reply onto a typed class, while others take the raw string and hand it to
 * ResultParser. Channel and site data can come either from an API endpoint with params or from a
 * plain JSON path fetched with GET. For that JSON path, success is set only when the result has a
 * non-empty id. Downloads skip files that already exist, and a batch stops at the first failure.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.network.base.BaseDao;
import com.solmelio.gansu.common.network.download.DownloadProgress.ProgressBody.ProgressListener;
import com.solmelio.gansu.common.network.http.HttpRequest;
import com.solmelio.gansu.common.network.http.RequestConfig;
import com.solmelio.gansu.common.network.http.model.HttpMethod;
import com.solmelio.gansu.common.network.http.model.RequestParam;
import com.solmelio.gansu.common.util.Logger;
import com.solmelio.gansu.dao.config.SiteSettings;
import com.solmelio.gansu.dao.parser.ResultParser;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {
    public MainDao(Context context, RequestConfig config) {
        super(context, config);
    }

    /**
     * The whole URL comes from the params, so the request path is the empty string. The raw body
     * goes to ResultParser instead of being mapped onto a class.
     */
    public VersionUpdateResult checkVersion(VersionUpdateParams p) {
        HttpRequest request = new HttpRequest(p.getJsonUrl(), this.config);
        return ResultParser.parseVersionUpdate(request.requestString("", HttpMethod.GET));
    }

    /**
     * An empty or null json path selects the API call, which POSTs the params map. Otherwise the
     * given path is fetched with GET and no params.
     */
    public ChannelListResult fetchChannels(ChannelListParams p) {
        if (TextUtils.isEmpty(p.getJsonPath())) {
            HttpRequest request = new HttpRequest("configapi/api/config/channel/getChannelList", this.config);
            return request.request(ChannelListResult.class, HttpMethod.POST, p.getMap());
        } else {
            HttpRequest request = new HttpRequest(p.getJsonPath(), this.config);
            ChannelListResult result = request.request(ChannelListResult.class, HttpMethod.GET, null);
            // A static JSON file does not report success itself, so success is derived from the
            // id. For example, a missing or "" id gives false.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }

    public AppConfigBean getAppConfig() {
        HttpRequest request = new HttpRequest("configapi/api/config/appTpl/getClienttplData", this.config);
        // Takes no caller input; only the default map of a new CommonParams is sent.
        return request.request(AppConfigBean.class, HttpMethod.POST, new CommonParams().getMap());
    }

    public SplashADResult getSplashAd(RequestSplashADParam param) {
        HttpRequest request = new HttpRequest(param.getJsonUrl(), this.config);
        return ResultParser.parseSplashAd(request.requestString("", HttpMethod.GET));
    }

    /**
     * Returns true when the file already exists or the download returns code 0. It returns false
     * for a null name or url, any other code, or a caught exception.
     */
    public boolean downloadFile(String fileName, String url, ProgressListener listener) {
        if (fileName == null || url == null) return false;
        try {
            File file = new File(fileName);

            // Already downloaded: report completion right away
            if (file.exists()) {
                if (listener != null) {
                    // Equal totals plus the finished flag let the listener treat a skipped file
                    // the same as a completed download.
                    listener.onProgress(100L, 100L, true);
                }
                return true;
            }

            // Drop a trailing slash from the url
            if (url.endsWith("/")) {
                // Only one slash is removed, so "a/b//" becomes "a/b/".
                url = url.substring(0, url.length() - 1);
            }
            HttpRequest request = new HttpRequest(url, this.config);
            // The target file and the listener are passed as named params, and the request path is
            // empty because the url is already complete.
            RequestParam fileParam = request.createParam("file", file);
            RequestParam callbackParam = request.createParam("callback", listener);
            return request.requestForCode("", HttpMethod.DOWNLOAD, fileParam, callbackParam) == 0;
        } catch (Exception e) {
            // The failure is only logged, and control falls through to return false.
            Logger.error("MainDao " + e.getMessage());
        }
        return false;
    }

    /**
     * A null or empty list returns false, not true. The same listener receives progress for every
     * file in turn.
     */
    public boolean downloadFiles(String tmpPath, List<String> urls, ProgressListener listener) {
        boolean result = false;
        if (urls == null || urls.isEmpty()) return result;
        // Stops at the first failed download
        for (String url : urls) {
            String fileName = tmpPath + url.substring(url.lastIndexOf("/"));
            // A file already present under that name counts as success without any network call.
            result = downloadFile(fileName, url, listener);
            if (!result) {
                return false;
            }
        }
        return result;
    }

    public ChannelInfoResponse getChannelInfo(ChannelInfoParams channelInfoParams) {
        HttpRequest request = new HttpRequest("configapi/api/config/channel/getChannelById", this.config);
        return request.request(ChannelInfoResponse.class, HttpMethod.POST, channelInfoParams.getMap());
    }

    public ChannelListResult getChildChannelList(ChannelListParams channelInfoParams) {
        if (TextUtils.isEmpty(channelInfoParams.getJsonPath())) {
            HttpRequest request = new HttpRequest("configapi/api/config/channel/getChildChannelListByCode", this.config);
            ChannelListResult result = request.request(ChannelListResult.class, HttpMethod.POST, channelInfoParams.getMap());
            // The API returns the items under children. Moving them into list and clearing
            // children means callers read the same field as with fetchChannels.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
            return result;
        } else {
            // Same static-JSON branch as fetchChannels, with success derived from a non-empty id.
            HttpRequest request = new HttpRequest(channelInfoParams.getJsonPath(), this.config);
            ChannelListResult result = request.request(ChannelListResult.class, HttpMethod.GET, null);
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }

    public RequestSiteInfoResult getSiteInfo(boolean isFromNet) {
        if (isFromNet) {
            // The reset runs before the request is sent, so it takes effect even if the fetch then
            // fails.
            SiteSettings.reset();
            HttpRequest request = new HttpRequest("https://portal.example/json/config/site.sitejson", this.config);
            RequestSiteInfoResult r = request.request(RequestSiteInfoResult.class, HttpMethod.GET, null);
            // The flag is written directly on the field rather than through a setter, using the
            // same non-empty id rule as the channel fetches.
            r._success = !TextUtils.isEmpty(r.getId());
            return r;
        }
        // With isFromNet false, the API endpoint is called with GET and the default CommonParams
        // map.
        HttpRequest r = new HttpRequest("configapi/api/config/site/getSiteInfo", this.config);
        return r.request(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
    }

    public CommonResponse subscribe(CommonParams params) {
        HttpRequest r = new HttpRequest("memberapi/api/member/subscribe", this.config);
        return r.request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * The three points calls share one path prefix and all use POST.
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        HttpRequest r = new HttpRequest("integralapi/api/integral/detail/list", this.config);
        return r.request(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }

    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        HttpRequest r = new HttpRequest("integralapi/api/integral/user/query", this.config);
        return r.request(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }

    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        HttpRequest r = new HttpRequest("integralapi/api/integral/rule/display", this.config);
        return r.request(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * Uses GET, unlike the POST calls above it.
     */
    public CommonResponse reportOpenApp(OpenAppParams params) {
        HttpRequest r = new HttpRequest("operationapi/api/operation/statistics/openApp", this.config);
        return r.request(CommonResponse.class, HttpMethod.GET, params.getMap());
    }
}
