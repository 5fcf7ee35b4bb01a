/*
 * Checks the Welvaren helpers under Robolectric against the app's own assets and preferences. It
 * covers asset reading, SHA1withRSA signature checks, the AppsFlyer launch and install events, and
 * the Adjust settings parsed from the event_config asset. Results are read from return values,
 * from the static config holder and from log lines under the AppsFlyer tag.
 */
package com.welvaren.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.welvaren.net.assets.AssetUtils;
import com.welvaren.net.crypto.RsaVerifier;
import com.welvaren.net.event.AppsFlyerEvent;
import com.welvaren.net.info.AdjustInfo;
import com.welvaren.net.info.ThirdConfigManager;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WelvarenHelpersTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void readAssetGivesContentsOrNull() {
        String config = AssetUtils.readAssetString(mApp, "event_config");
        assertTrue(config.contains("\"type\": \"adjust\""));
        // Text and bytes come from the same asset, so the text encoded as UTF-8 must equal the
        // bytes.
        assertArrayEquals(config.getBytes(StandardCharsets.UTF_8), AssetUtils.readAssetBytes(mApp, "event_config"));

        // A missing asset, an empty name and a null context each give null rather than an
        // exception.
        assertNull(AssetUtils.readAssetString(mApp, "no_such_asset"));
        assertNull(AssetUtils.readAssetBytes(mApp, ""));
        assertNull(AssetUtils.readAssetString(null, "event_config"));
    }

    @Test
    public void verifySignatureAcceptsOnlyAValidSha1WithRsaSignature() throws Exception {
        // Signs with a fresh key pair. The signature and the X.509-encoded public key go in as
        // Base64 text.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update("order=1&amount=6".getBytes(StandardCharsets.UTF_8));
        String sign = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);

        assertTrue(RsaVerifier.verifySignature("order=1&amount=6", sign, key));
        // Changing the data, using other key text, or passing null data or a null signature each
        // give false.
        assertFalse(RsaVerifier.verifySignature("order=1&amount=7", sign, key));
        assertFalse(RsaVerifier.verifySignature("order=1&amount=6", sign, "bm90IGEga2V5"));
        assertFalse(RsaVerifier.verifySignature(null, sign, key));
        assertFalse(RsaVerifier.verifySignature("order=1&amount=6", null, key));
    }

    @Test
    public void init2LogsLaunchOncePerProcessAndInstallOncePerAppData() {
        // Two init2 calls in a row log Launch once and own_Install once, the latter tied to the
        // ssjj_af_log preferences file.
        AppsFlyerEvent.init2(mApp);
        assertEquals(1, countEvents("logEvent Launch"));
        assertEquals(1, countEvents("logEvent own_Install"));
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").get(0).msg.contains("180"));

        AppsFlyerEvent.init2(mApp);
        assertEquals(1, countEvents("logEvent Launch"));
        assertEquals(1, countEvents("logEvent own_Install"));

        // New app data: the install flag is gone, the process still has its launch.
        mApp.getSharedPreferences("ssjj_af_log", Context.MODE_PRIVATE).edit().clear().commit();
        // After the clear, init2 logs own_Install again, bringing its count to 2, while Launch
        // stays at 1.
        AppsFlyerEvent.init2(mApp);
        assertEquals(1, countEvents("logEvent Launch"));
        assertEquals(2, countEvents("logEvent own_Install"));
    }

    @Test
    public void adjustInfoComesFromEventConfigAfterParsing() throws Exception {
        // Nothing is parsed until parseConfig runs, so the holder starts empty.
        assertNull(ThirdConfigManager.getAdjustInfo());
        ThirdConfigManager.parseConfig(mApp);
        AdjustInfo info = ThirdConfigManager.getAdjustInfo();
        assertNotNull(info);
        // Each event name maps to its event id.
        assertEquals("a1b2c3", info.map.get("own_Install"));
        assertEquals("d4e5f6", info.map.get("purchase"));
        assertEquals(1L, info.signature.secretId);
        // 4567890123 is above the int maximum of 2147483647, so info4 must be read as a long.
        assertEquals(4567890123L, info.signature.info4);

        // A signature value that is not a number leaves the events in place.
        info = new AdjustInfo();
        info.parse(new JSONObject("{\"sdk\": [{\"eventName\": \"purchase\", \"eventId\": \"d4e5f6\"}],"
                + " \"signature\": {\"secretId\": \"\", \"info1\": \"1\", \"info2\": \"2\", \"info3\": \"3\", \"info4\": \"4\"}}"));
        assertEquals("d4e5f6", info.map.get("purchase"));
    }

    /**
     * Counts the AppsFlyer log lines that start with the prefix.
     */
    private static int countEvents(String prefix) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer")) {
            if (item.msg.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }
}
