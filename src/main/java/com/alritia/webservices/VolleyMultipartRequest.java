/*
 * Builds the whole multipart body in memory each time Volley asks for it. Each text field from
 * getParams becomes one part, and each DataPart from getByteData becomes a part with a file name
 * and content type. A closing delimiter ends the body. The boundary is fixed per request and used
 * both in the content-type header and between parts.
 */
package com.alritia.webservices;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * A Volley request sent as multipart/form-data: the text fields from getParams, then the files
 * from getByteData, which subclasses override. The raw NetworkResponse is delivered to the
 * listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Taken from the creation time, so each request has its own boundary; getBodyContentType and
     * getBody must use this same value, or the server cannot split the parts.
     */
    private final String boundary = "volley" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Files to send, keyed by form field name. None by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> field : params.entrySet()) {
                // With boundary B, field "age" = "30" becomes --B, CRLF, the disposition line with
                // name="age", a blank line, then 30 and a CRLF.
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                        + "\"\r\n\r\n" + field.getValue() + "\r\n");
            }
        }
        Map<String, DataPart> files = getByteData();
        if (files != null) {
            for (Map.Entry<String, DataPart> file : files.entrySet()) {
                DataPart part = file.getValue();
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                        + "\"; filename=\"" + part.fileName + "\"\r\nContent-Type: " + part.type + "\r\n\r\n");
                // File bytes are written raw rather than through write, so binary content is never
                // re-encoded as text.
                body.write(part.content, 0, part.content.length);
                write(body, "\r\n");
            }
        }
        // The closing delimiter ends with two extra dashes and is written even when there are no
        // parts.
        write(body, "--" + boundary + "--\r\n");
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream body, String text) {
        // Delimiters, headers and field values are all encoded as UTF-8.
        byte[] bytes = text.getBytes(UTF_8);
        body.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Cache headers are parsed so Volley can store the reply under its usual caching rules.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /**
     * One file of the form: its file name, bytes and MIME type, e.g. "image/jpeg".
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
