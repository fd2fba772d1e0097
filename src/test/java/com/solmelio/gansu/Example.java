/*
 * Runs a MockWebServer with an AppServer dispatcher, reads the channel list, adds and then lists
 * one post, and prints each result's first entry.
 */
package com.solmelio.gansu;

import com.solmelio.gansu.common.http.core.CallFactory;
import com.solmelio.gansu.dao.api.GovDao;
import com.solmelio.gansu.dao.api.MainDao;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.stub.AppServer;

import okhttp3.mockwebserver.MockWebServer;

public class Example {

    public static void main(String[] args) throws Exception {
        AppServer appServer = new AppServer();
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(appServer);
            // The base URL only anchors relative paths; AppServer.client reroutes every call to
            // the local server.
            CallFactory callFactory = new CallFactory(AppServer.client(server), "https://app.example/");
            appServer.put("/configapi/api/config/channel/getChannelList", "{\"list\":[{\"name\":\"News\"}]}");
            System.out.println("channel: " + new MainDao(null, callFactory).getChannelList(new ChannelListParams()).list.get(0).name);
            GovDao govDao = new GovDao(null, callFactory);
            // put returns CommonParams, so the cast is needed to pass it on as BoradEditParams.
            govDao.addBorad((BoradEditParams) new BoradEditParams().put("title", "Street lights"));
            // The dispatcher keeps posts in insertion order, so the one post just added comes
            // first.
            System.out.println("post: " + govDao.getBoradList(new BoradListParams()).list.get(0).title);
        }
    }
}
