/*
 * Sends requests to a family of endpoints that share one absolute base URL, one method per
 * endpoint, using the config inherited from BaseDao. Each method builds a new HttpRequest, passes
 * its params object's map, and returns the reply mapped onto a typed response class. The only
 * state kept between calls is the config, so the methods can be called in any order. Most calls
 * use GET or POST; the image upload sends a file part, and the delete call also puts the id into
 * the URL path.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.network.base.BaseDao;
import com.solmelio.gansu.common.network.http.HttpRequest;
import com.solmelio.gansu.common.network.http.RequestConfig;
import com.solmelio.gansu.common.network.http.model.HttpMethod;
import com.solmelio.gansu.common.network.http.model.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

/**
 * Each method builds its own HttpRequest, so no request object is shared between calls.
 */
public class GovBoardDao extends BaseDao {
    public GovBoardDao(Context context, RequestConfig config) {
        super(context, config);
    }

    /**
     * The file goes as a separate parameter named "file" next to the ordinary map fields, which is
     * why this uses requestWithParams with POSTFILE instead of request.
     */
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) {
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/app/image/upload", config);
        RequestParam fileParam = request.createParam("file", params.getFile());
        return request.requestWithParams(BoradUpLoadResponse.class,HttpMethod.POSTFILE,params.getMap(),fileParam);

    }
    /**
     * The params map is the only input besides the URL, so any id the server needs must already be
     * inside it.
     */
    public GovDetailResponse getBoardDetail(GovDetailParams params) {
        HttpRequest r = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradContent", this.config);
        return r.request(GovDetailResponse.class, HttpMethod.GET, params.getMap());
    }
    /**
     * Uses POST although the other lookup getters here use GET, so switching the method could
     * change how the server receives the same map.
     */
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        HttpRequest r = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDomain", this.config);
        return r.request(BoardDomainResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * Takes the shared CommonParams type, so the request carries only the fields that object puts
     * into its map.
     */
    public BoradLeaderResponse getBoardLeaderList(CommonParams params) {
        HttpRequest r = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradLeaderList", this.config);
        return r.request(BoradLeaderResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradStatisticsResponse getBoardStatistics(CommonParams params) {
        HttpRequest r = new HttpRequest("https://portal.example/govapi/api/appMessageBoradStatistics", this.config);
        return r.request(BoradStatisticsResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradDeptResponse getBoardDeptList(CommonParams p){
        HttpRequest r = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDeptList", this.config);
        return r.request(BoradDeptResponse.class, HttpMethod.GET, p.getMap());
    }

    public BoardTypeResponse getBoardType(CommonParams p){
        HttpRequest r = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoardType", this.config);
        return r.request(BoardTypeResponse.class, HttpMethod.GET, p.getMap());
    }

    /**
     * Shares the params type and CommonResponse result with addBoard; only the endpoint differs.
     */
    public CommonResponse editBoard(BoradEditParams p){
        HttpRequest r = new HttpRequest("https://portal.example/govapi/api/editAppMessageBorad", this.config);
        return r.request(CommonResponse.class,HttpMethod.POST, p.getMap());
    }

    /**
     * Uses GET, while searchBoard sends its params with POST.
     */
    public BoradListResponse getBoardList(BoradListParams p){
        HttpRequest r = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradList", this.config);
        return r.request(BoradListResponse.class,HttpMethod.GET, p.getMap());
    }

    public BoradSerchResponse searchBoard(BoradSerchParams p){
        HttpRequest r = new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradSearchList", this.config);
        return r.request(BoradSerchResponse.class,HttpMethod.POST, p.getMap());
    }
    /**
     * Same shape as editBoard, so the same BoradEditParams map feeds both endpoints.
     */
    public CommonResponse addBoard(BoradEditParams p){
        HttpRequest r = new HttpRequest("https://portal.example/govapi/api/addAppMessageBorad", this.config);
        return r.request(CommonResponse.class,HttpMethod.POST, p.getMap());
    }

    public CommonResponse deleteBoard(GovDetailParams p){
        // The id is appended as a final path segment, for example id 42 gives
        // ".../deleteAppMessageBorad/42". String concatenation turns a null id into the text
        // "null", so the id should be set first. The full map is still passed to the request as
        // well.
        String url = "https://portal.example/govapi/api/deleteAppMessageBorad/"+p.getId();
        HttpRequest r = new HttpRequest(url, this.config);
        return r.request(CommonResponse.class,HttpMethod.POST, p.getMap());
    }
}
