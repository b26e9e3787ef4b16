package com.lorroza.cus.client.pub.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.android.fpvis.StandInTestBase;
import com.lorroza.cus.client.pub.entity.PubData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The data channel's branches through the app's own PubCommonServiceImpl. */
public class ProtocolTest extends StandInTestBase {

    private static Map<String, Object> login(String phone, String password) {
        Map<String, Object> req = new HashMap<>();
        req.put("terinalCode", phone);
        req.put("Qpassword", password);
        req.put("sqlType", "proc");
        req.put("sqlKey", "proc_login_lafp_client");
        return req;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> row(PubData pd) {
        return ((List<Map<String, Object>>) pd.getData().get("LIST")).get(0);
    }

    @Test
    public void loginWithRightWrongAndInitialPassword() {
        PubCommonServiceImpl service = new PubCommonServiceImpl();
        PubData ok = service.login(login("13800000001", "123456"));
        assertEquals("1", row(ok).get("QCODE"));
        assertEquals("1001", row(ok).get("QEMPID"));
        assertEquals(2.0, row(ok).get("ROLE_TAG"));
        assertNotNull(ok.getSessionId());
        assertEquals("0", row(service.login(login("13800000001", "654321"))).get("QCODE"));
        assertEquals("2", row(service.login(login("13800000003", "111111"))).get("QCODE"));
    }

    @Test
    public void staleSessionKeyMakesTheClientHandshakeAgain() {
        PubCommonServiceImpl service = new PubCommonServiceImpl();
        assertEquals("1", row(service.login(login("13800000002", "123456"))).get("QCODE"));
        int handshakes = server.handshakes();
        server.forgetSessions();
        assertEquals("1", row(service.login(login("13800000002", "123456"))).get("QCODE"));
        assertEquals(handshakes + 1, server.handshakes());
    }

    @Test
    public void aSessionKeyRefusedAgainAfterTheNewHandshakeIsReported() {
        PubCommonServiceImpl service = new PubCommonServiceImpl();
        assertEquals("1", row(service.login(login("13800000002", "123456"))).get("QCODE"));
        int handshakes = server.handshakes();
        server.setKeyMismatch(true);
        try {
            assertEquals("81", service.login(login("13800000002", "123456")).getCode());
            assertEquals(handshakes + 1, server.handshakes());
        } finally {
            server.setKeyMismatch(false);
        }
    }

    @Test
    public void refusedHandshakeIsReportedAsCode98() {
        int handshakes = server.handshakes();
        server.setDayOffset(3); // the client's day key is now three days off the server's
        try {
            PubData pd = new PubCommonServiceImpl().login(login("13800000001", "123456"));
            assertEquals("98", pd.getCode());
            assertEquals(handshakes, server.handshakes());
        } finally {
            server.setDayOffset(0);
        }
    }
}
