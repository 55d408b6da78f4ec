/*
 * Keeps analytics event records as JSON strings in an MMKV string set under "applog" and uploads
 * the whole set through LogModel, adding app, channel and, optionally, device fields. Every save
 * queued by saveAppLog and every upload scheduled by this class runs on the one shared executor,
 * so a save and a later upload run in the order they were submitted; sendAppLog with event fields
 * depends on that. An upload reads and removes the stored set before posting it, and on failure
 * merges the sent records back with any saved in the meantime. sendLog limits uploads with a
 * stored timestamp and the configured interval in seconds.
 */
package com.seltaro.whale.account.twmanager.manager;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seltaro.whale.account.main.AccountApp;
import com.seltaro.whale.account.twmanager.TwManager;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.api.BaseResponse;
import com.seltaro.whale.account.twmanager.api.RxDefaultObserver;
import com.seltaro.whale.account.twmanager.model.LogModel;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.twmanager.utils.NetWorkUtils;
import com.seltaro.whale.account.twmanager.utils.SingleExecutorUtil;
import com.seltaro.whale.account.twmanager.utils.SystemUtils;
import com.seltaro.whale.account.twmanager.utils.UserUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * 日志
 */
public class LogManager {

    /**
     * Single-thread executor shared by all queued work in this class; when it is null, saves and
     * scheduled uploads are dropped without any error.
     */
    public static ExecutorService executor = SingleExecutorUtil.getInstance().getSingle();

    //保存本地日志
    public static void cacheAppLog(String eventName, String eventType, String sourceType) {
        // Same as the four-argument form with no value, so the record carries no eventValue key.
        saveAppLog(toAppJsonObject(eventName, eventType, sourceType, null).toJSONString());
    }

    public static void cacheAppLog(String eventName, String eventType, String sourceType, String eventValue) {
        saveAppLog(toAppJsonObject(eventName, eventType, sourceType, eventValue).toJSONString());
    }

    //实时发送日志
    public static void sendAppLog(String eventName, String eventType, String sourceType, String eventValue) {
        // The record is stored first and the whole cache is then flushed with device fields, so it
        // travels together with everything still pending. The flush is queued behind the save on
        // the same single-thread executor.
        saveAppLog(toAppJsonObject(eventName, eventType, sourceType, eventValue).toJSONString());
        if (executor != null) {
            executor.execute(() -> sendAppLog(true));
        }
    }

    /**
     * createTime is taken here, when the caller logs the event, not when the queued save later
     * runs; eventValue is left out when null or empty.
     */
    public static JSONObject toAppJsonObject(String eventName, String eventType, String sourceType, String eventValue) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventName", eventName);
        jsonObject.put("eventType", eventType);
        jsonObject.put("sourceType", sourceType);
        jsonObject.put("createTime", System.currentTimeMillis());
        if (!TextUtils.isEmpty(eventValue)) {
            jsonObject.put("eventValue", eventValue);
        }
        return jsonObject;
    }

    /**
     * Cycles 1, 2 … 7 and then 0, across all callers.
     */
    public static int logNum;

    public static void saveAppLog(String jsonStr) {
        // Example: the seventh save leaves 7, and the eighth goes to 8, which wraps to 0.
        if (++logNum > 7) {
            logNum = 0;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads logNum when the task runs, not when it was queued, so the delay is 0
                    // to 70 ms; on a single-thread executor the sleep also holds back every task
                    // queued after it.
                    Thread.sleep(logNum * 10L);
                    // A new HashSet is built so that the set passed to setList is a separate
                    // object from the one read.
                    Set<String> list = MmkvUtil.getList("applog", null);
                    Set<String> localStringSet;
                    if (list != null) {
                        localStringSet = new HashSet<>(list);
                    } else {
                        localStringSet = new HashSet<>();
                    }
                    // A set of up to 30 entries takes the new record as is, so it can reach 31; at
                    // 31 the loop removes nine and then adds one, leaving 23. HashSet order is not
                    // insertion order, so which nine go does not depend on age, and identical JSON
                    // strings collapse into one entry.
                    if (localStringSet.size() <= 30) {
                        localStringSet.add(jsonStr);
                        MmkvUtil.setList("applog", localStringSet);
                    } else {
                        //日志超过30条时，先删除其中9条，再保存新的日志
                        int delNum = 0;
                        Set<String> saveStringList = new HashSet<>(localStringSet);
                        // Iterates the original while removing from the copy; delNum 1 to 9
                        // removes, and 10 stops the loop.
                        for (String jsonStrItem : localStringSet) {
                            try {
                                delNum++;
                                if (delNum < 10) {
                                    saveStringList.remove(jsonStrItem);
                                } else {
                                    break;
                                }
                            } catch (Exception e) {
                                // If a removal throws, the copy is emptied completely and the loop
                                // goes on; the new record is still added after it.
                                saveStringList.clear();
                            }
                        }
                        saveStringList.add(jsonStr);
                        MmkvUtil.setList("applog", saveStringList);
                    }
                } catch (InterruptedException e) {
                    // Only an interrupted sleep is caught and reported here; anything thrown by
                    // the MMKV calls leaves the runnable.
                    SdkUMManager.onError(e, LogManager.class.getSimpleName() + "-saveAppLog");
                }
            }
        };
        if (executor != null) {
            executor.execute(runnable);
        }
    }

    //发送本地缓存的日志
    public static void sendAppLog(boolean isRealTime) {
        // Runs on the caller's thread; both callers in this class submit it to the executor. With
        // isRealTime, brand, model, OS release, IMEI, OAID and Android ID are added; the fields
        // after that block are sent on every upload.
        JSONArray jsonArray = new JSONArray();
        Set<String> logSet = MmkvUtil.getList("applog", null);
        // Removed before the request is made, so records saved while it is in flight start a new
        // set instead of being sent twice.
        MmkvUtil.remove("applog");
        // When nothing is stored, no request is made.
        if (logSet != null && logSet.size() > 0) {
            for (String str : logSet) {
                // Each string is parsed back, so logJson is sent as an array of objects rather
                // than strings.
                jsonArray.add(JSON.parseObject(str));
            }
            Map<String, Object> params = new HashMap<>();
            //实时发送时附带设备信息
            if (isRealTime) {
                params.put("deviceBrand", android.os.Build.BRAND);
                params.put("deviceModel", android.os.Build.MODEL);
                params.put("deviceVersion", android.os.Build.VERSION.RELEASE);
                params.put("imei", SystemUtils.getImei(TwManager.getAppContext()));
                params.put("oaid", MmkvUtil.getString("user_oaid", ""));
                params.put("androidId", SystemUtils.getAndroidId());
            }
            params.put("textSize", SystemUtils.getTextSize());
            params.put("network", AppConfig.netType);
            params.put("netOperator", NetWorkUtils.getSimOperator(TwManager.getAppContext()));
            params.put("deviceId", UserUtil.getDeviceId(AccountApp.getContext()));
            params.put("appChannel", "whaleaccount");
            params.put("appVersion", SystemUtils.getVersionName(TwManager.getAppContext()));
            params.put("appPackageName", SystemUtils.getPackageName(TwManager.getAppContext()));
            String channel = MmkvUtil.getString("toponchannel", null);
            String subchannel = MmkvUtil.getString("toponsubchannel", null);
            // channel and subChannel are sent only when they are non-empty.
            if (!TextUtils.isEmpty(channel)) {
                params.put("channel", channel);
            }
            if (!TextUtils.isEmpty(subchannel)) {
                params.put("subChannel", subchannel);
            }
            params.put("logJson", jsonArray);
            // Nothing is left to do on success, because the stored set was already removed.
            LogModel.sendAppLog(Api.getRequestBody(params)).subscribe(new RxDefaultObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {

                }

                @Override
                public void onFailure(String errorMsg) {
                    //上传失败后，重新保存到本地
                    Set<String> list = MmkvUtil.getList("applog", null);
                    Set<String> localStringSet;
                    if (list != null) {
                        localStringSet = new HashSet<>(list);
                    } else {
                        localStringSet = new HashSet<>();
                    }
                    // Forms the union with whatever was saved since removal, so neither batch is
                    // lost; the 30-entry limit of saveAppLog is not applied here, so the set can
                    // grow beyond it.
                    localStringSet.addAll(logSet);
                    MmkvUtil.setList("applog", localStringSet);
                }
            });
        }
    }

    //按照时间间隔发送
    public static void sendLog() {
        // A default of 0 means the first call, or a call after the key is cleared, always passes
        // the check.
        long lastSendTime = MmkvUtil.getLong("logintervaltime", 0L);
        long intervalTime = System.currentTimeMillis() - lastSendTime;
        // Example: with logIntervalTime 60, a send happens only if more than 60000 ms have passed
        // since the stored time.
        if (intervalTime > AppConfig.logIntervalTime * 1000L) {
            // Stored before the upload is queued and whatever its outcome, so even a failed
            // upload, or one dropped because the executor is null, starts a new full interval.
            MmkvUtil.setLong("logintervaltime", System.currentTimeMillis());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // false leaves the device identifiers out of this upload.
                        sendAppLog(false);
                    } catch (Exception e) {
                        SdkUMManager.onError(e, LogManager.class.getSimpleName() + "-sendAppLog");
                    }
                }
            };
            if (executor != null) {
                executor.execute(runnable);
            }
            // Runs each time the interval check passes, right after queuing the upload and not
            // after it finishes.
            SansManager.clearJobS();
        }
    }

}
