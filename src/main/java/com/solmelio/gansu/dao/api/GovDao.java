/*
 * Wraps the message-board endpoints of the government service as synchronous calls, one per
 * endpoint, each returning a typed response. Every method follows the same path: build an
 * ApiRequest on a fixed absolute URL with the factory held by BaseDao, then execute it with the
 * given params' map as the request data and the response class to read into. Most calls go through
 * execute with GET or POST. The image upload instead sends the file as a separate part, and the
 * delete call also puts the record id into the URL.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.core.ApiRequest;
import com.solmelio.gansu.common.http.core.CallFactory;
import com.solmelio.gansu.common.http.core.param.HttpMethod;
import com.solmelio.gansu.common.http.core.param.RequestParam;
import com.solmelio.gansu.common.http.dao.BaseDao;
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

public class GovDao extends BaseDao {

    /**
     * Context and factory go to BaseDao, and every method below builds its requests with the
     * inherited mCallFactory, so this instance and its requests share one factory.
     */
    public GovDao(Context context, CallFactory callFactory) {
        super(context, callFactory);
    }

    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params){
        ApiRequest request = new ApiRequest("https://app.example/govapi/api/app/image/upload", mCallFactory);
        // The file travels as its own request parameter named "file", apart from the text fields
        // in the map, which is why this call uses executeWithParams with POSTFILE instead of
        // execute.
        RequestParam file = request.createParam("file", params.getFile());
        return (BoradUpLoadResponse) request.executeWithParams(BoradUpLoadResponse.class, HttpMethod.POSTFILE, params.getMap(),file);
    }

    public GovDetailResponse getGovDetail(GovDetailParams params){
        ApiRequest request = new ApiRequest("https://app.example/govapi/api/getAppMessageBoradContent", mCallFactory);
        // GovDetailParams serves both this detail lookup and the delete below, so a field added to
        // it is sent by both calls.
        return request.execute(GovDetailResponse.class, HttpMethod.GET, params.getMap());
    }
    public BoardDomainResponse getBoardDomain(CommonParams params){
        ApiRequest request = new ApiRequest("https://app.example/govapi/api/getAppMessageBoradDomain", mCallFactory);
        // Of the lookups that take CommonParams, only this one is sent as POST; the leader,
        // statistics, department and type lookups all use GET.
        return request.execute(BoardDomainResponse.class, HttpMethod.POST, params.getMap());
    }
    public BoradLeaderResponse getBoradLeader(CommonParams params){
        ApiRequest request = new ApiRequest("https://app.example/govapi/api/getAppMessageBoradLeaderList", mCallFactory);
        return request.execute(BoradLeaderResponse.class, HttpMethod.GET, params.getMap());
    }
    public BoradStatisticsResponse getBoradStatistics(CommonParams params){
        ApiRequest request = new ApiRequest("https://app.example/govapi/api/appMessageBoradStatistics", mCallFactory);
        return request.execute(BoradStatisticsResponse.class, HttpMethod.GET, params.getMap());
    }
    public BoradDeptResponse getBoradDept(CommonParams params){
        ApiRequest request = new ApiRequest("https://app.example/govapi/api/getAppMessageBoradDeptList", mCallFactory);
        return request.execute(BoradDeptResponse.class, HttpMethod.GET, params.getMap());
    }
    public BoardTypeResponse getBoardType(CommonParams params){
        ApiRequest request = new ApiRequest("https://app.example/govapi/api/getAppMessageBoardType", mCallFactory);
        return request.execute(BoardTypeResponse.class, HttpMethod.GET, params.getMap());
    }
    /**
     * Edit and add take the same BoradEditParams and both POST its map; they differ only in the
     * endpoint, so the params decide nothing about which operation runs.
     */
    public CommonResponse editBorad(BoradEditParams params){
        ApiRequest request = new ApiRequest("https://app.example/govapi/api/editAppMessageBorad", mCallFactory);
        return request.execute(CommonResponse.class, HttpMethod.POST, params.getMap());
    }
    public BoradListResponse getBoradList(BoradListParams params){
        ApiRequest request = new ApiRequest("https://app.example/govapi/api/getAppMessageBoradList", mCallFactory);
        return request.execute(BoradListResponse.class, HttpMethod.GET, params.getMap());
    }
    /**
     * The plain list is fetched with GET, but search posts its parameters instead.
     */
    public BoradSerchResponse searchBorad(BoradSerchParams params){
        ApiRequest request = new ApiRequest("https://app.example/govapi/api/getAppMessageBoradSearchList", mCallFactory);
        return request.execute(BoradSerchResponse.class, HttpMethod.POST, params.getMap());
    }
    public CommonResponse addBorad(BoradEditParams params){
        ApiRequest request = new ApiRequest("https://app.example/govapi/api/addAppMessageBorad", mCallFactory);
        return request.execute(CommonResponse.class, HttpMethod.POST, params.getMap());
    }
    public CommonResponse deleteBorad(GovDetailParams params){
        // The id is the last path segment, e.g. id 12 gives ".../deleteAppMessageBorad/12".
        String url = "https://app.example/govapi/api/deleteAppMessageBorad/" + params.getId();
        ApiRequest request = new ApiRequest(url, mCallFactory);
        // The id sits in the path, and the whole params map is still sent with the POST, so the id
        // may reach the server twice.
        return request.execute(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

}
