/*
 * Wraps the remote source and keeps the app-wide session in step with the results. Each successful
 * remote call first updates the stored session through AuthApplication. When the app is set to
 * show its main screen, the repository then loads the account's enterprises and reports the
 * original result only after that second request succeeds; if it fails, an error is reported
 * instead. Callers get exactly one callback per request, on a network thread.
 */
package com.selmezo.ierp.networking.data.auth;

import com.selmezo.ierp.networking.AuthApplication;
import com.selmezo.ierp.networking.InvokeResult;
import com.selmezo.ierp.networking.data.Auth;
import com.selmezo.ierp.networking.data.Ent;

import java.util.List;

public class AuthRepository implements AuthDataSource {
    private static volatile AuthRepository sharedInstance;
    
    private AuthRepository() {
    }
    
    public static AuthRepository getSharedInstance() {
        if (sharedInstance == null) {
            synchronized (AuthRepository.class) {
                if (sharedInstance == null) {
                    sharedInstance = new AuthRepository();
                }
            }
        }
        return sharedInstance;
    }
    
    public AuthRemoteDataSource authRemoteDataSource() {
        return AuthRemoteDataSource.getSharedInstance();
    }
    
    public AuthApplication authApplication() {
        return AuthApplication.getSharedInstance();
    }
    
    @Override
    public void signIn(String username,
                       String password,
                       GetAuthCallback callback) {
        authRemoteDataSource().signIn(username, password, result -> {
            if (result.getSuccess()) {
                Auth auth = result.getData();
                // A success with no data is reported as a fixed error instead, so a success that
                // reaches the caller always carries a non-null Auth.
                if (auth == null) {
                    callback.onAuthLoaded(InvokeResult.error("10001", "登录凭证不存在！"));
                    return;
                }
                // The username the user typed replaces whatever account name came back, before the
                // Auth is stored.
                auth.changeAccountName(username);
                // Stored before the enterprise request, so the session exists even if that request
                // later fails.
                authApplication().updateAuth(auth);
                if (!authApplication().isShowMainScreen()) {
                    callback.onAuthLoaded(result);
                    return;
                }
                initialEnts(auth.getAccountCode(), 1, entsResult -> {
                    if (entsResult.getSuccess()) {
                        callback.onAuthLoaded(result);
                    } else {
                        // The enterprise error's code and message replace the sign-in result, so
                        // the caller never receives the Auth here, even though it was already
                        // stored.
                        callback.onAuthLoaded(InvokeResult.error(entsResult.getErrCode(), entsResult.getErrMsg()));
                    }
                });
            } else {
                callback.onAuthLoaded(result);
            }
        });
    }
    
    @Override
    public void initialEnts(String accountCode, int authState, GetEntsCallBack callBack) {
        // The remote result is passed on unchanged in every branch; the only side effect is
        // choosing a default enterprise.
        authRemoteDataSource().initialEnts(accountCode, authState, result -> {
            if (result.getSuccess()) {
                List<Ent> ents = result.getData();
                if (ents.isEmpty()) {
                    callBack.onEntsLoaded(result);
                } else {
                    Ent first = null;
                    // Takes the first enterprise whose isDefault is 1, and leaves the session
                    // enterprise untouched if none is marked; for example, flags [0, 1, 1] select
                    // the second entry.
                    for (Ent ent : ents) {
                        if (ent.getIsDefault() == 1) {
                            first = ent;
                            break;
                        }
                    }
                    if (first == null) {
                        callBack.onEntsLoaded(result);
                    } else {
                        authApplication().changeEnt(first);
                        callBack.onEntsLoaded(result);
                    }
                }
            } else {
                callBack.onEntsLoaded(result);
            }
        });
    }
    
    @Override
    public void agree(String accountCode, GetAgreeCallBack callBack) {
        authRemoteDataSource().agree(accountCode, result -> {
            if (result.getSuccess()) {
                authApplication().changedAgree();
                if (!authApplication().isShowMainScreen()) {
                    callBack.onAgreeLoaded(result);
                    return;
                }
                // Reads the account code from the stored session, so a prior sign-in must already
                // have stored an Auth.
                initialEnts(authApplication().getAuth().getAccountCode(), 1, entsResult -> {
                    if (entsResult.getSuccess()) {
                        callBack.onAgreeLoaded(result);
                    } else {
                        callBack.onAgreeLoaded(InvokeResult.error(entsResult.getErrCode(), entsResult.getErrMsg()));
                    }
                });
            } else {
                callBack.onAgreeLoaded(result);
            }
        });
    }
    
    @Override
    public void modifyInitialPassword(String accountCode, String password, ModifyInitialPasswordCallBack callBack) {
        authRemoteDataSource().modifyInitialPassword(accountCode, password, result -> {
            if (result.getSuccess()) {
                // A successful password change also marks the terms as agreed locally, so both
                // flags become true.
                authApplication().changedInitialPassword();
                authApplication().changedAgree();
                if (!authApplication().isShowMainScreen()) {
                    callBack.onInitialPasswordLoaded(result);
                    return;
                }
                initialEnts(authApplication().getAuth().getAccountCode(), 1, entsResult -> {
                    if (entsResult.getSuccess()) {
                        callBack.onInitialPasswordLoaded(result);
                    } else {
                        callBack.onInitialPasswordLoaded(InvokeResult.error(entsResult.getErrCode(), entsResult.getErrMsg()));
                    }
                });
            } else {
                callBack.onInitialPasswordLoaded(result);
            }
        });
    }
}
