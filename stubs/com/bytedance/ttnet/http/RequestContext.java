// Stand-in for the vendor network library's per-request settings: timeouts in milliseconds.
package com.bytedance.ttnet.http;

public class RequestContext {
    public long socket_connect_timeout;
    public long socket_read_timeout;
    public long socket_write_timeout;
    public long protect_timeout;
}
