/*
 * Runs one POST per instance on its own thread and reports back on the main thread. The public
 * constructors fill in defaults for the private one, which stores the request, may show a blocking
 * progress dialog, and starts the thread. request calls post to build and send the body, reads the
 * reply as JSON, decides success from "status", and posts the outcome to the main looper, where
 * the dialog is dismissed before the listener runs. keys and values are parallel lists read by
 * index, so they must be the same length.
 */
package com.cyleto.datingplatform.AsyncTaskUtil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * One request to the server, started as soon as it is made. The keys and values are posted as a
 * form, or as a multipart form when a file goes with them. The reply is read with Gson into the
 * given model class; the listener hears, on the main thread, the model on success and the
 * server's message as a String on failure.
 */
public class ParseJSON {

    public interface OnResultListner {
        /**
         * result is an instance of the model class when isSuccess is true, and a String otherwise.
         */
        void onResult(boolean isSuccess, Object result);
    }

    private static final String TAG = "ParseJSON";
    /**
     * Separates the multipart parts; it must be the one named in the Content-Type header.
     */
    private static final String BOUNDARY = "----ParseJSONBoundary";

    private final String url;
    private final ArrayList<String> keys;
    private final ArrayList<String> values;
    private final Class<?> model;
    private final OnResultListner listener;
    private final String filePartName;
    private final File file;
    /**
     * Null when no dialog was shown. It is set before the thread starts and read again on the main
     * thread.
     */
    private ProgressDialog progressDialog;

    public ParseJSON(Context context, String url, ArrayList<String> keys, ArrayList<String> values, Class<?> model, OnResultListner listener) {
        this(context, url, keys, values, model, listener, true, null, null);
    }

    /**
     * isShowProgress false leaves the progress to the calling screen.
     */
    public ParseJSON(Context context, String url, ArrayList<String> keys, ArrayList<String> values, Class<?> model, OnResultListner listener, boolean isShowProgress) {
        this(context, url, keys, values, model, listener, isShowProgress, null, null);
    }

    /**
     * Sends the file as the part filePartName of a multipart form.
     */
    public ParseJSON(Context context, String url, ArrayList<String> keys, ArrayList<String> values, Class<?> model, OnResultListner listener, String filePartName, File file) {
        this(context, url, keys, values, model, listener, true, filePartName, file);
    }

    private ParseJSON(Context context, String url, ArrayList<String> keys, ArrayList<String> values, Class<?> model, OnResultListner listener, boolean isShowProgress, String filePartName, File file) {
        this.url = url;
        this.keys = keys;
        this.values = values;
        this.model = model;
        this.listener = listener;
        this.filePartName = filePartName;
        this.file = file;

        // A dialog needs a live Activity window, so any other context, or a finishing activity,
        // gets none.
        if (isShowProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // Each request gets a new thread and cannot be cancelled, so the listener still runs after
        // the screen has gone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                request();
            }
        }).start();
    }

    private void request() {
        boolean isSuccess = false;
        Object result;
        try {
            String reply = post();
            // A reply that is not a JSON object ends in the catch, as failed I/O does, and yields
            // the connection message.
            JsonObject jsonObject = JsonParser.parseString(reply).getAsJsonObject();
            isSuccess = isStatusTrue(jsonObject.get("status"));
            if (isSuccess) {
                // Gson maps the whole reply object, status and message included, onto the model.
                result = new Gson().fromJson(jsonObject, model);
            } else {
                JsonElement message = jsonObject.get("message");
                // For example, {"status":false,"message":"Wrong password"} gives the String "Wrong
                // password"; a reply with no message gives the generic text.
                result = message != null && !message.isJsonNull() ? message.getAsString() : "Something went wrong";
            }
        } catch (Exception e) {
            Log.e(TAG, url, e);
            result = "Please check your internet connection";
        }

        final boolean success = isSuccess;
        final Object response = result;
        // Listeners update views, so the result is handed to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        // dismiss can throw when the dialog's window is already gone; the listener
                        // still runs afterwards.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                listener.onResult(success, response);
            }
        });
    }

    private static boolean isStatusTrue(JsonElement status) {
        if (status == null || !status.isJsonPrimitive()) {
            return false;
        }
        String value = status.getAsString();
        // Compares the text form: JSON true, "1", 1 and "success" (in any case) pass, while 1.0
        // becomes "1.0" and fails.
        return value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("success");
    }

    private String post() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);

        byte[] body;
        // A file switches the whole body to multipart, and the key/value pairs then go as text
        // parts.
        if (file != null) {
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            body = multipartBody();
        } else {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                if (i > 0) {
                    form.append('&');
                }
                // For example, keys email and password with values "a b" and null give
                // email=a+b&password=.
                form.append(URLEncoder.encode(keys.get(i), "UTF-8")).append('=')
                        .append(URLEncoder.encode(values.get(i) == null ? "" : values.get(i), "UTF-8"));
            }
            body = form.toString().getBytes("UTF-8");
        }

        OutputStream outputStream = connection.getOutputStream();
        outputStream.write(body);
        outputStream.close();

        // Replies with codes of 400 and above are read from the error stream, so the server's JSON
        // message still gets through.
        InputStream inputStream = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        String reply = new String(readAll(inputStream), "UTF-8");
        connection.disconnect();
        return reply;
    }

    private byte[] multipartBody() throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < keys.size(); i++) {
            // Text parts are written as they are, not URL-encoded. The file part comes last, and
            // the closing boundary ends with "--".
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + keys.get(i) + "\"\r\n\r\n"
                    + (values.get(i) == null ? "" : values.get(i)) + "\r\n").getBytes("UTF-8"));
        }
        body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + filePartName + "\"; filename=\"" + file.getName()
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        body.write(readAll(new FileInputStream(file)));
        body.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return body.toByteArray();
    }

    private static byte[] readAll(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        // Closes the stream it read, which covers both the file and the connection streams.
        inputStream.close();
        return bytes.toByteArray();
    }
}
