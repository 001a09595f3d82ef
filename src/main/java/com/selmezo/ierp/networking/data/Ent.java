/*
 * Describes one enterprise the account belongs to, together with the user's code and name in it,
 * as Gson parses it from the enterprise list response.
 */
package com.selmezo.ierp.networking.data;

public class Ent {
    private String entCode;
    private String entName;
    private String userCode;
    private String userName;
    /**
     * entType, authState and isDefault have no setters or constructor arguments, so only
     * deserialisation sets them and hand-built instances keep 0; the repository treats isDefault
     * equal to 1 as the default enterprise.
     */
    private int entType;
    private int authState;
    private int isDefault;
    
    public Ent() {
    }
    
    public Ent(String entCode, String entName, String userCode, String userName) {
        this.entCode = entCode;
        this.entName = entName;
        this.userCode = userCode;
        this.userName = userName;
    }
    
    public int getAuthState() {
        return authState;
    }
    
    public String getEntCode() {
        return entCode;
    }
    
    public String getEntName() {
        return entName;
    }
    
    public int getEntType() {
        return entType;
    }
    
    public int getIsDefault() {
        return isDefault;
    }
    
    public String getUserCode() {
        return userCode;
    }
    
    public String getUserName() {
        return userName;
    }
}
