/*
 * Asynchronous contract for signing in, loading the account's enterprises, agreeing to the terms
 * and changing the initial password. Each call returns at once and delivers an InvokeResult
 * through its own single-method callback. Both the remote source and the repository implement it,
 * so the repository can wrap the remote one behind the same calls.
 */
package com.selmezo.ierp.networking.data.auth;

import com.selmezo.ierp.networking.InvokeResult;
import com.selmezo.ierp.networking.data.Auth;
import com.selmezo.ierp.networking.data.Ent;

import java.util.List;

public interface AuthDataSource {
    void signIn(String username,
                String password,
                GetAuthCallback callback);
    
    void initialEnts(String accountCode, int authState, GetEntsCallBack callBack);
    
    void agree(String accountCode, GetAgreeCallBack callBack);
    
    void modifyInitialPassword(String accountCode,
                               String password,
                               ModifyInitialPasswordCallBack callBack);
    
    interface GetAuthCallback {
        void onAuthLoaded(InvokeResult<Auth> result);
    }
    
    interface GetEntsCallBack {
        void onEntsLoaded(InvokeResult<List<Ent>> result);
    }
    
    interface GetAgreeCallBack {
        void onAgreeLoaded(InvokeResult result);
    }
    

    interface ModifyInitialPasswordCallBack {
        void onInitialPasswordLoaded(InvokeResult result);
    }
}
