/*
 * Sends and fetches data over HTTP with the Apache HttpClient API. postJson gzips a JSON object,
 * signs it through ReportStore, posts it to a stored URL and maps the outcome to a small integer
 * code. getString, fetchBytes and downloadBytes issue GET requests inside retry loops that sleep
 * between attempts, and sendAsync hands a request to a background RequestTask. Header names,
 * header values, the charset and the failure markers all come from the decodedStrings table built
 * once when the class loads, so every method depends on that table's fixed indexes. Each request
 * builds its own DefaultHttpClient and shuts its connection manager down in a finally block, so
 * calls share no connections.
 */
package cn.jpush.android.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class HttpUtil {
    /**
     * Read by fixed position: the methods pick headers, charset, proxy settings and marker results
     * by index, so reordering the encoded array changes what every request sends and what
     * isInvalidResponse accepts.
     */
    private static final String[] decodedStrings;
    
    // set to true whenever a GET request is started
    public static boolean requesting = false;

    static {
        // string constants are stored XOR-encoded and decoded once when the class loads
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", ""
        };
        // Each entry is decoded into the same slot it came from, keeping the indexes aligned with
        // the encoded array.
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
        decodedStrings = strings;
    }

    /**
     * Cycles through five keys by character position and XORs each char with its key; for example,
     * the char at position 7 uses key 10 because 7 % 5 is 2. The result is interned, so identical
     * decoded strings share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
    
    /**
     * Returns 200, 401, 404 or 429 as received, 500 for any 5xx, -5 for any other status, -1 for a
     * non-http URL or a transport failure, -2 for an empty body, -3 when no signature could be
     * made and -4 when encoding or compression fails.
     */
    public static int postJson(Context context, JSONObject jsonObj, @SuppressWarnings("unused") boolean iscmd) {
        String url = ReportStore.getUrl(2);
        if (!URLUtil.isHttpUrl(url)) {
            Logger.logError();
            return -1;
        }
        HttpPost httpPost = new HttpPost(url);
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
        HttpConnectionParams.setSoTimeout(httpParams, 30000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
        // A result of 0 is PackageManager.PERMISSION_GRANTED; without that permission the network
        // lookup below is skipped and no proxy is set.
        int checkResult = context.getPackageManager().checkPermission(decodedStrings[33], context.getPackageName());
        boolean hasPermission = false;
        if(checkResult == 0){
        	hasPermission = true;
        }
        if (hasPermission) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decodedStrings[30]);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A proxy is considered only when there is an active network and it is not Wi-Fi; with
            // no active network, getActiveNetworkInfo returns null and the request goes direct.
            if ((networkInfo != null) && networkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                String netExtraInfo = networkInfo.getExtraInfo();
                if ((netExtraInfo != null) && (netExtraInfo.equals(decodedStrings[22]) || netExtraInfo.equals(decodedStrings[26]) || netExtraInfo.equals(decodedStrings[28]))) {
                    HttpParams parameter = httpClient.getParams();
                    // The proxy host is set on the client parameters on port 80, and only when the
                    // network's extra info equals one of three fixed values.
                    HttpHost proxy = new HttpHost(decodedStrings[38], 80);
                    parameter.setParameter(decodedStrings[31], proxy);
                }
            }
        }
        String jsonContent = "";
        if (jsonObj != null) {
            jsonContent = jsonObj.toString();
        }
        // A null JSON object leaves the text empty, so it ends here with -2 before any header is
        // added.
        if (StringUtils.isEmpty(jsonContent)) {
            Logger.logDebug();
            return -2;
        }
        httpPost.addHeader(decodedStrings[25], decodedStrings[21]);
        httpPost.addHeader(decodedStrings[37], decodedStrings[34]);
        httpPost.addHeader(decodedStrings[27], decodedStrings[34]);
        httpPost.addHeader(decodedStrings[23], DeviceUtils.getClientInfo(context));
        
        String encodedData;
        if (jsonContent == null) {
            encodedData = ReportStore.buildDefaultSignData(context);
        } else {
            // The signed data is built from the uncompressed JSON text, not from the gzipped bytes
            // that are sent.
            encodedData = ReportStore.buildSignData(context, jsonContent, 2);
        }
        boolean needSign = false;
        if (StringUtils.isEmpty(encodedData)) {
            Logger.logDebug();
        } else {
            String signature = ReportStore.sign(encodedData);
            if (StringUtils.isEmpty(signature)) {
                Logger.logDebug();
            } else {
                String signHeader = decodedStrings[35];
                // The header value is a fixed prefix followed directly by the signature string.
                httpPost.addHeader(signHeader, decodedStrings[24] + signature);
                needSign = true;
            }
        }
        
        // The request is sent only when the signature header was added; an empty sign-data string
        // or an empty signature both end here with -3.
        if (!needSign) {
            Logger.logDebug();
            return -3;
        }
        
        try {
            // the body is sent gzip-compressed
            byte[] data = jsonContent.getBytes(decodedStrings[14]);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            // The GZIP stream must be closed before toByteArray, since closing writes the final
            // block and trailer; reading earlier would yield a truncated stream.
            gzip.close();
            byte[] dataBytes = out.toByteArray();
            out.close();
            AbstractHttpEntity entity = new ByteArrayEntity(dataBytes);
            // The content encoding uses the same value as the two headers added above, matching
            // the compressed body.
            entity.setContentEncoding(decodedStrings[34]);
            httpPost.setEntity(entity);
            try {
                int statusCode = httpClient.execute(httpPost).getStatusLine().getStatusCode();

                (new StringBuilder(decodedStrings[29])).append(statusCode);
                Logger.logDebug();
                // Any status ends the call; postJson never retries, so the caller decides what to
                // do with each code.
                switch (statusCode) {
                    case 200:
                        return 200;
                    case 401:
                        Logger.logWarn();
                        return 401;
                    case 404:
                        return 404;
                    case 429:
                        return 429;
                    default:
                        // For example, 503 / 100 is 5 and maps to 500, while a 302 or a 400 maps
                        // to -5.
                        return (statusCode / 100 == 5) ? 500 : -5;
                }
            } catch (ClientProtocolException e1) {
                String msg = decodedStrings[32];
                (new StringBuilder(msg)).append(e1.getMessage());
                Logger.logError();
                return -1;
            } catch (IOException e2) {
                String msg = decodedStrings[36];
                (new StringBuilder(msg)).append(e2.getMessage());
                Logger.logError();
                return -1;
            } finally {
                // This finally also runs after each return in the switch, so the client is shut
                // down once the send has been attempted.
                httpClient.getConnectionManager().shutdown();
            }
        } catch (UnsupportedEncodingException e3) {
            // Reached when the charset is not supported or when writing the gzip stream fails; no
            // request is sent in either case.
            return -4;
        } catch (IOException e4) {
            return -4;
        }
    }

    /**
     * Returns the response body on a 2xx status, or one of the marker strings on failure; for a
     * 4xx code not handled below, such as 403, it returns null. Only a thrown exception or a
     * missing status line leads to a retry.
     */
    public static String getString(final String url, @SuppressWarnings("unused") int retries, long delayMs) {
       (new StringBuilder(decodedStrings[13])).append(url);
        Logger.logDebug();
        // Out-of-range delays fall back to 2000 ms; for example, 100 becomes 2000 while 5000 is
        // kept.
        if (delayMs < 200L || delayMs > 60000L) {
            delayMs = 2000L;
        }
        HttpGet httpGet = new HttpGet(url);
        httpGet.addHeader(decodedStrings[0], decodedStrings[5]);
        HttpEntity entity = null;
        int attempt = 0;
        DefaultHttpClient httpClient = null;

        // The loop ends only by returning, either on the first response that carries a status line
        // or after the fifth failed attempt.
        while (true) {
            HttpResponse response = null;
            String result = null;
            try {
                requesting = true;
                httpClient = newHttpClient();
                response = httpClient.execute(httpGet);
                if ((response != null) && (response.getStatusLine() != null)) {
                    int statusCode = response.getStatusLine().getStatusCode();
                    if (statusCode >= 200 && statusCode < 300) {
                        try {
                            entity = response.getEntity();
                            // The body is decoded with the charset from index 14; a read failure
                            // or a null string yields marker 3 instead.
                            String respStr = EntityUtils.toString(entity, decodedStrings[14]);
                            if (respStr == null) {
                                Logger.logFailure();
                                result = decodedStrings[3];
                            } else {
                                result = respStr;
                            }
                        } catch (Exception e) {
                            Logger.logReadError();
                            result = decodedStrings[3];
                        } finally {
                            // consumeContent releases the entity's stream before the client is
                            // shut down in the outer finally.
                            if (response != null && entity != null) {
                                try {
                                    entity.consumeContent();
                                } catch (IOException e) {
                                    Logger.logCloseError();
                                }
                            }
                        }
                        return result;
                    } else if (statusCode >= 400 && statusCode < 500) {
                        // A 400 maps to marker 4, and a 401, 404, 406, 408 or 409 maps to marker
                        // 3; any other 4xx leaves result null.
                        if (HttpStatus.SC_BAD_REQUEST == statusCode) {
                            (new StringBuilder(decodedStrings[9])).append(url);
                            Logger.logDebug();
                            result = decodedStrings[4];
                        } else if (HttpStatus.SC_UNAUTHORIZED == statusCode) {
                            (new StringBuilder(decodedStrings[12])).append(url);
                            Logger.logDebug();
                            result = decodedStrings[3];
                        } else if (HttpStatus.SC_NOT_FOUND == statusCode) {
                            (new StringBuilder(decodedStrings[11])).append(url);
                            Logger.logDebug();
                            result = decodedStrings[3];
                        } else if (HttpStatus.SC_NOT_ACCEPTABLE == statusCode) {
                            (new StringBuilder(decodedStrings[7])).append(url);
                            Logger.logDebug();
                            result = decodedStrings[3];
                        } else if (HttpStatus.SC_REQUEST_TIMEOUT == statusCode) {
                            (new StringBuilder(decodedStrings[15])).append(url);
                            Logger.logDebug();
                            result = decodedStrings[3];
                        } else if (HttpStatus.SC_CONFLICT == statusCode) {
                            (new StringBuilder(decodedStrings[10])).append(url);
                            Logger.logDebug();
                            result = decodedStrings[3];
                        }
                        return result;
                    } else if (statusCode >= 500 && statusCode < 600) {
                        (new StringBuilder(decodedStrings[2])).append(statusCode).append(decodedStrings[6]).append(url);
                        Logger.logDebug();
                        return decodedStrings[3];
                    } else {
                        (new StringBuilder(decodedStrings[1])).append(statusCode).append(decodedStrings[6]).append(url);
                        // Status codes outside 2xx, 4xx and 5xx, such as 1xx or 3xx, also end the
                        // call without a retry.
                        Logger.logDebug();
                        return decodedStrings[3];
                    }
                }
            } catch (Exception e) {
                Logger.logFailure();
            } finally {
                // A new client is made on every attempt, so each one is shut down here, including
                // on the return paths above.
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }

            attempt++;
            // With the default 2000 ms delay, five failed attempts take four sleeps, or 8 s in
            // total, before the request is aborted and marker 8 is returned.
            if (attempt >= 5) {
                httpGet.abort();
                return decodedStrings[8];
            }
            try {
                // An interrupt only cuts the current wait short; the loop goes on to the next
                // attempt.
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }

    /**
     * Each call returns a new client using HTTP/1.1, the charset from index 14, a fixed user
     * agent, TCP_NODELAY and 30 s connect and read timeouts; the caller must shut down its
     * connection manager.
     */
    public static DefaultHttpClient newHttpClient() {
        DefaultHttpClient httpClient = null;
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, decodedStrings[14]);
        HttpProtocolParams.setUserAgent(params, decodedStrings[39]);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        httpClient = new DefaultHttpClient(params);
        return httpClient;
    }

    /**
     * The lock covers only validation and the thread start, so requests started by separate calls
     * can run at the same time on their own threads.
     */
    public static synchronized void sendAsync(String url, String content, ResultCallback callback) {
        (new StringBuilder(decodedStrings[17])).append(url);
        Logger.logInfo();
        // callback must be non-null: for an empty URL or null content it is invoked at once on the
        // caller's thread with false and an empty string.
        if (TextUtils.isEmpty(url) || content == null) {
            callback.onResult(false, "");
            return;
        }
        final String trimmedUrl = url.trim();
        // The URL is trimmed before it is handed to the task, so surrounding whitespace never
        // reaches the request.
        new Thread(new RequestTask(trimmedUrl, content, callback)).start();
    }

    public static boolean isInvalidResponse(String result) {
        // Treats null, empty and the markers at indexes 3, 4, 8 and 16 as failures, which covers
        // the null that getString returns for an unhandled 4xx.
        return TextUtils.isEmpty(result) ||
                result.equals(decodedStrings[3]) ||
                result.equals(decodedStrings[4]) ||
                result.equals(decodedStrings[8]) ||
                result.equals(decodedStrings[16]);
    }

    /**
     * Always uses 5 attempts and a 5000 ms base delay per fetch, whatever values are passed in.
     */
    public static byte[] downloadBytes(String url, int attemptsPerFetch, long retryDelayMs, @SuppressWarnings("unused") int maxAttempts) {
        byte[] result = null;
        // Up to four fetches of up to five attempts each; for example, if every attempt throws,
        // that is 20 requests, with 50 s of sleeping inside each fetch.
        for (int i = 0; i < 4; i++) {
            result = fetchBytes(url, 5, 5000L);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * Returns the body of a 200 response whose length meets the declared length, and null
     * otherwise. Any status ends the loop; only an exception or a null response is retried.
     */
    private static byte[] fetchBytes(final String url, int maxAttempts, long retryDelayMs) {
        byte[] result;
        // An attempt count of 0 or 11 falls back to 1, while 5 is kept; delays outside 200 to
        // 60000 ms fall back to 2000 ms.
        if (maxAttempts <= 0 || maxAttempts > 10) {
            maxAttempts = 1;
        }
        if (retryDelayMs < 200L || retryDelayMs > 60000L) {
            retryDelayMs = 2000L;
        }

        (new StringBuilder(decodedStrings[19])).append(url);
        Logger.logDebug();

        HttpGet httpGet;
        try {
            // A malformed URL makes the HttpGet constructor throw, and the method then returns
            // null without sending a request.
            httpGet = new HttpGet(url);
        } catch (Exception e) {
            return null;
        }

        httpGet.addHeader(decodedStrings[0], decodedStrings[5]);
        HttpEntity entity = null;
        byte[] successResult = null;
        DefaultHttpClient httpClient = null;

        int attempt = 0;

        while (true) {
            HttpResponse response = null;
            try {
                requesting = true;
                httpClient = newHttpClient();
                response = httpClient.execute(httpGet);
                // A null response skips the status checks and goes on to the retry step below.
                if (response != null) {
                    int statusCode = response.getStatusLine().getStatusCode();
                    if (HttpStatus.SC_OK == statusCode) {
                        try {
                            entity = response.getEntity();
                            if (entity != null) {
                                // the body is accepted only if it is at least as long as the length header says
                                Header lengthHeader = response.getFirstHeader(decodedStrings[18]);
                                String lengthStr = null;
                                if (lengthHeader != null) {
                                    lengthStr = lengthHeader.getValue();
                                }
                                // A missing length header leaves 0, which rejects the body; a
                                // non-numeric header throws and is caught below, and successResult
                                // stays null in both cases.
                                int contentLength = 0;
                                if (lengthStr != null) {
                                    contentLength = Integer.parseInt(lengthStr);
                                }
                                byte[] content = EntityUtils.toByteArray(response.getEntity());
                                // For example, with a declared length of 1024, a 900-byte body is
                                // rejected while a 1024-byte body is accepted.
                                if (contentLength == 0) {
                                    Logger.logDebug();
                                } else if (content.length < contentLength) {
                                    Logger.logDebug();
                                } else {
                                    successResult = content;
                                }
                            } else {
                                Logger.logDebug();
                            }
                        } catch (Exception e) {
                            Logger.logFailure();
                        } finally {
                            if (response != null) {
                                try {
                                    if (entity != null) {
                                        entity.consumeContent();
                                    }
                                } catch (IOException e) {
                                    Logger.logFailure();
                                }
                            }
                        }
                        // The loop ends after a 200 even if the body was rejected, so a short body
                        // is not fetched again within this call.
                        break;
                    } else if (HttpStatus.SC_BAD_REQUEST == statusCode) {
                        (new StringBuilder(decodedStrings[20])).append(url);
                        Logger.logDebug();
                        break;
                    } else if (HttpStatus.SC_NOT_FOUND == statusCode) {
                        (new StringBuilder(decodedStrings[11])).append(url);
                        Logger.logDebug();
                        break;
                    } else {
                        (new StringBuilder(decodedStrings[1])).append(statusCode).append(decodedStrings[6]).append(url);
                        Logger.logDebug();
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.logFailure();
            } finally {
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }

            attempt++;
            // With 5 attempts and a 5000 ms delay, the sleeps after attempts one to four are 5,
            // 10, 15 and 20 s, or 50 s in total.
            if (attempt >= maxAttempts) {
                httpGet.abort();
                break;
            } else {
                try {
                    // The wait grows linearly with the attempt number instead of staying fixed as
                    // it does in getString.
                    Thread.sleep(attempt * retryDelayMs);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }
        result = successResult;
        return result;
    }
}
