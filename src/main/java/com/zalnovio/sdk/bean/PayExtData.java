/*
 * Plain holder; the boxed Integer lets role_level stay null, where an int would default to 0.
 */
package com.zalnovio.sdk.bean;

import java.io.Serializable;

/**
 * Server, role and level of the paying role, carried as JSON in PayData.ext. role_level stays null
 * when the game gives none.
 */
public class PayExtData implements Serializable {
    public String server_id;
    public String role_id;
    public Integer role_level;
}
