// Stand-in for the old social-login SDK's login dialog error (com.a.a.a.d).
package com.a.a.a;

public class d extends Exception {
    public d(String message) {
        super(message);
    }
}
