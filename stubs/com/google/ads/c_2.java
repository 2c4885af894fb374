// Stand-in for the old ad SDK's ad listener interface: k() = ad received, l() = ad failed.
package com.google.ads;

public interface c_2 {
    void k();

    void l();
}
