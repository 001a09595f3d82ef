/*
 * Restores the signed-in Auth from the private "auth" preferences file when the process starts,
 * and writes every field back after each change. Networking and the React modules all read this
 * one copy through getSharedInstance. Every read and mutator synchronizes on the instance. Each
 * mutator edits the Auth and then calls save, so memory and disk stay in step. getSharedInstance
 * returns null until onCreate has run.
 */
package com.selmezo.ierp.networking;

import android.app.Application;
import android.content.SharedPreferences;

import com.selmezo.ierp.networking.data.Auth;
import com.selmezo.ierp.networking.data.Ent;
import com.selmezo.ierp.networking.utils.AuthKeys;

/**
 * The app's Application: holds the signed-in Auth and keeps it in SharedPreferences, so that it
 * survives a restart.
 */
public class AuthApplication extends Application {
    /**
     * Set in onCreate; the framework creates one Application per process, so this is the instance
     * every static caller reaches.
     */
    private static AuthApplication sharedInstance;

    private Auth auth;

    public static AuthApplication getSharedInstance() {
        return sharedInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedInstance = this;
        // Missing keys yield null strings and false flags, so a first launch builds an Auth with
        // no token, which isShowMainScreen treats as signed out.
        SharedPreferences preferences = preferences();
        auth = new Auth(preferences.getString(AuthKeys.TOKEN_KEY, null),
                preferences.getString(AuthKeys.ACCOUNT_CODE_KEY, null),
                preferences.getString(AuthKeys.ENT_CODE_KEY, null),
                preferences.getString(AuthKeys.ENT_NAME_KEY, null),
                preferences.getString(AuthKeys.USER_CODE_KEY, null),
                preferences.getString(AuthKeys.POST_CODE_KEY, null),
                preferences.getString(AuthKeys.ACCOUNT_NAME_KEY, null),
                preferences.getBoolean(AuthKeys.IS_CHANGED_INIT_PWD_KEY, false),
                preferences.getBoolean(AuthKeys.AGREED_KEY, false),
                preferences.getString(AuthKeys.USER_NAME_KEY, null));
    }

    private SharedPreferences preferences() {
        return getSharedPreferences("auth", MODE_PRIVATE);
    }

    private void save() {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // re-running onCreate within the same process, as the tests do, reads the new values.
        preferences().edit()
                .putString(AuthKeys.TOKEN_KEY, auth.getToken())
                .putString(AuthKeys.ACCOUNT_CODE_KEY, auth.getAccountCode())
                .putString(AuthKeys.ENT_CODE_KEY, auth.getEntCode())
                .putString(AuthKeys.ENT_NAME_KEY, auth.getEntName())
                .putString(AuthKeys.USER_CODE_KEY, auth.getUserCode())
                .putString(AuthKeys.POST_CODE_KEY, auth.getPostCode())
                .putString(AuthKeys.ACCOUNT_NAME_KEY, auth.getAccountName())
                .putBoolean(AuthKeys.IS_CHANGED_INIT_PWD_KEY, Boolean.TRUE.equals(auth.getChangedInitPwd()))
                .putBoolean(AuthKeys.AGREED_KEY, Boolean.TRUE.equals(auth.getAgreed()))
                .putString(AuthKeys.USER_NAME_KEY, auth.getUserName())
                .apply();
    }

    /**
     * Returns the live object rather than a copy; a change made through it is not written by save.
     */
    public synchronized Auth getAuth() {
        return auth;
    }

    public synchronized String getAuthJsonString() {
        return auth.jsonString();
    }

    /** Signed in, with the initial password changed and the agreement accepted. */
    public synchronized boolean isShowMainScreen() {
        return auth.getToken() != null
                && Boolean.TRUE.equals(auth.getChangedInitPwd())
                && Boolean.TRUE.equals(auth.getAgreed());
    }

    public synchronized void updateAuth(Auth auth) {
        this.auth = auth;
        save();
    }

    public synchronized void changeEnt(Ent ent) {
        auth.changeEnt(ent);
        save();
    }

    public synchronized void changedAgree() {
        auth.changedAgree();
        save();
    }

    public synchronized void changedInitialPassword() {
        auth.changedInitialPassword();
        save();
    }

    public synchronized void changePostCode(String postCode) {
        auth.changePostCode(postCode);
        save();
    }

    /** Signs out; the account name stays for the sign-in screen. */
    public synchronized void clearAuth() {
        updateAuth(new Auth(auth.getAccountName()));
    }
}
