/*
 * Unchecked, so callers of Networking's verbs need no throws clause; code holds the gateway's
 * errCode or NETWORK_ERROR.
 */
package com.selmezo.ierp.networking;

/** A request that failed: the gateway refused it or could not be reached. */
public class NetworkingException extends RuntimeException {
    private final String code;

    public NetworkingException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
