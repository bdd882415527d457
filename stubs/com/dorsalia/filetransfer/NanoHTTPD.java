// Stand-in for the NanoHTTPD 2.0-era API that WebServer was written against (only 2.3.1 is served
// here, and its Response constructors are no longer public); only what the app uses.
// The HTTP work is handed on to the served fi.iki.elonen.NanoHTTPD 2.3.1: each request is turned
// into the old serve(uri, method, headers, parms, files) call, and the old Response back into a
// served one.
package com.dorsalia.filetransfer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class NanoHTTPD {

    /** Key under which the raw query string (for "/?3", "3") is put into parms. */
    public static final String QUERY_STRING_PARAMETER = "NanoHttpd.QUERY_STRING";

    private static final String MIME_PLAINTEXT = "text/plain";
    private static final String MIME_HTML = "text/html";

    private final Server server;

    /** A null hostname listens on every interface; port 0 takes a free port. */
    public NanoHTTPD(String hostname, int port) {
        server = new Server(hostname, port);
    }

    /** Starts listening (on daemon threads); throws if the address cannot be bound. */
    public void start() throws IOException {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    /** The port actually bound (after start()), or -1 before start(). */
    public final int getListeningPort() {
        return server.getListeningPort();
    }

    /**
     * Answers one request; subclasses override it. parms holds the query (or form) parameters,
     * each with its first value, plus the raw query string under QUERY_STRING_PARAMETER; files
     * maps the names of uploaded parts to their temporary files. A null answer is sent as an
     * internal error.
     */
    @Deprecated
    public Response serve(String uri, Method method, Map<String, String> headers,
                          Map<String, String> parms, Map<String, String> files) {
        return new Response(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
    }

    private fi.iki.elonen.NanoHTTPD.Response handle(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
        Map<String, String> files = new HashMap<String, String>();
        fi.iki.elonen.NanoHTTPD.Method servedMethod = session.getMethod();
        if (servedMethod == fi.iki.elonen.NanoHTTPD.Method.POST
                || servedMethod == fi.iki.elonen.NanoHTTPD.Method.PUT) {
            try {
                session.parseBody(files);
            } catch (fi.iki.elonen.NanoHTTPD.ResponseException e) {
                return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(e.getStatus(), MIME_PLAINTEXT, e.getMessage());
            } catch (IOException e) {
                return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(
                        fi.iki.elonen.NanoHTTPD.Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT,
                        "Internal error: " + e.getMessage());
            }
        }

        Map<String, String> parms = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> entry : session.getParameters().entrySet()) {
            List<String> values = entry.getValue();
            // A repeated name keeps its first value here. Old NanoHTTPD put each value in turn, so
            // the last one won.
            parms.put(entry.getKey(), values == null || values.isEmpty() ? "" : values.get(0));
        }
        // 2.3.1 keeps the last query string on a kept-alive connection when the next request
        // has none, so it is only taken when this request brought parameters.
        String query = session.getQueryParameterString();
        if (!parms.isEmpty() && query != null && query.length() > 0) {
            parms.put(QUERY_STRING_PARAMETER, query);
        }

        Response response = serve(session.getUri(), Method.of(servedMethod), session.getHeaders(), parms, files);
        return toServed(response);
    }

    private static fi.iki.elonen.NanoHTTPD.Response toServed(Response response) {
        if (response == null) {
            return fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(
                    fi.iki.elonen.NanoHTTPD.Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT,
                    "Internal error: no response for this request.");
        }
        fi.iki.elonen.NanoHTTPD.Response.Status status = response.status.served;
        fi.iki.elonen.NanoHTTPD.Response served;
        if (response.text != null) {
            served = fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(status, response.mimeType, response.text);
        } else if (response.data == null) {
            served = fi.iki.elonen.NanoHTTPD.newFixedLengthResponse(status, response.mimeType, null, 0);
        } else {
            served = fi.iki.elonen.NanoHTTPD.newChunkedResponse(status, response.mimeType, response.data);
        }
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            served.addHeader(header.getKey(), header.getValue());
        }
        return served;
    }

    /** The served server, bound to the same address, handing every request to handle(). */
    private final class Server extends fi.iki.elonen.NanoHTTPD {

        Server(String hostname, int port) {
            super(hostname, port);
        }

        @Override
        public fi.iki.elonen.NanoHTTPD.Response serve(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
            return handle(session);
        }
    }

    /** HTTP request methods (null is passed for one not listed). */
    public enum Method {
        GET, PUT, POST, DELETE, HEAD, OPTIONS;

        static Method of(fi.iki.elonen.NanoHTTPD.Method served) {
            if (served == null) {
                return null;
            }
            for (Method method : values()) {
                if (method.name().equals(served.name())) {
                    return method;
                }
            }
            return null;
        }
    }

    /** An answer: status, MIME type, body stream (null for an empty body) and extra headers. */
    public static class Response {

        /**
         * Only these two statuses exist here. NanoHTTPD's enum has many more.
         */
        public enum Status {
            OK(fi.iki.elonen.NanoHTTPD.Response.Status.OK),
            NOT_FOUND(fi.iki.elonen.NanoHTTPD.Response.Status.NOT_FOUND);

            final fi.iki.elonen.NanoHTTPD.Response.Status served;

            Status(fi.iki.elonen.NanoHTTPD.Response.Status served) {
                this.served = served;
            }
        }

        final Status status;
        final String mimeType;
        final InputStream data;
        final String text;
        final Map<String, String> headers = new LinkedHashMap<String, String>();

        /** The stream is sent as it is read, then closed. */
        public Response(Status status, String mimeType, InputStream data) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = data;
            this.text = null;
        }

        /** An HTML page, status OK. */
        public Response(String html) {
            this(Status.OK, MIME_HTML, html);
        }

        private Response(Status status, String mimeType, String text) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = null;
            this.text = text;
        }

        public void addHeader(String name, String value) {
            headers.put(name, value);
        }
    }
}
