/*
 * Sends the authentication requests to the server. Each method builds a parameter map and hands a
 * task to the network executor. That task runs a blocking networking query, parses the JSON reply
 * into an InvokeResult with Gson and passes it to the callback, so callbacks run on the executor
 * thread, not on the caller's thread.
 */
package com.selmezo.ierp.networking.data.auth;

import com.selmezo.ierp.networking.InvokeResult;
import com.selmezo.ierp.networking.Networking;
import com.selmezo.ierp.networking.data.Auth;
import com.selmezo.ierp.networking.data.Ent;
import com.selmezo.ierp.networking.utils.AppExecutors;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthRemoteDataSource implements AuthDataSource {
    /**
     * volatile lets the double-checked lock in getSharedInstance publish a fully built instance;
     * without it, another thread could see a non-null reference to an object that is not yet
     * constructed.
     */
    private static volatile AuthRemoteDataSource sharedInstance;
    
    /**
     * Created once per instance; because of the private constructor and the singleton, all
     * requests share these executors.
     */
    private AppExecutors appExecutors = new AppExecutors();
    
    public static AuthRemoteDataSource getSharedInstance() {
        if (sharedInstance == null) {
            synchronized (AuthRemoteDataSource.class) {
                if (sharedInstance == null) {
                    sharedInstance = new AuthRemoteDataSource();
                }
            }
        }
        return sharedInstance;
    }
    
    public Networking networking() {
        return Networking.getSharedInstance();
    }
    
    private AuthRemoteDataSource() {
    }
    
    @Override
    public void signIn(String username,
                       String password,
                       GetAuthCallback callback) {
        Runnable runnable = () -> {
            Map<String, Object> postParam = new HashMap<>();
            postParam.put("username", username);
            postParam.put("password", password);
            String authResponse = networking().query("http://rbac-api/app/user/login", postParam);
            // An anonymous TypeToken subclass keeps the generic type InvokeResult<Auth> at
            // runtime, so Gson builds an Auth for the data field instead of a generic map.
            Type type = new TypeToken<InvokeResult<Auth>>() {}.getType();
            InvokeResult<Auth> result = new Gson().fromJson(authResponse, type);
            callback.onAuthLoaded(result);
        };
        // execute returns immediately; the callback fires later on the network thread, once the
        // query and parsing have finished.
        appExecutors.networkIO().execute(runnable);
    }
    
    @Override
    public void initialEnts(String accountCode, int authState, GetEntsCallBack callBack) {
        Runnable runnable = () -> {
            Map<String, Object> postParam = new HashMap<>();
            postParam.put("accountCode", accountCode);
            postParam.put("authState", authState);
            String entsResponse = networking().query("http://rbac-api/app/user/ents", postParam);
            Type type = new TypeToken<InvokeResult<List<Ent>>>() {}.getType();
            InvokeResult<List<Ent>> result = new Gson().fromJson(entsResponse, type);
            callBack.onEntsLoaded(result);
        };
        appExecutors.networkIO().execute(runnable);
    }
    
    @Override
    public void agree(String accountCode, GetAgreeCallBack callBack) {
        Runnable runnable = () -> {
            Map<String, Object> postParam = new HashMap<>();
            postParam.put("accountCode", accountCode);
            String agreeResponse = networking().query("http://rbac-api/app/user/agree", postParam);
            // Parsed with the raw class, so any data in the reply is not turned into a typed
            // object; the repository only reads the success and error fields of this result.
            InvokeResult result = new Gson().fromJson(agreeResponse, InvokeResult.class);
            callBack.onAgreeLoaded(result);
        };
        appExecutors.networkIO().execute(runnable);
    }
    
    @Override
    public void modifyInitialPassword(String accountCode,
                                      String password,
                                      ModifyInitialPasswordCallBack callBack) {
        Runnable runnable = () -> {
            Map<String, Object> postParam = new HashMap<>();
            postParam.put("accountCode", accountCode);
            postParam.put("newPassword", password);
            String pwdModifyResponse = networking().query("http://rbac-api/app/user/init/password/change", postParam);
            InvokeResult result = new Gson().fromJson(pwdModifyResponse, InvokeResult.class);
            callBack.onInitialPasswordLoaded(result);
        };
        appExecutors.networkIO().execute(runnable);
    }
}
