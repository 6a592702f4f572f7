// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (Firebase Performance is
// not served): measures nothing and hands on to the real connection.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public class FirebasePerfUrlConnection {

    /**
     * URL.openConnection().getContent() as Android gives it: Android has no content handlers, so
     * the content is the connection's input stream (the JVM would turn images into other types).
     */
    public static Object getContent(URL url) throws IOException {
        return url.openConnection().getInputStream();
    }
}
