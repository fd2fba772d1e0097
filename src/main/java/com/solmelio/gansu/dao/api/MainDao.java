/*
 * Runs the app-level requests: version check, channel and child-channel lists, app and site
 * configuration, splash ad, file downloads, subscription, points and the app-open count. Most
 * methods build an ApiRequest on a relative path with the inherited call factory and read the
 * reply into a response class. The version check and splash ad take their URL from the params and
 * hand the raw body to ResponseParser. The channel and site calls can also read a static JSON by
 * GET and derive success from a non-empty id. downloadFile returns a boolean after reporting
 * progress to a listener, and downloadFiles calls it once per URL.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.core.ApiRequest;
import com.solmelio.gansu.common.http.core.CallFactory;
import com.solmelio.gansu.common.http.core.param.HttpMethod;
import com.solmelio.gansu.common.http.core.param.RequestParam;
import com.solmelio.gansu.common.http.dao.BaseDao;
import com.solmelio.gansu.common.http.progress.ProgressHelper;
import com.solmelio.gansu.common.utils.LogUtil;
import com.solmelio.gansu.dao.config.SiteInfoConfig;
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
import com.solmelio.gansu.dao.parse.ResponseParser;

import java.io.File;
import java.util.List;

/**
 * Describle: 首页请求
 * 1. 检测版本更新
 * 2. 获取栏目列表
 * 3. 获取开屏广告
 * 4. 下载文件
 */
public class MainDao extends BaseDao {

    /**
     * Hands context and factory to BaseDao; every request below is built with the inherited
     * mCallFactory.
     */
    public MainDao(Context context, CallFactory callFactory) {
        super(context, callFactory);
    }

    /**
     * @describe: 版本更新
     * @param: params 参数
     */
    public VersionUpdateResult checkVersionUpdate(VersionUpdateParams params) {
        // The URL comes from the params, not a fixed path, and the body is read raw and passed to
        // ResponseParser, not mapped by execute.
        ApiRequest request = new ApiRequest(params.getJsonUrl(), mCallFactory);
        return ResponseParser.parseVersionUpdate(request.executeRaw("", HttpMethod.GET));
    }

    /**
     * @describe: 获取栏目列表
     * @param: params 参数
     */
    public ChannelListResult getChannelList(ChannelListParams params) {
        ChannelListResult listResult;
        // An empty or null JSON path selects the channel API, which POSTs the params map;
        // otherwise the JSON file at that path is fetched by GET with no parameters.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            ApiRequest request = new ApiRequest("configapi/api/config/channel/getChannelList", mCallFactory);
            listResult = request.execute(ChannelListResult.class, HttpMethod.POST, params.getMap());
        } else {
            ApiRequest request = new ApiRequest(params.getJsonPath(), mCallFactory);
            listResult = request.execute(ChannelListResult.class, HttpMethod.GET, null);
            // The success flag is set here from the id alone: a result with a non-empty id counts
            // as success, and one with no id as failure.
            listResult.set_success(!TextUtils.isEmpty(listResult.getId()));
        }

        return listResult;
    }

    /**
     * @describe: 获取APP 配置
     */
    public AppConfigBean getAppConfig() {
        ApiRequest request = new ApiRequest("configapi/api/config/appTpl/getClienttplData", mCallFactory);
        // A new CommonParams supplies the request map, so the caller passes nothing.
        return request.execute(AppConfigBean.class, HttpMethod.POST, new CommonParams().getMap());
    }

    /**
     * @describe: 获取开屏广告
     * @param: param 参数
     */
    public SplashADResult getSplashAd(RequestSplashADParam param) {
        ApiRequest request = new ApiRequest(param.getJsonUrl(), mCallFactory);
        // Same flow as the version check: a caller-given URL, a raw GET, then parsing by
        // ResponseParser.
        return ResponseParser.parseSplashAd(request.executeRaw("", HttpMethod.GET));
    }

    /**
     * @describe: 下载文件
     * @param: savePath 保存路径
     * @param: url 地址
     * @param: listener 下载进度监听
     */
    public boolean downloadFile(String savePath, String url,
                                ProgressHelper.Callbacks.ProgressListener listener) {
        // A null path or URL fails at once, without touching the file system or the network.
        if (null == savePath || null == url) return false;

        // Stays -1 when any step below throws, so an exception ends in false.
        int response = -1;
        try {
            File file = new File(savePath);
            // An existing file counts as done: the listener, if any, gets 100 of 100 with done
            // true and no request is made. The file's content is not checked.
            if (file.exists()) {
                // 如果文件已存在 则不下载，回传进度100%
                if (null != listener) {
                    listener.onProgress(100L, 100L, true);
                }
                return true;
            }

            // 地址如果是以 / 结束
            if (url.endsWith("/")) {
                // One trailing slash is dropped, e.g. ".../a.apk/" becomes ".../a.apk"; only one
                // is removed.
                url = url.substring(0, url.length() - 1);
            }

            ApiRequest request = new ApiRequest(url, mCallFactory);
            RequestParam p_file = request.createParam("file", file);
            RequestParam p_listener = request.createParam("callback", listener);
            // The target file and the progress listener go as named request parameters, and
            // DOWNLOAD returns a code rather than a body.
            response = request.executeForCode("", HttpMethod.DOWNLOAD, p_file, p_listener);
        } catch (Exception e) {
            // The error is logged, not thrown, so callers only see false.
            LogUtil.e("MainDao " + e.getMessage());
        }

        // Only a code of 0 counts as success; any other code, including the initial -1, gives
        // false.
        if (response == 0) {
            return true;
        }

        return false;
    }

    /**
     * @describe: 下载文件
     * @param: savePath 保存路径
     * @param: url 地址集合
     * @param: listener 下载进度监听
     */
    public boolean downloadFiles(String savePath, List<String> url,
                                 ProgressHelper.Callbacks.ProgressListener listener) {
        // A null or empty list returns false, so "nothing to download" reads as failure.
        if (null == url || url.isEmpty()) return false;
        boolean res = false;

        for (String s : url) {
            String fileName = s.substring(s.lastIndexOf("/"));
            res = downloadFile(savePath + fileName, s, listener);
            // Stops at the first failed file; files already saved stay on disk. One listener gets
            // the progress of every file in turn.
            if (!res) {
                return false;
            }
        }

        // Reached only when every download succeeded, so this is true.
        return res;
    }

    /**
     * 【内容管理-客户端栏目详情 API】
     */
    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        ApiRequest request = new ApiRequest("configapi/api/config/channel/getChannelById", mCallFactory);
        return request.execute(ChannelInfoResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 【内容管理-获取某个栏目下子栏目列表】
     */
    public ChannelListResult getChildChannelList(ChannelListParams params) {
        ChannelListResult listResult;
        if (TextUtils.isEmpty(params.getJsonPath())) {
            ApiRequest request = new ApiRequest("configapi/api/config/channel/getChildChannelListByCode", mCallFactory);
            listResult = request.execute(ChannelListResult.class, HttpMethod.POST, params.getMap());
            // Moves the children into the list field and clears children, so callers read the
            // result the same way as getChannelList's.
            if (listResult.getChildren() != null) {
                listResult.setList(listResult.getChildren());
                listResult.setChildren(null);
            }
        } else {
            ApiRequest request = new ApiRequest(params.getJsonPath(), mCallFactory);
            listResult = request.execute(ChannelListResult.class, HttpMethod.GET, null);
            // As in getChannelList, a static JSON is judged by whether it has an id.
            listResult.set_success(!TextUtils.isEmpty(listResult.getId()));
        }

        return listResult;
    }

    /**
     * 【内容管理-获取站点详情】
     *
     * @param isRemote true=读取站点json配置 false=调用站点详情接口
     */
    public RequestSiteInfoResult getSiteInfo(boolean isRemote) {
        if (isRemote) {
            // SiteInfoConfig.prepare runs before the remote site JSON is fetched.
            SiteInfoConfig.prepare();
            ApiRequest request = new ApiRequest("https://app.example/json/config/site.sitejson", mCallFactory);
            RequestSiteInfoResult result = request.execute(RequestSiteInfoResult.class, HttpMethod.GET, null);
            //Id不为空表示成功
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        } else {
            ApiRequest request = new ApiRequest("configapi/api/config/site/getSiteInfo", mCallFactory);
            // The API branch uses GET with a fresh CommonParams map, and its result comes back as
            // parsed, with no id check.
            return request.execute(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
        }
    }

    /**
     * 订阅
     */
    public CommonResponse subscribe(CommonParams params) {
        ApiRequest request = new ApiRequest("memberapi/api/member/subscribe", mCallFactory);
        // Sends the caller's params map by POST and returns the generic CommonResponse.
        return request.execute(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取积分记录列表接口
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        ApiRequest request = new ApiRequest("integralapi/api/integral/detail/list", mCallFactory);
        // Points history, user points and rules below are all POSTs of the params map to integral
        // paths.
        return request.execute(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 个人积分详情
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        ApiRequest request = new ApiRequest("integralapi/api/integral/user/query", mCallFactory);
        return request.execute(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取积分规则展示接口
     */
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        ApiRequest request = new ApiRequest("integralapi/api/integral/rule/display", mCallFactory);
        return request.execute(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 打开APP统计接口
     */
    public CommonResponse openApp(OpenAppParams params) {
        ApiRequest request = new ApiRequest("operationapi/api/operation/statistics/openApp", mCallFactory);
        // Unlike the points calls, the app-open count is sent with GET.
        return request.execute(CommonResponse.class, HttpMethod.GET, params.getMap());
    }
}
