// Stand-in for the old social-login SDK's login dialog listener (com.a.a.a.g).
package com.a.a.a;

import android.os.Bundle;

public interface g {
    void a(Bundle values);

    void a(h e);

    void a(d e);

    void onCancel();
}
