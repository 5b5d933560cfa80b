package com.dranera.grt.store;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A signed-in account on this device; name is the phone number, token the JSON of a service.model.Token.
 */
@Entity
public class UserInfo {
    /**
     * The phone number is the key, so there is one row per number.
     */
    @PrimaryKey
    @NonNull
    public String name = "";
    public String token;
    public boolean isActive;
    /**
     * Of several active rows, the one with the largest activeTimestamp counts as signed in.
     */
    public long activeTimestamp;
    public boolean hasPasswordSet;
}
