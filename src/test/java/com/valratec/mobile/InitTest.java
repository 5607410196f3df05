/*
 * Checks a successful init and the values it spreads across the SDK's singletons. It also checks
 * how OkHttpManger sends GET requests, both blocking and with a callback.
 */
package com.valratec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valratec.mobile.net.model.InitInfo;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.okhttp3.OkHttpManger;
import com.valratec.mobile.utils.ImageUtils;

import org.cocos2dx.javascript.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Start and init, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initFillsInitInfoAndTellsTheGame() {
        // start runs init to completion. The listener records each callback it received as text.
        GameHost host = new GameHost().start();
        assertEquals("[onInitResult(true)]", host.listener.toString());
        String server = GameHost.server().baseUrl();
        // The init answer's member domain becomes the host of every later request.
        assertEquals(server + "/sdk/user", BaseService.BASE_URL);
        // The init answer's session id becomes the token the user info starts with.
        assertEquals(InitInfo.getInstance().data.getSessionid(), Lhwl_UserInfo.getInstance().getToken());
        assertTrue(Lhwl_Platform.getInstance().isOpenFloatView);
        // Init delivers two ad placements, the same list the ad checks walk through.
        assertEquals(2, InitInfo.getInstance().placeMent_configKeyArray.placeMent_configList.size());
        // The download domain list is saved to the "overssdk" preferences. With a local server it
        // holds the loopback address.
        assertTrue(ImageUtils.getStringKeyForValue(host.activity, "overssdk_download_domainlist").contains("127.0.0.1"));
    }

    @Test
    public void getRequestsSendTheirParamsInTheQuery() throws Exception {
        String url = GameHost.server().baseUrl() + "/sdk/paystatus";
        // The params string is appended to the URL as a query, and this request answers the body
        // "-1".
        assertEquals("-1", OkHttpManger.getInstance().excute(url, OkHttpManger.GetMethod, "do=pay&appid=0").body().string());
        final String[] answer = new String[1];
        OkHttpManger.getInstance().postAsynBackString(url, OkHttpManger.GetMethod, "do=other", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer[0] = e.toString();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                answer[0] = response.body().string();
            }
        });
        // Waits up to 5 s for the callback thread to fill the answer. The assertion fails if it
        // never does.
        assertTrue(GameHost.waitFor(() -> answer[0] != null, 5000));
        // The server echoes the unknown "do" value back, which shows the query reached it.
        assertTrue(answer[0], answer[0].contains("Unknown request: other"));
    }
}
