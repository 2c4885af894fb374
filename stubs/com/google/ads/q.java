// Stand-in for the old ad SDK's internal mixer interface that ab, ac, t, w and y implement (never called).
package com.google.ads;

interface q {
    void a(byte[] in, byte[] out);
}
