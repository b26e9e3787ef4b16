/*
 * Sends encrypted requests to an upgrade server and returns the decoded PubData or PubDataList.
 * The public methods run the call on a new thread and post the result to the caller's Handler with
 * what set to the given value. Each request is turned into JSON, gets a sessionId field and an
 * OPER.NAME code, and then goes through post. post fetches the session key, logging in again
 * through relogin when it is empty, then AES-encrypts the body, mixes it with the stored sid and
 * sends it through doPost. The session key and sid are kept in the "SSID_UPGRADE" preferences
 * file. The stored key is itself encrypted under getDKey, which depends on the current time
 * string.
 */
package com.android.hjx.rxupgrade;

import android.os.Handler;
import android.os.Message;

import com.android.hjx.rxlog.bean.LogType;
import com.android.hjx.rxupgrade.bean.PubData;
import com.android.hjx.rxupgrade.bean.PubDataList;
import com.android.hjx.rxupgrade.retrofit.DataService;
import com.android.hjx.rxupgrade.retrofit.UpgradeRetrofitUtil;
import com.android.hjx.rxupgrade.util.AESUtil;
import com.android.hjx.rxupgrade.util.ConfusionStrUtil;
import com.android.hjx.rxupgrade.util.JsonTool;
import com.android.hjx.rxupgrade.util.XmlUtil;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;

import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;

public class PubRetrofitServiceImpl {
    String TAG = getClass().getSimpleName();


    /**
     * Sends whatever login(req) returns as the message object, without the null substitution that
     * loadData and loadDataList perform.
     */
    public void login(final Map req, final Handler myHandler, final int whatValue) {
        new Thread() {
            public void run() {
                PubData pd = login(req);
                Message msg = myHandler.obtainMessage();
                msg.obj = pd;
                msg.what = whatValue;
                myHandler.sendMessage(msg);
            }
        }.start();

    }


    private PubData login(Map map) {

        return login(XmlUtil.obj2JSON(map));
    }

    private PubData login(String reqxml) {
        LogUtils.d(TAG, "请求的报文reqxml=" + reqxml);
        String str = addSessionId(reqxml);
        LogUtils.d(TAG, "请求的报文sessionReqxml=" + str);
        Map<String, Object> resMap = JsonTool.getMap4Json(str);
        // Tags the request as a login with the Integer 8; post compares OPER.NAME against strings
        // only, so this value takes the plain PubData parsing path.
        resMap.put("OPER.NAME", 8);
        return post(resMap);
    }

    public void loadData(final Map req, final Handler myHandler, final int whatValue) {
        new Thread() {
            public void run() {
                PubData pd = loadData(req);
                // Ensures the handler always receives a PubData object carrying the original
                // request map, even when post returned null.
                if (pd == null) {
                    pd = new PubData();

                }
                pd.setSendMap(req);
                Message msg = myHandler.obtainMessage();
                msg.obj = pd;
                msg.what = whatValue;
                myHandler.sendMessage(msg);
            }
        }.start();


    }


    private PubData loadData(Map map) {
        return loadData(XmlUtil.obj2JSON(map));
    }

    private PubData loadData(String reqxml) {
        LogUtils.i(null, TAG, "请求的报文reqxml=" + reqxml);
        String str = addSessionId(reqxml);
        LogUtils.i(null, TAG, "请求的报文sessionReqxml=" + str);
        Map<String, Object> resMap = JsonTool.getMap4Json(str);
        resMap.put("OPER.NAME", 0);
        return post(resMap);
    }

    public void loadDataList(final Map req, final Handler myHandler, final int whatValue) {
        new Thread() {
            public void run() {
                PubDataList pd = loadDataList(req);
                if (pd == null) {
                    pd = new PubDataList();

                }
                pd.setSendMap(req);
                Message msg = myHandler.obtainMessage();
                msg.obj = pd;
                msg.what = whatValue;
                // Puts whatValue in arg1 as well as what, so a handler can read it from either
                // field.
                msg.arg1 = whatValue;
                myHandler.sendMessage(msg);

            }
        }.start();

    }

    private PubDataList loadDataList(Map map) {
        return loadDataList(XmlUtil.obj2JSON(map));
    }

    private PubDataList loadDataList(String reqxml) {
        LogUtils.d(TAG, "请求的报文reqxml=" + reqxml);
        String str = addSessionId(reqxml);
        LogUtils.d(TAG, "请求的报文sessionReqxml=" + str);
        Map<String, Object> resMap = JsonTool.getMap4Json(str);
        // Uses the String "1", which is the one OPER.NAME value that makes post parse the reply as
        // a PubDataList and wrap its list under the "list" key.
        resMap.put("OPER.NAME", "1");

        // post hands the list back inside a PubData, so the code below unpacks it into a
        // PubDataList again.
        PubData pd = post(resMap);
        PubDataList pdl = new PubDataList();
        if (pd != null) {
            pdl.setCode(pd.getCode());

            pdl.setPage(pd.getPage());

            if (pd.getData() != null && pd.getData().containsKey("list")) {
                if ("-1".equals(pd.getCode())) {
                }
                pdl.setData((List) pd.getData().get("list"));
            }
        } else {
            // A null result from post becomes code "01" with no data.
            pdl.setCode("01");
        }

        return pdl;
    }


    /**
     * Splices a sessionId field in place of the opening brace: "{\"a\":1}" becomes
     * "{\"sessionId\":\"null\",\"a\":1}" because a null reference concatenates as the text null.
     * Input that is null or one character long yields just that field closed with a brace.
     */
    private String addSessionId(String xml) {
        String str = "{\"sessionId\":\"" + null
                + "\"";
        if (xml != null && xml.length() > 1) {
            str += ("," + xml.substring((1)));

        } else {
            str += ("}");
        }
        return str;
    }

    /**
     * Yields an empty string when nothing is stored or decryption throws, and post treats an empty
     * result as a signal to log in again.
     */
    private String getTKey() {
        String key;
        try {
            key = SPUtils.getInstance("SSID_UPGRADE").getString("tkey");
            if (EmptyUtils.isNotEmpty(key)) {
                // Decrypts with the key getDKey builds at read time; once the leading time
                // characters differ from those used when the key was stored, a different key is
                // used.
                key = AESUtil.decrypt(key, getDKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(LogType.LEVEL_TC, TAG, e.getMessage());
            key = "";
        }
        return key;
    }

    /**
     * setTKey("") is used by post to discard the session key; the next getTKey then returns empty,
     * whether decryption gives an empty string or fails.
     */
    private void setTKey(String tKey) {
        try {
            SPUtils.getInstance("SSID_UPGRADE").put("tkey", AESUtil.encrypt(tKey, getDKey()));

        } catch (Exception e) {
            e.printStackTrace();

            LogUtils.e(LogType.LEVEL_TC, TAG, e.getMessage());
        }
    }

    /**
     * Appends the first eight characters of the current time string to UpgradeInit.cryptogram,
     * then pads with '0' up to 16 characters. For example, a 4-character cryptogram gives 12
     * characters plus 4 zeros; a result already 16 or longer is left as is.
     */
    private String getDKey() {
        String dkey = UpgradeInit.cryptogram + TimeUtils.getNowStringSc().substring(0, 8);
        // 不足16位时补0
        dkey += dkey.length() < 16 ? String.format("%1$0" + (16 - dkey.trim().length()) + "d", 0) : "";
        return dkey;
    }

    private String getSid() {
        String sid;
        sid = SPUtils.getInstance("SSID_UPGRADE").getString("sid");
        return sid;
    }

    private void setSid(String sid) {
        try {
            SPUtils.getInstance("SSID_UPGRADE").put("sid", sid);

        } catch (Exception e) {
            e.printStackTrace();

            LogUtils.e(LogType.LEVEL_TC, TAG, e.getMessage());
        }
    }


    /**
     * Returns either the parsed server reply or a PubData error: "90" for client-side exceptions,
     * "98" with the server message when relogin fails, or the server's msgCode and content when
     * the session key cannot decrypt the reply.
     */
    private PubData post(Map<String, Object> reqMap) {
        String xml = null;
        PubData resPd = null;
        try {
            Object vedio = null;
            // A "VEDIO" entry is taken out of the map so it is not encrypted with the body; it is
            // sent alongside the encrypted text under key "B".
            if ("9".equals(reqMap.get("OPER.NAME"))) {
                vedio = reqMap.get("VEDIO");
                reqMap.remove("VEDIO");

            }
            String tmpKey = getTKey();
            // Remembers whether this call already logged in, so the retry below happens at most
            // once.
            boolean relogged = EmptyUtils.isEmpty(tmpKey);
            if (relogged) {
                String str2 = relogin();
                // relogin returns "90" for a local exception, "0" for success, and otherwise the
                // server's error text, which is passed on under code "98".
                if ("90".equals(str2)) {
                    resPd = new PubData();
                    resPd.setCode("90");
                    resPd.setMsg("客户端异常!");
                    return resPd;
                } else if (!"0".equals(str2)) {
                    resPd = new PubData();
                    resPd.setCode("98");
                    resPd.setMsg(str2);
                    return resPd;
                } else {
                    // Reads the key again because relogin has just stored a fresh one.
                    tmpKey = getTKey();
                }
            }


            String m = AESUtil.encrypt(JsonTool.obj2JSON(reqMap), tmpKey);

            // The encrypted body is combined with the stored sid before sending; relogin stores
            // the sid, so it must have run at least once.
            m = ConfusionStrUtil.encryptionStrs(getSid(), m);

            if (vedio != null) {
                Map<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("A", m);
                jsonMap.put("B", vedio);
                m = JsonTool.obj2JSON(jsonMap);
                xml = doPost(m);
            } else {
                xml = doPost(m);
            }

            // doPost returns an empty string, not null, on IOException, so an empty reply still
            // enters this block and any failure lands in the generic catch.
            if (xml != null) {
                try {
                    xml = AESUtil.decrypt(xml, getTKey());
                    LogUtils.d(TAG, "decrypt xml=" + xml);
                    System.out.println("decrypt xml=" + xml);
                } catch (BadPaddingException e) {
                    // 会话密钥无法解密时改用日期密钥解析错误报文
                    xml = AESUtil.decrypt(xml, getDKey());
                    // Error replies are encrypted with the time-based key, so they are read here,
                    // with the first and last characters stripped before the JSON is parsed.
                    Map<String, Object> jsonMap = JsonTool.getMap4Json(xml.substring(1, xml.length() - 1));

                    // A msgCode starting with "8" clears the session key and recurses. The second
                    // call finds the key empty, logs in with relogged set to true, and so cannot
                    // loop a second time.
                    if (String.valueOf(jsonMap.get("msgCode")).startsWith("8") && !relogged) {
                        setTKey("");
                        return post(reqMap);
                    } else {
                        resPd = new PubData();
                        resPd.setCode(String.valueOf(jsonMap.get("msgCode")));
                        resPd.setMsg(String.valueOf(jsonMap.get("content")));
                        resPd.setData(null);
                        return resPd;
                    }

                }

                LogUtils.d(TAG, "返回的报文xml=" + xml);

                // Drops the first and last characters of the decrypted reply before parsing it as
                // JSON.
                xml = xml.substring(1, xml.length() - 1);
                if ("1".equals(reqMap.get("OPER.NAME"))) {
                    PubDataList plist = (PubDataList) JsonTool.getObject4JsonString(xml, PubDataList.class);
                    resPd = new PubData();
                    if (plist != null) {
                        resPd.setCode(plist.getCode());

                        resPd.setPage(plist.getPage());

                        resPd.setMsg(plist.getMsg());

                        Map<String, Object> jsonMap = new HashMap<>();
                        jsonMap.put("list", plist.getData());
                        resPd.setData(jsonMap);
                    }

                } else {
                    // Other OPER.NAME values, including the Integers 0 and 8, parse straight into
                    // PubData; a null parse result is returned as null.
                    resPd = (PubData) JsonTool.getObject4JsonString(xml, PubData.class);
                }

            }

        } catch (IOException e) {

            e.printStackTrace();
            // Every exception type ends in the same "90" client-error response, so callers cannot
            // tell them apart by code.
            resPd = new PubData();
            resPd.setCode("90");
            resPd.setMsg("客户端异常!");
        } catch (XmlPullParserException e) {

            e.printStackTrace();
            resPd = new PubData();
            resPd.setCode("90");
            resPd.setMsg("客户端异常!");
        } catch (Exception e) {

            e.printStackTrace();
            resPd = new PubData();
            resPd.setCode("90");
            resPd.setMsg("客户端异常!");
        }
        return resPd;
    }


    /**
     * Sends characters 2 to 7 of the current time string, encrypted with getDKey, and decrypts the
     * reply with a freshly built getDKey.
     */
    private String relogin() {
        String str = "";
        try {
            str = TimeUtils.getNowStringSc().substring(2, 8);
            String key = getDKey();
            str = AESUtil.encrypt(str, key);
            String xml = doPost(str);
            if (xml != null) {
                LogUtils.d(TAG, "返回的报文xml=" + xml);
                key = getDKey();
                xml = AESUtil.decrypt(xml, key);

                // A reply wrapped in braces is an error object, and its content field is returned
                // to post as the failure text.
                if (xml.startsWith("{") && xml.endsWith("}")) {
                    Map<String, Object> jsonMap = JsonTool.getMap4Json(xml);
                    str = String.valueOf(jsonMap.get("content"));
                } else {

                    // Otherwise the reply is split into the sid at index 0 and the base session
                    // key at index 1.
                    List<String> list = ConfusionStrUtil.decryptionStr(xml);
                    setSid(list.get(0));
                    String tKey = list.get(1);
                    // substring(2, 8) gives six characters and substring(5) keeps the last one, so
                    // the stored key is the base key plus the character at index 7 of the time
                    // string.
                    setTKey(tKey + TimeUtils.getNowStringSc().substring(2, 8).substring(5));
                    str = "0";
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            str = "90";
        } catch (Exception e) {
            e.printStackTrace();
            str = "90";
        }
        return str;
    }


    /**
     * Returns the raw response body, or an empty string if the request throws IOException.
     */
    private String doPost(String reqxml) {
        String returenxml = "";
        DataService apkService = UpgradeRetrofitUtil.createService(DataService.class);
        Call<ResponseBody> call = apkService.doThePost(reqxml);
        try {
            returenxml = call.execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returenxml;
    }


}
