/*
 * Wraps one private SharedPreferences file that holds a single boolean. getInstance builds a new
 * wrapper on every call, but all wrappers read the same stored value.
 */
package com.renmedor.cymetry.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences across launches.
 */
public class Preference {

    private static final String PREFERENCES_NAME = "cymetry";
    /**
     * True once the user has finished the welcome flow.
     */
    private static final String USER_STATUS = "userStatus";

    private SharedPreferences preferences;

    private Preference(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static Preference getInstance(Context context) {
        // The application context keeps the wrapper from holding on to the caller's activity.
        return new Preference(context.getApplicationContext());
    }

    public void setUserStatus(boolean userStatus) {
        // apply() writes to disk in the background; getUserStatus sees the new value at once.
        preferences.edit().putBoolean(USER_STATUS, userStatus).apply();
    }

    public boolean getUserStatus() {
        // Before any call to setUserStatus, false is returned.
        return preferences.getBoolean(USER_STATUS, false);
    }
}
