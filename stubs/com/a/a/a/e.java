// Stand-in for the old social-login SDK's session (com.a.a.a.e): keeps the stored token and its
// expiry; sign-in is not rebuilt, so authorize reports a failed login.
package com.a.a.a;

import android.app.Activity;

public class e {
    private String token;
    private long expires;

    /** Authorize: no sign-in service here, so the listener gets an error. */
    public void a(Activity activity, String appId, String[] permissions, g listener) {
        listener.a(new d("Login is not available"));
    }

    /** True while a token is held and not expired (0 = never expires). */
    public boolean a() {
        return token != null && (expires == 0 || System.currentTimeMillis() < expires);
    }

    public String b() {
        return token;
    }

    public void b(String token) {
        this.token = token;
    }

    public void a(long expires) {
        this.expires = expires;
    }

    public long c() {
        return expires;
    }
}
