/*
 * Sends encrypted requests to one server endpoint and turns the replies into PubData or
 * PubDataList. The public load, update and login methods parse the request into a map, stamp an
 * OPER.NAME code on it and pass it to post. post takes the stored tkey, or calls relogin first
 * when it is empty. It then AES-encrypts the JSON with that key, mixes in the sid, sends it
 * through doPost and decrypts the reply. relogin and post read and write the sid and tkey held by
 * CrashApplication, so every call on this service shares that session state.
 */
package com.lorroza.cus.client.pub.service;

import android.os.Handler;
import android.os.Message;

import com.android.hjx.rxlog.bean.LogType;
import com.blankj.utilcode.util.LogUtils;
import com.lorroza.cus.client.pub.entity.PubData;
import com.lorroza.cus.client.pub.entity.PubDataList;
import com.lorroza.cus.client.pub.ui.IActivityUI;
import com.lorroza.cus.client.pub.util.AESUtil;
import com.lorroza.cus.client.pub.util.ConfusionStrUtil;
import com.lorroza.cus.client.pub.util.CrashApplication;
import com.lorroza.cus.client.pub.util.DateStr;
import com.lorroza.cus.client.pub.util.JsonTool;
import com.lorroza.cus.client.pub.util.Log;
import com.lorroza.cus.client.pub.util.WqUtils;
import com.lorroza.cus.client.pub.util.XmlUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 数据加载，公共类。
 */

public class PublicCommonServiceImpl {
    private String TAG = PublicCommonServiceImpl.class.getSimpleName();
    /**
     * Receives reLogin() when a list load comes back with code "-1"; it is null after the
     * no-argument constructor, and then that callback is skipped.
     */
    private IActivityUI welcomeUi;

    public PublicCommonServiceImpl() {
        super();
    }

    public PublicCommonServiceImpl(IActivityUI ui) {
        this.welcomeUi = ui;
    }

    /**
     * 无返回列表结果加载
     *
     * @param req       加载信息
     * @param handler   调用类handler
     * @param whatValue 调用类数据刷新编码
     */
    public void loadData(final Map req, final Handler handler, final int whatValue) {
        // The blocking network call runs on a new thread, and the result is posted back through
        // the caller's handler so that the handler's own thread consumes it; msg.obj is null when
        // post failed.
        new Thread() {
            public void run() {
                PubData pub = loadData(req);
                Message msg = handler.obtainMessage();
                msg.obj = pub;
                msg.what = whatValue;
                // what and arg1 both carry whatValue, so a receiver can switch on either field.
                msg.arg1 = whatValue;
                handler.sendMessage(msg);
            }
        }
                .start();
    }

    /**
     * 无返回列表结果加载
     *
     * @param map 加载信息
     * @return PubData返回通信公共实体
     */
    public PubData loadData(Map map) {
        String obj2JSON = XmlUtil.obj2JSON(map);
        return loadData(obj2JSON);
    }

    /**
     * 无返回列表结果加载
     *
     * @param reqxml 加载信息
     * @return PubData返回通信公共实体
     */
    public PubData loadData(String reqxml) {
        Map<String, Object> req = JsonTool.getMap4Json(reqxml);
        // Code 0 marks a plain load; it is put after parsing, so it overrides any OPER.NAME
        // already in the request.
        req.put("OPER.NAME", 0);
        PubData ud = post(req);
        return ud;
    }

    /**
     * 数据更新
     *
     * @param reqxml 更新信息
     * @return PubData返回通信公共实体
     */
    public PubData updateData(String reqxml) {
        Map<String, Object> req = JsonTool.getMap4Json(reqxml);
        // Code 2 marks an update; updateInfoAttachment_MD5 sends the same code.
        req.put("OPER.NAME", 2);
        return post(req);
    }

    /**
     * 登录，应答中带会话号sessionId
     *
     * @param map 登录信息
     * @return PubData返回通信公共实体
     */
    public PubData login(Map map) {
        Map<String, Object> req = JsonTool.getMap4Json(XmlUtil.obj2JSON(map));
        // Code 8 marks a login request.
        req.put("OPER.NAME", 8);
        return post(req);
    }

    /**
     * 附件分段上传：按数据更新发送（OPER.NAME 2），VEDIO（本段base64数据）随请求一起加密发送
     *
     * @param reqxml 上传信息
     * @return 服务器返回编码，"04"需重传本段，"99"失败
     */
    public String updateInfoAttachment_MD5(String reqxml) {
        Map<String, Object> req = JsonTool.getMap4Json(reqxml);
        req.put("OPER.NAME", 2);
        PubData pd = post(req);
        // post returns null on any caught exception, and that null is reported as "99".
        return pd == null ? "99" : pd.getCode();
    }

    /**
     * 列表加载
     *
     * @param req       加载信息
     * @param handler   调用类handler
     * @param whatValue 调用类数据刷新编码
     */
    public void loadDataList(final Map req, final Handler handler, final int whatValue) {
        new Thread() {
            public void run() {
                PubDataList pub = loadDataList(req);
                if (pub == null) {
                    pub = new PubDataList();
                }
                // The handler receives the original request map with the result, so it can tell
                // which request the reply answers.
                pub.setSendMap(req);
                Message msg = handler.obtainMessage();
                msg.obj = pub;
                msg.what = whatValue;
                msg.arg1 = whatValue;
                handler.sendMessage(msg);
            }
        }
                .start();
    }

    /**
     * 列表加载
     *
     * @param map 加载信息
     * @return PubDataList返回通信公共实体
     */
    public PubDataList loadDataList(Map map) {
        String obj2JSON = XmlUtil.obj2JSON(map);
        return loadDataList(obj2JSON);
    }

    /**
     * 列表加载
     *
     * @param reqxml 加载信息
     * @return PubDataList返回通信公共实体
     */
    @SuppressWarnings({"unchecked"})
    public PubDataList loadDataList(String reqxml) {
        Map<String, Object> req = JsonTool.getMap4Json(reqxml);
        // The String "1", not the integer 1, is what post compares with "1".equals to choose list
        // parsing, so the type of this value matters.
        req.put("OPER.NAME", "1");
        PubData pd = post(req);
        PubDataList pdl = new PubDataList();
        if (pd != null) {
            pdl.setCode(pd.getCode());
            pdl.setPage(pd.getPage());
            if (pd.getData() != null && pd.getData().containsKey("list")) {
                // reLogin is triggered only when the reply also carries a "list" key; post always
                // adds that key when it parses a list reply successfully.
                if ("-1".equals(pd.getCode())) {
                    if (welcomeUi != null) {
                        welcomeUi.reLogin();
                    }
                }
                pdl.setData((List<Map<String, Object>>) pd.getData().get("list"));
            }
        } else {
            // "01" means post returned null; when pd is not null but has no list, code and page
            // are copied and data stays unset.
            pdl.setCode("01");
        }
        return pdl;
    }

    /**
     * 公共的请求方法，根据请求参数的封装
     */
    private PubData post(Map<String, Object> reqxml) {
        PubData pd = null;
        try {
            Object vedio = null;
            // The value "VEDIO" is taken out before encryption, so it is sent beside the encrypted
            // body rather than inside it.
            if ("9".equals(reqxml.get("OPER.NAME"))) {
                vedio = reqxml.get("VEDIO");
                reqxml.remove("VEDIO");
            }
            String tkey = CrashApplication.getTKey();
            // relogged records whether this call had to log in again; it also limits the
            // padding-error retry further down to one attempt.
            boolean relogged = !WqUtils.isNotEmpty(tkey);
            if (relogged) {//session失效重新获取session
                String code = relogin();
                // relogin returns "90" on an exception, "0" on success and the server's message
                // text otherwise; that text becomes code "98" with the text as msg.
                if ("90".equals(code)) {//登陆公共服务器失败
                    pd = new PubData();
                    pd.setCode("90");
                    pd.setMsg("");
                    return pd;
                }
                if (!"0".equals(code)) {
                    pd = new PubData();
                    pd.setCode("98");
                    pd.setMsg(code);
                    return pd;
                }
                // The key is read again because relogin has just stored a new tkey.
                tkey = CrashApplication.getTKey();//重新获取
            }
            // The order is fixed: the JSON is AES-encrypted with tkey first, and then
            // ConfusionStrUtil mixes it with the sid.
            String bodyTxt = AESUtil.encrypt(JsonTool.obj2JSON(reqxml), tkey);
            bodyTxt = ConfusionStrUtil.encryptionStrs(CrashApplication.getSid(), bodyTxt);
            if (vedio != null) {
                Map<String, Object> tmap = new HashMap<String, Object>();
                tmap.put("", bodyTxt);
                tmap.put("", vedio);
                bodyTxt = JsonTool.obj2JSON(tmap);
            }
            String xml = null;
            // doPost returns an empty string rather than null when the status is not 200 or
            // reading fails.
            xml = doPost(bodyTxt);
            if (xml != null) {
                try {
                    xml = AESUtil.decrypt(xml, CrashApplication.getTKey());
                } catch (BadPaddingException e) {//tkey可能过期
                    e.printStackTrace();
                    xml = AESUtil.decrypt(xml, CrashApplication.getDKey());
                    // The first and last characters of the decrypted text are dropped before it is
                    // parsed as JSON, as is also done for normal replies below.
                    xml = xml.substring(1, xml.length() - 1);
                    Map<String, Object> txmap = JsonTool.getMap4Json(xml);
                    LogUtils.e(LogType.LEVEL_SC, "BadPaddingException xml = " + xml);
                    // For a msgCode starting with "8", tkey is cleared and the request is sent
                    // again. The recursive call finds an empty key, logs in again and sets
                    // relogged, so a second failure returns the server's code instead of looping.
                    if (String.valueOf(txmap.get("msgCode")).startsWith("8") && !relogged) {
                        CrashApplication.setTKey("");
                        pd = post(reqxml);
                    } else {
                        pd = new PubData();
                        pd.setCode(String.valueOf(txmap.get("msgCode")));
                        pd.setMsg(String.valueOf(txmap.get("content")));
                        pd.setData(null);
                    }
                    return pd;
                }
                xml = xml.substring(1, xml.length() - 1);
                // A list reply is parsed as PubDataList and repacked into PubData with data
                // {"list": rows}, which loadDataList unpacks again. If parsing yields null, pd
                // stays empty.
                if ("1".equals(reqxml.get("OPER.NAME"))) {
                    PubDataList plist = (PubDataList) JsonTool.getObject4JsonString(xml, PubDataList.class);
                    pd = new PubData();
                    if (plist != null) {
                        pd.setCode(plist.getCode());
                        pd.setPage(plist.getPage());
                        pd.setMsg(plist.getMsg());
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("list", plist.getData());
                        pd.setData(map);
                    }
                } else {
                    pd = (PubData) JsonTool.getObject4JsonString(xml, PubData.class);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            pd = null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            pd = null;
        } catch (Exception e) {
            e.printStackTrace();
            pd = null;
        }
        return pd;
    }

    /**
     * Logs in by sending today's yymmddStr encrypted with the day key. A decrypted reply wrapped
     * in braces is a server notice, and its content is returned. Any other reply is split into a
     * sid and a key, which are stored, and "0" is returned.
     */
    private String relogin() {
        String xml;
        try {
            String content = DateStr.yymmddStr();
            String key = CrashApplication.getDKey();
            content = AESUtil.encrypt(content, key);
            xml = doPost(content);
            if (xml != null) {
                Log.d(TAG, "" + xml);
                xml = AESUtil.decrypt(xml, CrashApplication.getDKey());
                if (xml.startsWith("{") && xml.endsWith("}")) {//服务器返回的提示信息
                    Map<String, Object> map = JsonTool.getMap4Json(xml);
                    xml = String.valueOf(map.get("content"));
                } else {//解析出sid与tkey并保存
                    List<String> keys = ConfusionStrUtil.decryptionStr(xml);
                    CrashApplication.setSid(keys.get(0));
                    xml = keys.get(1);
                    // The stored tkey is the returned key plus yymmddStr from index 5 onward, so
                    // it depends on the current date.
                    CrashApplication.setTKey(xml + DateStr.yymmddStr().substring(5));
                    xml = "0";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            xml = "90";
        } catch (Exception e) {
            e.printStackTrace();
            xml = "90";
        }
        return xml;
    }

    /**
     * post方式请求服务器
     *
     * @param content 加密过的请求字符串
     * @return 服务器返回的字符串
     */
    private String doPost(String content) {
        // Posts the content as form field "str" to getUrl() + "pubpost.do" with a 50000 ms
        // connection timeout. The body is read only on HTTP 200, and the connection is released in
        // finally on every path.
        StringBuffer response = new StringBuffer();
        String url = CrashApplication.getUrl();
        PostMethod method = new PostMethod(url + "pubpost.do");
        method.setRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        method.addParameter("str", content);
        HttpClient client = new HttpClient();
        try {
            client.getHttpConnectionManager().getParams()
                    .setConnectionTimeout(50000);
            int res = client.executeMethod(method);
            if (res == HttpStatus.SC_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        method.getResponseBodyAsStream()
                ));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a body spread over several lines is joined
                    // into one string before it is decrypted.
                    response.append(line);
                }
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            method.releaseConnection();
        }
        return response.toString();
    }
}
