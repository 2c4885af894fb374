// Stand-in for the old social-login SDK's service error (com.a.a.a.h).
package com.a.a.a;

public class h extends RuntimeException {
}
