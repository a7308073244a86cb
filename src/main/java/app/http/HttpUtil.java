/*
 * Performs HTTP GETs with retries. requestWithRetry goes through the app's HttpClient and returns
 * the response object, while download and downloadWithRetry open HttpURLConnection directly and
 * return body bytes or null. Each request carries the same two headers, taken from the strings
 * table that the static initializer fills once at class load. Every log call uses strings[13] as
 * its tag, and a retry delay outside 200–60000 ms becomes 2000 ms.
 */
package app.http;

import android.os.Build;

import app.base.http.HttpClient;
import app.base.http.HttpRequest;
import app.base.http.HttpResponse;
import app.push.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class HttpUtil {
    /**
     * Table of header names and values, a system property pair and log messages used by the
     * methods below; all 20 slots are filled before any method can run.
     */
    public static final String[] strings;

    static {
        // Decodes the XOR-obfuscated string table
        String[] decoded = new String[20];
        String string = "";
        int slot = 0;
        int state = -1;
        // Each pass turns the current text into one table entry. Every char is XORed with one of
        // five keys, chosen by its position modulo 5, and the result is interned and stored at
        // slot.
        decode:
        while (true) {
            char[] charArray = string.toCharArray();
            int length = charArray.length;
            int pos = 0;
            do {
                char c = charArray[pos];
                switch (pos % 5) {
                    case 0:
                        c = (char) (c ^ '(');
                        break;
                    case 1:
                        c = (char) (c ^ 'k');
                        break;
                    case 2:
                        c = (char) (c ^ 'D');
                        break;
                    case 3:
                        c = (char) (c ^ 'K');
                        break;
                    default:
                        c = (char) (c ^ 14);
                        break;
                }
                charArray[pos] = c;
                pos++;
            } while (pos < length);
            String intern = new String(charArray).intern();
            // State starts at -1, so the default branch fills slot 0 first. States 0 to 17 then
            // fill slots 1 to 18, and state 18 fills slot 19 and leaves the loop.
            switch (state) {
                case 0:
                    decoded[slot] = intern;
                    state = 1;
                    string = "";
                    slot = 2;
                    break;
                case 1:
                    decoded[slot] = intern;
                    state = 2;
                    string = "";
                    slot = 3;
                    break;
                case 2:
                    decoded[slot] = intern;
                    state = 3;
                    string = "";
                    slot = 4;
                    break;
                case 3:
                    decoded[slot] = intern;
                    state = 4;
                    string = "";
                    slot = 5;
                    break;
                case 4:
                    decoded[slot] = intern;
                    state = 5;
                    string = "";
                    slot = 6;
                    break;
                case 5:
                    decoded[slot] = intern;
                    state = 6;
                    string = "";
                    slot = 7;
                    break;
                case 6:
                    decoded[slot] = intern;
                    state = 7;
                    string = "";
                    slot = 8;
                    break;
                case 7:
                    decoded[slot] = intern;
                    state = 8;
                    string = "";
                    slot = 9;
                    break;
                case 8:
                    decoded[slot] = intern;
                    state = 9;
                    string = "";
                    slot = 10;
                    break;
                case 9:
                    decoded[slot] = intern;
                    state = 10;
                    string = "";
                    slot = 11;
                    break;
                case 10:
                    decoded[slot] = intern;
                    state = 11;
                    string = "";
                    slot = 12;
                    break;
                case 11:
                    decoded[slot] = intern;
                    state = 12;
                    string = "";
                    slot = 13;
                    break;
                case 12:
                    decoded[slot] = intern;
                    state = 13;
                    string = "";
                    slot = 14;
                    break;
                case 13:
                    decoded[slot] = intern;
                    state = 14;
                    string = "";
                    slot = 15;
                    break;
                case 14:
                    decoded[slot] = intern;
                    state = 15;
                    string = "";
                    slot = 16;
                    break;
                case 15:
                    decoded[slot] = intern;
                    state = 16;
                    string = "";
                    slot = 17;
                    break;
                case 16:
                    decoded[slot] = intern;
                    state = 17;
                    string = "";
                    slot = 18;
                    break;
                case 17:
                    decoded[slot] = intern;
                    state = 18;
                    string = "";
                    slot = 19;
                    break;
                case 18:
                    decoded[slot] = intern;
                    break decode;
                default:
                    decoded[slot] = intern;
                    state = 0;
                    string = "";
                    slot = 1;
                    break;
            }
        }
        strings = decoded;
    }

    /**
     * Sends GETs until one returns status 200 and returns that response. The counter i runs 0
     * through 5, so at most six requests are made, with a fixed sleep of retryInterval between
     * them. After the last failure the most recent response is returned, which is null if every
     * attempt threw before any response existed.
     */
    public static HttpResponse requestWithRetry(String url, int maxRetryTime, long retryInterval) {
        Logger.debug(strings[13], new StringBuilder(strings[18]).append(url).toString());
        if (retryInterval < 200 || retryInterval > 60000) {
            retryInterval = 2000;
        }
        int i = 0;
        HttpResponse httpResponse = null;
        while (true) {
            try {
                HttpRequest httpRequest = new HttpRequest(url);
                httpRequest.addHeader(strings[7], strings[6]);
                httpRequest.addHeader(strings[2], strings[14]);
                // Build.VERSION.SDK is the API level as a string. Below level 8 a process-wide
                // system property is set before the call, and it stays set for every later
                // connection.
                if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                    System.setProperty(strings[0], strings[12]);
                }
                httpResponse = HttpClient.execute(null, httpRequest);
                int code = httpResponse.getStatusCode();
                Logger.verbose(strings[13], new StringBuilder(strings[4]).append(code).toString());
                if (code == 200) {
                    return httpResponse;
                }
            } catch (Exception ex) {
                Logger.exception(strings[13], strings[11], ex);
            } catch (AssertionError err) {
                Logger.error(strings[13], new StringBuilder(strings[19]).append(err.toString()).toString());
            }
            if (i >= 5) {
                return httpResponse;
            }
            i++;
            try {
                Thread.sleep(retryInterval);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Calls download up to four times and stops at the first non-null body. Each download call
     * makes up to maxRetryTime + 1 attempts, so with maxRetryTime 2 the worst case is 12
     * connections. A null from a 400 or 404 is also repeated here.
     */
    public static byte[] downloadWithRetry(String uri, int maxRetryTime, long retryInterval, int current) {
        byte[] data = null;
        for (int i = 0; i < 4; i++) {
            data = download(uri, maxRetryTime, retryInterval);
            if (data != null) {
                break;
            }
        }
        return data;
    }

    /**
     * Returns the body only for status 200 when it is at least as long as the declared
     * Content-Length. A 400 or 404 returns null at once. Other statuses, SSL peer failures and
     * exceptions lead to another attempt, and the stream and connection are released on each path.
     */
    public static byte[] download(String uri, int maxRetryTime, long retryInterval) {
        // maxRetryTime outside 1–10 becomes 1, which still allows two attempts, because the loop
        // stops only once loop has reached maxRetryTime.
        if (maxRetryTime <= 0 || maxRetryTime > 10) {
            maxRetryTime = 1;
        }
        if (retryInterval < 200 || retryInterval > 60000) {
            retryInterval = 2000;
        }
        Logger.debug(strings[13], new StringBuilder(strings[3]).append(uri).toString());
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        int code = 0;
        int length = 0;
        int loop = 0;
        while (true) {
            try {
                try {
                    conn = (HttpURLConnection) new URL(uri).openConnection();
                    conn.setRequestProperty(strings[2], strings[14]);
                    conn.addRequestProperty(strings[7], strings[6]);
                    if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                        System.setProperty(strings[0], strings[12]);
                    }
                    code = conn.getResponseCode();
                    Logger.verbose(strings[13], new StringBuilder(strings[4]).append(code).toString());
                    switch (code) {
                        case 200:
                            // getContentLength gives -1 when no length is sent, and such a body
                            // passes the check below, since no body length is below -1.
                            length = conn.getContentLength();
                            inputStream = conn.getInputStream();
                            // A null stream leaves body null. The length check then throws
                            // NullPointerException, which the catch below logs and turns into a
                            // null result.
                            byte[] body = inputStream != null ? HttpClient.readBytes(inputStream) : null;
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (IOException ignored) {
                            }
                            if (conn != null) {
                                conn.disconnect();
                            }
                            if (200 == code) {
                                try {
                                    // A declared length of 0 yields null. If 900 bytes are read
                                    // against a Content-Length of 1000, the body counts as
                                    // truncated and null is returned; 1000 bytes returns the data.
                                    if (length != 0) {
                                        if (body.length < length) {
                                            Logger.debug(strings[13], strings[1]);
                                            return null;
                                        }
                                        return body;
                                    }
                                    Logger.debug(strings[13], strings[16]);
                                    return null;
                                } catch (Exception ex) {
                                    Logger.exception(strings[13], strings[15], ex);
                                    return null;
                                }
                            }
                        case 400:
                        case 404:
                            conn.disconnect();
                            if (400 == code) {
                                Logger.debug(strings[13], new StringBuilder(strings[17]).append(uri).toString());
                                return null;
                            } else if (404 == code) {
                                Logger.debug(strings[13], new StringBuilder(strings[8]).append(uri).toString());
                                return null;
                            } else {
                                Logger.debug(strings[13], new StringBuilder(strings[10]).append(code).append(strings[5]).append(uri).toString());
                                return null;
                            }
                        default:
                            try {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (IOException ignored) {
                            }
                            if (conn != null) {
                                conn.disconnect();
                            }
                    }
                } catch (SSLPeerUnverifiedException spue) {
                    Logger.fatal(strings[13], strings[9]);
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (Exception ex) {
                    Logger.exception(strings[13], strings[11], ex);
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException ignored) {
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } catch (Throwable throwable) {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {
                }
                if (conn != null) {
                    conn.disconnect();
                }
                throw throwable;
            }
            if (loop >= maxRetryTime) {
                return null;
            }
            loop++;
            try {
                // The delay grows linearly. With retryInterval 2000 and maxRetryTime 3 there are
                // four attempts, with waits of 2000, 4000 and 6000 ms between them.
                Thread.sleep(loop * retryInterval);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
