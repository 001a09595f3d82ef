/*
 * Each verb method calls invoke with its own method name. invoke opens a fresh socket, reads the
 * current Auth, builds and signs a Header, sends the params as JSON and returns the gateway's
 * reply string. Gateway refusals become NetworkingException with the gateway's code, and transport
 * failures become NETWORK_ERROR. The socket is closed in every case. AuthApplication must have run
 * onCreate before the first call.
 */
package com.selmezo.ierp.networking;

import com.google.gson.Gson;
import com.selmezo.ierp.networking.data.Auth;
import com.selmezo.ierp.networking.thrift.Gateway;
import com.selmezo.ierp.networking.thrift.GatewayException;
import com.selmezo.ierp.networking.thrift.Header;
import com.selmezo.ierp.networking.utils.Constants;
import com.selmezo.ierp.networking.utils.SignUtils;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TSocket;

/**
 * Sends each request to the gateway over Thrift with a signed Header that carries the saved auth.
 * The host is Constants.SERVER_PROD unless the system property "ierp.server" names another.
 */
public class Networking {
    public static final String NETWORK_ERROR = "NETWORK_ERROR";

    /**
     * volatile makes the double-checked locking in getSharedInstance publish a fully built
     * instance.
     */
    private static volatile Networking sharedInstance;

    private Networking() {
    }

    public static Networking getSharedInstance() {
        if (sharedInstance == null) {
            synchronized (Networking.class) {
                if (sharedInstance == null) {
                    sharedInstance = new Networking();
                }
            }
        }
        return sharedInstance;
    }

    public String get(String url, Object params) {
        return invoke("get", url, params);
    }

    public String post(String url, Object params) {
        return invoke("post", url, params);
    }

    public String put(String url, Object params) {
        return invoke("put", url, params);
    }

    public String query(String url, Object params) {
        return invoke("query", url, params);
    }

    public String delete(String url, Object params) {
        return invoke("delete", url, params);
    }

    private String invoke(String method, String url, Object params) {
        TSocket socket = null;
        try {
            // Every call opens its own connection, so threads share no connection state; TIME_OUT
            // is the timeout given to this socket.
            socket = new TSocket(System.getProperty("ierp.server", Constants.SERVER_PROD), Constants.PORT, Constants.TIME_OUT);
            socket.open();
            Auth auth = AuthApplication.getSharedInstance().getAuth();
            Header header = new Header();
            header.setAccountCode(auth.getAccountCode());
            header.setToken(auth.getToken());
            header.setEntCode(auth.getEntCode());
            header.setUserCode(auth.getUserCode());
            header.setPostCode(auth.getPostCode());
            header.setAppId(Constants.APP_ID);
            header.setTime(String.valueOf(System.currentTimeMillis()));
            header.setUrl(url);
            header.setMethod(method);
            // The ip is the local address of the open socket, so open must come first.
            header.setIp(socket.getSocket().getLocalAddress().getHostAddress());
            // The sign is computed from the header as filled so far, so it is the last field set.
            header.setSign(SignUtils.encodeSign(header, Constants.APP_SECRET));
            return new Gateway.Client(new TBinaryProtocol(socket)).invoke(header, new Gson().toJson(params));
        } catch (GatewayException e) {
            // Caught before TException, so the gateway's own code reaches the caller instead of
            // NETWORK_ERROR.
            throw new NetworkingException(e.getCode(), e.getMessage());
        } catch (TException e) {
            throw new NetworkingException(NETWORK_ERROR, e.getMessage());
        } finally {
            // socket is still null if the constructor threw, hence the check.
            if (socket != null) {
                socket.close();
            }
        }
    }
}
