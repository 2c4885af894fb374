// Stand-in for the old social-login SDK's async request runner (com.a.a.a.a_2): only logout,
// which drops the session locally and answers "logout".
package com.a.a.a;

import android.content.Context;

public class a_2 {
    private final e session;

    public a_2(e session) {
        this.session = session;
    }

    public void a(Context context, c listener) {
        session.b(null);
        session.a(0L);
        listener.a("logout");
    }
}
