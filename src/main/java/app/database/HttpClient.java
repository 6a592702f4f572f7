package app.database;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET for the package server: createRequest prepares the request for a URL whose
 * parameters are in the query, execute sends it and returns the response body as text.
 */
public class HttpClient {
    public static final int TIMEOUT_MS = 30000;

    public HttpURLConnection createRequest(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    /** Sends the request; a status other than 2xx throws an IOException with the status code. */
    public String execute(HttpURLConnection request) throws IOException {
        try {
            int status = request.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + request.getURL());
            }
            try (InputStream in = request.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            request.disconnect();
        }
    }
}
