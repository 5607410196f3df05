package com.valratec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valratec.mobile.net.model.InitInfo;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.ImageUtils;

import org.cocos2dx.javascript.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: start and init, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initFillsInitInfoAndTellsTheGame() {
        GameHost host = new GameHost().start();
        assertEquals("[onInitResult(true)]", host.listener.toString());
        String server = GameHost.server().baseUrl();
        // The init answer's member domain becomes the host of every later request.
        assertEquals(server + "/sdk/user", BaseService.BASE_URL);
        assertEquals(InitInfo.getInstance().data.getSessionid(), Lhwl_UserInfo.getInstance().getToken());
        assertTrue(Lhwl_Platform.getInstance().isOpenFloatView);
        assertEquals(2, InitInfo.getInstance().placeMent_configKeyArray.placeMent_configList.size());
        assertTrue(ImageUtils.getStringKeyForValue(host.activity, "overssdk_download_domainlist").contains("127.0.0.1"));
    }
}
