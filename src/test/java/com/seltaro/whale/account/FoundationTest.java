/*
 * Tests for LogManager's event cache, kept as a string set under "applog" in MMKV, for its upload
 * to the stub server in TestSupport and for the interval that gates sending. The remaining tests
 * cover SdkUMManager's stack formatting and check that MmkvUtil values land in the "whaleaccount"
 * MMKV instance. cache() blocks on an empty task sent to LogManager.executor, so cache writes
 * queued before it have finished when the set is read, provided the executor runs tasks in order.
 */
package com.seltaro.whale.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.manager.LogManager;
import com.seltaro.whale.account.twmanager.manager.SdkUMManager;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // The stored log set is cleared so that every test counts from zero.
        MmkvUtil.remove("applog");
    }

    private static Set<String> cache() throws Exception {
        // Waits for an empty task queued after the earlier writes, then reads the set.
        LogManager.executor.submit(() -> { }).get();
        return MmkvUtil.getList("applog", new HashSet<>());
    }

    @Test
    public void cacheAppLogStoresAndTrims() throws Exception {
        LogManager.cacheAppLog("ev", "S1", "1");
        // The four-argument form adds an eventValue field, and the three-argument form leaves it
        // out.
        LogManager.cacheAppLog("ev2", "S1", "1", "250");
        Set<String> logs = cache();
        assertEquals(2, logs.size());
        for (String log : logs) {
            boolean withValue = JSON.parseObject(log).getString("eventName").equals("ev2");
            assertEquals(withValue, JSON.parseObject(log).containsKey("eventValue"));
        }
        Set<String> full = new HashSet<>();
        // Preloads 31 entries; one more cache leaves 23, and the new event is among them.
        for (int i = 0; i < 31; i++) {
            full.add("{\"eventName\":\"old" + i + "\"}");
        }
        MmkvUtil.setList("applog", full);
        LogManager.cacheAppLog("new", "S1", "1");
        logs = cache();
        assertEquals(23, logs.size());
        assertTrue(logs.stream().anyMatch(s -> s.contains("\"new\"")));
    }

    @Test
    public void sendAppLogUploadsOrSavesBack() throws Exception {
        LogManager.cacheAppLog("ev", "S1", "1");
        cache();
        // true adds device brand, model and id plus appVersion "1.0"; a successful upload empties
        // the cache.
        LogManager.sendAppLog(true);
        JsonObject upload = TestSupport.server.logUploads.get(0);
        assertEquals("ev", upload.getAsJsonArray("logJson").get(0).getAsJsonObject().get("eventName").getAsString());
        assertTrue(upload.has("deviceBrand") && upload.has("deviceModel") && upload.has("deviceId"));
        assertEquals("1.0", upload.get("appVersion").getAsString());
        assertTrue(cache().isEmpty());

        LogManager.cacheAppLog("ev3", "S1", "1");
        cache();
        // false sends without the device fields.
        LogManager.sendAppLog(false);
        assertFalse(TestSupport.server.logUploads.get(1).has("deviceBrand"));

        LogManager.cacheAppLog("kept", "S1", "1");
        cache();
        // Port 1 refuses the connection, so the failed upload puts its record back and one entry
        // remains.
        Api.baseUrl = "http://127.0.0.1:1/";
        LogManager.sendAppLog(true);
        assertEquals(1, cache().size());

        // The real-time send carries its own record.
        Api.baseUrl = "http://127.0.0.1:" + TestSupport.server.port + "/";
        // This four-argument call uploads right away.
        LogManager.sendAppLog("now", "S1", "1", "5");
        cache();
        assertTrue(TestSupport.server.logUploads.get(2).toString().contains("\"now\""));
    }

    @Test
    public void sendLogWaitsForTheInterval() throws Exception {
        // The interval is in seconds against stored millis: 30000 ms ago is under 60 s, so nothing
        // is sent; 61000 ms ago is over it, so the cache is uploaded.
        AppConfig.logIntervalTime = 60;
        LogManager.cacheAppLog("ev", "S1", "1");
        cache();
        MmkvUtil.setLong("logintervaltime", System.currentTimeMillis() - 30000);
        LogManager.sendLog();
        assertEquals(1, cache().size());
        MmkvUtil.setLong("logintervaltime", System.currentTimeMillis() - 61000);
        LogManager.sendLog();
        assertTrue(cache().isEmpty());
        // Only the second call reached the server.
        assertEquals(1, TestSupport.server.logUploads.size());
    }

    @Test
    public void onErrorReportsClassAndStack() {
        Exception e = new IllegalStateException("x");
        String stack = SdkUMManager.getStackMsg(e);
        // One line per stack frame, with the top frame first.
        assertEquals(e.getStackTrace().length, stack.split("\n").length);
        assertTrue(stack.startsWith(e.getStackTrace()[0].toString()));
        // Only checks that reporting does not throw.
        SdkUMManager.onError(e, "FoundationTest");
    }

    @Test
    public void mmkvValuesPersist() {
        MmkvUtil.setBoolean("b", true);
        MmkvUtil.setString("s", "text");
        MmkvUtil.setInt("i", 7);
        MmkvUtil.setLong("l", 8L);
        Set<String> set = new HashSet<>();
        set.add("a");
        MmkvUtil.setList("set", set);
        // Opened directly by id in multi-process mode, to show where MmkvUtil writes and that each
        // typed value reads back.
        MMKV store = MMKV.mmkvWithID("whaleaccount", MMKV.MULTI_PROCESS_MODE);
        assertTrue(store.decodeBool("b", false));
        assertEquals("text", store.decodeString("s", null));
        assertEquals(7, store.decodeInt("i", 0));
        assertEquals(8L, store.decodeLong("l", 0));
        assertEquals(set, store.decodeStringSet("set", null));
        MmkvUtil.remove("s");
        // After remove, the given default comes back.
        assertNull(MmkvUtil.getString("s", null));
    }
}
