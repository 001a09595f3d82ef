/*
 * Runs the auth and networking React modules end to end against a local Thrift gateway, which is
 * started before each test and stopped after it. Modules are reached through a started React
 * screen and driven with TestPromise. Each test checks the promise outcome and what
 * AuthApplication keeps after restart, which re-runs onCreate to reload the saved preferences. The
 * last two tests call Gateway and SignUtils directly to check the sign rules.
 */
package com.selmezo.ierp;

import static com.selmezo.ierp.ScreensTest.module;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.facebook.react.bridge.DynamicFromObject;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.selmezo.ierp.networking.AuthApplication;
import com.selmezo.ierp.networking.data.Auth;
import com.selmezo.ierp.networking.thrift.Gateway;
import com.selmezo.ierp.networking.thrift.GatewayException;
import com.selmezo.ierp.networking.thrift.Header;
import com.selmezo.ierp.networking.utils.Constants;
import com.selmezo.ierp.networking.utils.MD5;
import com.selmezo.ierp.networking.utils.SignUtils;
import com.selmezo.ierp.rn.AuthRepositoryModule;
import com.selmezo.ierp.rn.NetworkingManagerModule;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.TreeMap;

import gateway.GatewayServer;

/** Jobs 5 to 8, as JavaScript calls them, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GatewayJobsTest {
    private TServer gateway;
    private AuthRepositoryModule auth;

    @Before
    public void setUp() throws Exception {
        // The gateway must be serving on Constants.PORT before any module call;
        // gatewayRefusesWrongSign connects there directly.
        gateway = GatewayServer.start(GatewayServer.ACCOUNTS_FILE);
        // The app's modules exist once a React screen has started.
        Robolectric.buildActivity(com.selmezo.ierp.activity.ReactNativeActivity.class).setup();
        auth = module(AuthRepositoryModule.class);
    }

    /** Waits until the listening socket is released, so that the port is free again. */
    @After
    public void stopGateway() throws InterruptedException {
        gateway.stop();
        // The replacement server in savedAuthChangesAndSignOutSurviveRestart calls this mid-test
        // for the same reason, before binding the same port.
        while (gateway.isServing()) {
            Thread.sleep(10);
        }
    }

    private TestPromise signIn(String username, String password) throws InterruptedException {
        TestPromise promise = new TestPromise();
        auth.signIn(username, password, promise);
        return promise.await();
    }

    /**
     * Re-running onCreate rebuilds Auth from the preferences alone, so a value survives here only
     * if save wrote it.
     */
    private static Auth restart() {
        AuthApplication.getSharedInstance().onCreate();
        return AuthApplication.getSharedInstance().getAuth();
    }

    @Test
    public void readyAccountSignsInWithDefaultEnterprise() throws Exception {
        // A ready account gets its default enterprise straight from sign-in and can reach the main
        // screen without further steps.
        ReadableMap result = (ReadableMap) signIn("admin", "admin123").value;
        assertEquals("E02", result.getString("entCode"));
        assertEquals("Selmezo Works", result.getString("entName"));
        assertEquals("admin", result.getString("accountName"));
        assertEquals("E02", restart().getEntCode());
        assertTrue(AuthApplication.getSharedInstance().isShowMainScreen());
    }

    @Test
    public void newAccountAgreesAndChangesInitialPasswordToBecomeReady() throws Exception {
        ReadableMap result = (ReadableMap) signIn("newbie", "init123").value;
        // A new account comes back without an enterprise and with isChangedInitPwd false.
        assertNull(result.getString("entCode"));
        assertFalse(result.getBoolean("isChangedInitPwd"));

        TestPromise agreed = new TestPromise();
        auth.agree(agreed);
        assertTrue(((ReadableMap) agreed.await().value).getBoolean("agreed"));
        // Agreeing alone is not enough: isShowMainScreen needs the token and both flags.
        assertFalse(AuthApplication.getSharedInstance().isShowMainScreen());

        TestPromise changed = new TestPromise();
        auth.modifyInitialPassword("fresh-pw", changed);
        assertNull(changed.await().code);
        assertTrue(AuthApplication.getSharedInstance().isShowMainScreen());
        assertEquals("E03", restart().getEntCode());

        // The old password now fails with 20001, and the new one signs in to the same enterprise.
        assertEquals("20001", signIn("newbie", "init123").code);
        assertEquals("E03", ((ReadableMap) signIn("newbie", "fresh-pw").value).getString("entCode"));
    }

    @Test
    public void wrongPasswordRejectsWithGatewayError() throws Exception {
        TestPromise promise = signIn("admin", "nope");
        // The gateway's errCode and errMsg arrive unchanged as the rejection's code and message.
        assertEquals("20001", promise.code);
        assertEquals("Wrong username or password", promise.message);
        assertFalse(AuthApplication.getSharedInstance().isShowMainScreen());
    }

    @Test
    public void savedAuthChangesAndSignOutSurviveRestart() throws Exception {
        signIn("admin", "admin123");
        // Each change is saved at once, so restart must see both the post and the enterprise.
        auth.changePostCode("P7");
        auth.changeAuthEnt("E01", "Selmezo Trading", "U01", "Ada Admin");
        Auth saved = restart();
        assertEquals("P7", saved.getPostCode());
        assertEquals("E01", saved.getEntCode());
        assertEquals("Selmezo Trading", saved.getEntName());

        stopGateway();
        Header[] seen = new Header[1];
        // A bare server that records the Header shows which saved fields Networking actually
        // sends.
        gateway = new TSimpleServer(new TServer.Args(new TServerSocket(new InetSocketAddress("127.0.0.1", Constants.PORT)))
                .processor(new Gateway.Processor<>((header, body) -> {
                    seen[0] = header;
                    return "{}";
                })));
        // serve blocks, so it runs on its own thread.
        new Thread(gateway::serve).start();
        module(NetworkingManagerModule.class).get("http://demo-api/notes", new DynamicFromObject(null), new TestPromise());
        assertEquals("P7", seen[0].getPostCode());
        assertEquals("U01", seen[0].getUserCode());
        // The token from sign-in travels unchanged alongside the changed post and user codes.
        assertEquals(saved.getToken(), seen[0].getToken());

        // signOut keeps only the account name, so after restart the token is null and the account
        // is still admin.
        auth.signOut();
        saved = restart();
        assertFalse(AuthApplication.getSharedInstance().isShowMainScreen());
        assertNull(saved.getToken());
        assertEquals("admin", saved.getAccountName());
    }

    @Test
    public void networkingManagerKeepsPostedDataAndRejectsWhenGatewayIsDown() throws Exception {
        signIn("admin", "admin123");
        NetworkingManagerModule networking = module(NetworkingManagerModule.class);
        String url = "http://demo-api/notes";
        TestPromise posted = new TestPromise();
        networking.post(url, new DynamicFromObject(JavaOnlyMap.of("title", "hello", "count", 2.0)), posted);
        // The reply echoes the posted map with its keys sorted, and count 2.0 comes back as 2.
        assertEquals("{\"success\":true,\"data\":{\"count\":2,\"title\":\"hello\"}}", posted.await().value);

        TestPromise got = new TestPromise();
        networking.get(url, new DynamicFromObject(null), got);
        assertEquals(posted.value, got.await().value);

        networking.delete(url, new DynamicFromObject(null), new TestPromise());
        TestPromise gone = new TestPromise();
        networking.query(url, new DynamicFromObject(null), gone);
        // After delete, query still resolves: the 404 is an errCode inside the JSON body, not a
        // rejection.
        assertTrue(((String) gone.await().value).contains("\"errCode\":\"404\""));

        // With the gateway stopped, the connection fails as a TException, which Networking reports
        // as NETWORK_ERROR.
        stopGateway();
        TestPromise down = new TestPromise();
        networking.get(url, new DynamicFromObject(null), down);
        assertEquals("NETWORK_ERROR", down.await().code);
        assertNotNull(down.message);
    }

    @Test
    public void gatewayRefusesWrongSign() throws Exception {
        Header header = new Header();
        header.setAppId(Constants.APP_ID);
        header.setUrl("http://demo-api/notes");
        header.setMethod("get");
        // Signed with a secret other than APP_SECRET, so the gateway's check must fail.
        header.setSign(SignUtils.encodeSign(header, "other secret"));
        try (TSocket socket = new TSocket("127.0.0.1", Constants.PORT)) {
            socket.open();
            new Gateway.Client(new TBinaryProtocol(socket)).invoke(header, "{}");
            fail("a wrong sign was served");
        } catch (GatewayException e) {
            // A sign mismatch comes back as GatewayException code 401, not as a transport error.
            assertEquals("401", e.getCode());
        }
    }

    @Test
    public void signLeavesOutEmptyValuesSignAndKeySortsKeysAndAppendsSecret() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("url", "u");
        params.put("appId", "a");
        params.put("token", "");
        params.put("time", null);
        params.put("sign", "s");
        params.put("key", "k");
        // The empty token, the null time, sign and key are dropped. The rest are joined in key
        // order with &, and &key=secret is appended before hashing, giving
        // appId=a&url=u&key=secret.
        assertEquals(MD5.encode("appId=a&url=u&key=secret"), SignUtils.encodeSign(params, "secret"));
        // Pins MD5.encode to lowercase hex of 32 characters for a fixed input.
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", MD5.encode("secret"));
        try {
            // An empty secret throws instead of signing.
            SignUtils.encodeSign(params, "");
            fail("an empty secret signed");
        } catch (RuntimeException expected) {
        }
    }
}
