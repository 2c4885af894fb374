// Stand-in for the old social-login SDK's request listener (com.a.a.a.c).
package com.a.a.a;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public interface c {
    void a(String response);

    void a(IOException e);

    void a(FileNotFoundException e);

    void a(MalformedURLException e);

    void a(h e);
}
