package com.pridevex.gasstation.common.enpty;

/**
 * The stored identity-card bean (PreManager.getIdEntity), read by Gson.
 */
public class Identity {
    /**
     * Gson fills these by name, so they must match the stored JSON keys.
     */
    public String idName;
    public String idNumber;
}
