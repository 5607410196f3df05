/*
 * Walks the rewarded video placements that init supplies. Each load plays the current placement,
 * and a failed load from that network moves to the next one. After the last placement the index
 * wraps back to the first. The run ends by closing an ad before its reward and checking that the
 * script hears an error.
 */
package com.valratec.mobile.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.valratec.mobile.net.model.InitInfo;

import org.cocos2dx.javascript.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    GameHost host;

    // loadAd as the game calls it (past ADControl's 500 ms guard); answers what the script heard.
    String loadAd() {
        // Idling 600 ms of main-looper time moves the clock past the 500 ms guard, so this load is
        // not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        host.scripts.clear();
        host.call("loadAd", "");
        return String.join(",", host.scripts);
    }

    // The stand-ins fail a load only for a blank id and init's placements have none, so a failed
    // load (no fill) is reported to the SDK's listeners as each network reports it.
    @Test
    public void loadAdPlaysInitPlacementsAndFallsThrough() throws Exception {
        host = new GameHost().start();
        InitInfo.PlaceMent_configKeyArray ads = InitInfo.getInstance().getPlaceMent_configKeyArray();
        assertEquals("admob", ads.getPlaceMent_configList().get(ads.getCurId()).getAdName());
        assertEquals("window.running_call(\"videoOver\")", loadAd());

        // A load failure reported by the current network makes the next placement current.
        GoogleAdMob.getInstancce().onRewardedVideoAdFailedToLoad(3);
        GameHost.settle();
        assertEquals("fb", ads.getPlaceMent_configList().get(ads.getCurId()).getAdName());
        assertEquals("window.running_call(\"videoOver\")", loadAd());

        // The listener is called with the same ad object the SDK holds, which is read from its
        // private field.
        Field f = FacebookAudience.class.getDeclaredField("rewardedVideoAd");
        f.setAccessible(true);
        FacebookAudience.getInstancce().onError((RewardedVideoAd) f.get(FacebookAudience.getInstancce()), new AdError("No fill"));
        assertEquals("window.running_call(\"videoOver\")", loadAd()); // past the last placement: admob again
        assertEquals(0, ads.getCurId());

        // The player closes the ad before its reward.
        GoogleAdMob.getInstancce().onRewardedVideoAdOpened();
        // The ad is opened and then closed with no reward callback in between.
        GoogleAdMob.getInstancce().onRewardedVideoAdClosed();
        GameHost.settle();
        assertTrue(host.scripts.contains("window.running_call(\"onVideoError\")"));
    }
}
