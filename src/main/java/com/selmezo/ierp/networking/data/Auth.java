/*
 * Holds the signed-in account's session: a token, account and enterprise codes and names, and two
 * flags for whether the initial password was changed and the terms were agreed. Gson fills it from
 * the sign-in response. The change methods then update parts of it in place, and jsonString turns
 * the whole object back into JSON, using the field names as keys.
 */
package com.selmezo.ierp.networking.data;

import com.google.gson.Gson;

import java.io.Serializable;

public class Auth implements Serializable {
    
    public Auth() {
    }
    
    public Auth(String accountName) {
        this.accountName = accountName;
    }
    
    /**
     * Parameter order differs from field order, since entName comes before userCode, so positional
     * callers must follow this signature rather than the field list.
     */
    public Auth(String token, String accountCode, String entCode,
                String entName, String userCode, String postCode,
                String accountName, Boolean isChangedInitPwd,
                Boolean agreed, String userName) {
        this.token = token;
        this.accountCode = accountCode;
        this.entCode = entCode;
        this.userCode = userCode;
        this.entName = entName;
        this.postCode = postCode;
        this.accountName = accountName;
        this.isChangedInitPwd = isChangedInitPwd;
        this.agreed = agreed;
        this.userName = userName;
    }
    
    public void changeAccountName(String accountName) {
        this.accountName = accountName;
    }
    
    /**
     * Copies only the four enterprise and user fields from a non-null Ent; the token, account
     * code, post code and both flags keep their values.
     */
    public void changeEnt(Ent ent) {
        this.entCode = ent.getEntCode();
        this.userCode = ent.getUserCode();
        this.entName = ent.getEntName();
        this.userName = ent.getUserName();
    }
    
    public void changedAgree() {
        this.agreed = true;
    }
    
    public void changePostCode(String postCode) {
        this.postCode = postCode;
    }
    
    public void changedInitialPassword() {
        this.isChangedInitPwd = true;
    }
    
    /**
     * Gson writes every non-transient field under its Java name and, with default settings, leaves
     * out fields that are null.
     */
    public String jsonString() {
        return new Gson().toJson(this);
    }
    
    private String token;
    private String accountCode;
    private String entCode;
    private String userCode;
    private String entName;
    private String postCode;
    private String accountName;
    private String userName;
    /**
     * Field initialisers run for every constructor, and Gson uses the public no-argument
     * constructor, so a response without these keys leaves them false rather than null; the
     * ten-argument constructor can still set them to null.
     */
    private Boolean isChangedInitPwd = false;
    private Boolean agreed = false;
    
    public String getToken() {
        return token;
    }
    
    public String getAccountCode() {
        return accountCode;
    }
    
    public String getEntCode() {
        return entCode;
    }
    
    public String getUserCode() {
        return userCode;
    }
    
    public String getPostCode() {
        return postCode;
    }
    
    public String getAccountName() {
        return accountName;
    }
    
    public Boolean getChangedInitPwd() {
        return isChangedInitPwd;
    }
    
    public Boolean getAgreed() {
        return agreed;
    }
    
    public String getEntName() {
        return entName;
    }
    
    public String getUserName() {
        return userName;
    }
}
