// Stand-in for the chat SDK bootstrap: initialises nothing remote; login answers success and
// remembers the user.
package com.seldevo.mhsb.easemob;

import android.content.Context;

public class InitEasemob {

    private static String currentUser;

    public InitEasemob(Context context) {
    }

    public static boolean login(String userName, String password) {
        currentUser = userName;
        return true;
    }

    public static String getCurrentUser() {
        return currentUser;
    }
}
