// Stand-in for the iERP gateway server, which cannot be had: a Thrift server on 127.0.0.1 and
// Constants.PORT for the app's Gateway service. It refuses a request whose sign does not match,
// serves the rbac login, ents, agree and init/password/change from the accounts file (state kept
// in memory), and keeps what any other url is posted or put, for get, query and delete.
package gateway;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selmezo.ierp.networking.thrift.Gateway;
import com.selmezo.ierp.networking.thrift.GatewayException;
import com.selmezo.ierp.networking.thrift.Header;
import com.selmezo.ierp.networking.utils.Constants;
import com.selmezo.ierp.networking.utils.SignUtils;

import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;

import java.io.FileReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GatewayServer implements Gateway.Iface {
    public static final String ACCOUNTS_FILE = "stubs/gateway/accounts.json";

    private final Gson gson = new Gson();
    private final List<JsonObject> accounts;
    private final Map<String, JsonElement> store = new ConcurrentHashMap<>();

    public GatewayServer(String accountsFile) throws Exception {
        try (Reader reader = new FileReader(accountsFile)) {
            accounts = gson.fromJson(reader, new TypeToken<List<JsonObject>>() {}.getType());
        }
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? args[0] : ACCOUNTS_FILE);
        System.out.println("Gateway stand-in listening on 127.0.0.1:" + Constants.PORT);
        Thread.currentThread().join();
    }

    /** Listens at once and serves on a daemon thread until the server is stopped. */
    public static TServer start(String accountsFile) throws Exception {
        TServerSocket socket = new TServerSocket(new InetSocketAddress("127.0.0.1", Constants.PORT));
        TServer server = new TThreadPoolServer(new TThreadPoolServer.Args(socket)
                .processor(new Gateway.Processor<>(new GatewayServer(accountsFile))));
        Thread thread = new Thread(server::serve);
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    @Override
    public synchronized String invoke(Header header, String body) throws GatewayException {
        if (!SignUtils.encodeSign(header, Constants.APP_SECRET).equals(header.getSign())) {
            throw new GatewayException("401", "Invalid sign");
        }
        JsonElement json = JsonParser.parseString(body);
        JsonObject params = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        String url = header.getUrl();
        switch (url) {
            case "http://rbac-api/app/user/login":
                JsonObject account = find("username", params);
                if (account == null || !account.get("password").equals(params.get("password"))) {
                    return error("20001", "Wrong username or password");
                }
                account.addProperty("token", UUID.randomUUID().toString());
                JsonObject auth = new JsonObject();
                for (String key : new String[] {"token", "accountCode", "accountName", "isChangedInitPwd", "agreed"}) {
                    auth.add(key, account.get(key));
                }
                return success(auth);
            case "http://rbac-api/app/user/ents":
                account = find("accountCode", params);
                return account == null ? error("20002", "No such account") : success(account.get("ents"));
            case "http://rbac-api/app/user/agree":
                account = find("accountCode", params);
                if (account == null) {
                    return error("20002", "No such account");
                }
                account.addProperty("agreed", true);
                return success(null);
            case "http://rbac-api/app/user/init/password/change":
                account = find("accountCode", params);
                if (account == null) {
                    return error("20002", "No such account");
                }
                account.add("password", params.get("newPassword"));
                account.addProperty("isChangedInitPwd", true);
                return success(null);
            default:
                switch (header.getMethod()) {
                    case "post":
                    case "put":
                        store.put(url, json);
                        return success(json);
                    case "delete":
                        return store.remove(url) == null ? error("404", "Not found: " + url) : success(null);
                    default:
                        return store.containsKey(url) ? success(store.get(url)) : error("404", "Not found: " + url);
                }
        }
    }

    private JsonObject find(String key, JsonObject params) {
        for (JsonObject account : accounts) {
            if (account.get(key).equals(params.get(key))) {
                return account;
            }
        }
        return null;
    }

    private String success(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("success", true);
        result.add("data", data);
        return gson.toJson(result);
    }

    private String error(String errCode, String errMsg) {
        JsonObject result = new JsonObject();
        result.addProperty("success", false);
        result.addProperty("errCode", errCode);
        result.addProperty("errMsg", errMsg);
        return gson.toJson(result);
    }
}
