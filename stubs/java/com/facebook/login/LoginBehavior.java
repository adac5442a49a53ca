// Stand-in for com.facebook.login.LoginBehavior (the value the app sets).
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
