/*
 * Runs a single HTTPS GET for the DNS service and maps network failures to negative error codes.
 * executeGet reads timeouts and the temporary-key switch from HttpDns.getService(). It stores the
 * status and, for status 200, the body in an HttpDnsResponse, and on IOException stores a code
 * from convertExceptionToErrorCode instead. That method picks a code by exception type, and for
 * connection and socket exceptions hands off to convertConnectException, which scans the message
 * and then the cause's message for errno-style text via convertConnectionExceptionInternal. Every
 * method first lets PatchProxy supply a substitute result.
 */
package com.zalretra.httpdns.util;

import android.text.TextUtils;

import com.zalretra.httpdns.HttpDns;
import com.zalretra.httpdns.HttpDnsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

public class HttpsURLConnClient {
    private static final String KHTTPDNSKeyTimeStamp = "X-HTTPDNS-Key-Timestamp";
    private static final String KHTTPDNSTmpKey = "X-HTTPDNS-Tmp-Key";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "veHttpDns";

    public static HttpDnsResponse executeGet(String url, String body) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, body}, null, changeQuickRedirect, true, "71b32ae9ace12bc5a093bd580172b05c");
        if (patchProxyResult != null) {
            return (HttpDnsResponse)patchProxyResult.result;
        }
        Logger.d(TAG, "start HttpDns request, url is " + url);

        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        // Stays 0 when the request fails before a status arrives, which the final log then shows.
        int responseCode = 0;
        StringBuilder result = new StringBuilder();
        HttpDnsResponse httpDnsResponse = new HttpDnsResponse();
        HttpsURLConnection connection = null;
        try {
            URL httpsUrl = new URL(url);
            connection = (HttpsURLConnection) httpsUrl.openConnection();
            // The service timeout is taken as seconds and turned into milliseconds, so 5 gives
            // 5000 ms for connecting and again for reading.
            connection.setConnectTimeout(HttpDns.getService().getHttpDnsRequestTimeout() * 1000);
            connection.setReadTimeout(HttpDns.getService().getHttpDnsRequestTimeout() * 1000);
            connection.setRequestProperty("User-Agent", "trafficroute");

            // Both temporary-key headers are sent only when the depend object enables them; the
            // timestamp goes as a decimal string.
            if (HttpDns.getService().getHttpDnsDepend().isTmpKeyEnabled()) {
                connection.setRequestProperty(KHTTPDNSTmpKey, "1");
                connection.setRequestProperty(KHTTPDNSKeyTimeStamp,
                        String.valueOf(HttpDns.getService().getHttpDnsDepend().getKeyTimestamp()));
            }


            // Asking for the status sends the request, so every header must be set before this
            // call.
            responseCode = connection.getResponseCode();
            // For any status but 200 the body is not read and the response gets the status with an
            // empty string.
            if (responseCode != HttpsURLConnection.HTTP_OK) { // 200
                inputStream = null;
            } else {
                inputStream = connection.getInputStream();
                bufferedReader = new BufferedReader(
                        new InputStreamReader(inputStream, "UTF-8"));
                String temp = null;
                // readLine drops line breaks, so a multi-line body is joined into one line.
                while ((temp = bufferedReader.readLine()) != null) {
                    result.append(temp);
                }
            }
            httpDnsResponse.setResponse(responseCode, result.toString());
        } catch (IOException e) {
            Logger.d(TAG, "httpdns request exception: " + e.getMessage());
            // Only the error code is set here; setResponse is skipped, so no status or body is
            // recorded.
            httpDnsResponse.setNetErrorCode(convertExceptionToErrorCode(e));
        } finally {
            // The connection is released first, then the reader and stream are closed; a close
            // failure is only printed and does not change the returned response.
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Logger.d(TAG, "httpdns request completed, response code is " + responseCode + ", err " +
                httpDnsResponse.getNetErrorCode());
        return httpDnsResponse;
    }

    /**
     * Checks run top to bottom and the first match wins, which matters because ConnectException,
     * PortUnreachableException, NoRouteToHostException and BindException are all SocketException
     * subclasses and must be tested before the general SocketException branch.
     */
    public static int convertExceptionToErrorCode(IOException e) {

        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e}, null, changeQuickRedirect, true, "154b0b2ad5ff900645366e7753cb3578");
        if (patchProxyResult != null)
            return ((Integer)patchProxyResult.result).intValue();
        // Any IOException that matches no branch, such as a plain IOException, returns -1.
        int httpDnsErrorCode = -1;
        if (e instanceof javax.net.ssl.SSLHandshakeException) {
            //发生在SSL(Secure Sockets Layer)握手过程中发生的错误
            httpDnsErrorCode = -148;
        } else if (e instanceof javax.net.ssl.SSLKeyException) {
            //SSL密钥不可用或 SSL 密钥不能用来产生会话密钥时抛出
            httpDnsErrorCode = -149;
        } else if (e instanceof javax.net.ssl.SSLProtocolException) {
            //在 SSL 协议内发生的错误
            httpDnsErrorCode = -107;
        } else if (e instanceof javax.net.ssl.SSLPeerUnverifiedException) {
            //此异常指示对等体未通过或无法将其身份作为其身份验证方案一部分的授权进行验证
            httpDnsErrorCode = -153;
        } else if (e instanceof java.net.UnknownHostException) {
            //当发生未知主机时抛出，说明对 IP 地址的判定失败
            httpDnsErrorCode = -105;
        } else if (e instanceof java.net.ConnectException) {
            //连接问题上的异常
            httpDnsErrorCode = convertConnectException(e, -104);
        } else if (e instanceof PortUnreachableException) {
            //ICMP 在 UDP 上引起端口不可到达异常
            httpDnsErrorCode = -108;
        } else if (e instanceof java.net.NoRouteToHostException) {
            //当进行套接字连接、发送或接收尝试失败时发生错误，从而抛出此异常。
            httpDnsErrorCode = -109;
        } else if (e instanceof java.net.BindException) {
            //指示将套接字绑定到指定的本地地址时发生错误。
            httpDnsErrorCode = -147;
        } else if (e instanceof java.net.SocketException) {
            //Berkeley UNIX上的通用套接字异常异常，使用保留。
            httpDnsErrorCode = convertConnectException(e, -15);
        } else if (e instanceof java.net.MalformedURLException) {
            // Raised by new URL when the address string cannot be parsed.
            httpDnsErrorCode = -300;
        } else if (e instanceof SocketTimeoutException) {
            //TCP回复大于readTimeout时，服务端读超时
            //服务端并发量大时，SYN无法被及时处理，超出连接个数上限停止对connect的响应
            httpDnsErrorCode = -118;
        } else if (e instanceof java.net.ProtocolException) {
            httpDnsErrorCode = -901;
        } else if (e instanceof java.net.HttpRetryException) {
            //这个异常由 HttpURLConnection 抛出，指示需要用户干预以处理 HTTP 响应
            String errorMessage = e.getMessage();
            // A message containing the follow-up phrase gives -310; any other message, including
            // null or empty, gives -196.
            httpDnsErrorCode = !TextUtils.isEmpty(errorMessage) && errorMessage.contains("Too many " +
                    "follow-up requests") ?
                    -310 :
                    -196;
        } else if (e instanceof java.net.UnknownServiceException) {
            //在合理情况下抛出以指示当前应用程序不支持请求的服务
            httpDnsErrorCode = -902;
        }
        return httpDnsErrorCode;
    }

    /**
     * Tries the exception's own message first and returns its code if it differs from the
     * fallback; otherwise it tries the cause's message. For example a ConnectException whose
     * message holds ECONNREFUSED gives -102, while one with an unmatched message and no cause
     * keeps -104. Anything thrown while reading the messages leaves the current result.
     */
    private static int convertConnectException(IOException exception, int fallbackError) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{exception, new Integer(fallbackError)}, null, changeQuickRedirect, true, "a488a3db53286cb9ecea799bcf5114ca");
        if (patchProxyResult != null)
            return ((Integer)patchProxyResult.result).intValue();
        if (exception == null) {
            return fallbackError;
        }
        int result = fallbackError;
        try {
            String message = exception.getMessage();
            result = convertConnectionExceptionInternal(message, fallbackError);
            if (result != fallbackError) {
                return result;
            }
            Throwable cause = exception.getCause();
            if (cause == null) {
                return result;
            }
            String causeMessage = cause.getMessage();
            if (TextUtils.isEmpty(causeMessage)) {
                return result;
            }
            result = convertConnectionExceptionInternal(causeMessage, fallbackError);
            return result;
        } catch (Throwable e) {
            // ignore
        }
        return result;
    }

    /**
     * Matches case-sensitive substrings in a fixed order and returns the first hit, so text
     * holding both ECONNRESET and ECONNREFUSED gives -101. The -109, -108 and -147 results reuse
     * the codes convertExceptionToErrorCode gives NoRouteToHostException, PortUnreachableException
     * and BindException, so a SocketException whose message names those errors gets the same code
     * as the typed exception.
     */
    private static int convertConnectionExceptionInternal(String exceptionMessage, int fallbackError) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{exceptionMessage, new Integer(fallbackError)}, null, changeQuickRedirect, true, "5350323ea840201b544ce3653747b1e5");
        if (patchProxyResult != null)
            return ((Integer)patchProxyResult.result).intValue();
        if (TextUtils.isEmpty(exceptionMessage)) {
            return fallbackError;
        }
        if (exceptionMessage.contains("ECONNRESET") || exceptionMessage.contains("Connection reset") || exceptionMessage.contains("reset by peer")) {
            return -101;
        }
        if (exceptionMessage.contains("ECONNREFUSED")) {
            return -102;
        }
        if (exceptionMessage.contains("CONNECTION_ABORTED") || exceptionMessage.contains("connection abort")) {
            return -103;
        }
        if (exceptionMessage.contains("ENETDOWN") || exceptionMessage.contains("Network is unreachable")) {
            return -106;
        }
        if (exceptionMessage.contains("EHOSTUNREACH") || exceptionMessage.contains("ENETUNREACH")) {
            return -109;
        }
        if (exceptionMessage.contains("EADDRNOTAVAIL")) {
            return -108;
        }
        if (exceptionMessage.contains("EADDRINUSE")) {
            return -147;
        }
        return fallbackError;
    }
}
