/*
 * The check URL is answered in memory, never over the network as the real endpoint is.
 */
package connectivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Replacement for the connectivity-check server, a host on the internet that these machines can't
 * reach: once installed, a request for its URL gets an empty 204 reply, as from that server, and
 * every other https URL goes to the JVM's own handler. The tests and the start command install
 * it; main code never does.
 */
public final class ConnectivityCheckServer {
    static final String CHECK_URL = "https://clients3.google.com/generate_204";

    public static synchronized void install() {
        URL jvmHttps;
        try {
            jvmHttps = new URL("https://localhost/");
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null
                    : new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            return CHECK_URL.equals(url.toString()) ? new NoContent(url)
                                    : new URL(jvmHttps, url.toString()).openConnection();
                        }
                    });
        } catch (Error alreadyInstalled) {
            // A JVM takes one factory: an earlier install, from another class loader, answers.
        }
    }

    /** The server's reply: 204 No Content, with no body. */
    private static final class NoContent extends HttpURLConnection {
        /**
         * getInputStream is not overridden, so it throws URLConnection's UnknownServiceException
         * where the real endpoint gives an empty body.
         */
        NoContent(URL url) {
            super(url);
        }

        @Override
        public void connect() {
            connected = true;
        }

        @Override
        public int getResponseCode() {
            return HTTP_NO_CONTENT;
        }

        @Override
        public String getHeaderField(String name) {
            return "Content-Length".equalsIgnoreCase(name) ? "0" : null;
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }
}
