// Stand-in for the third-party sign-in SDK's authorization request (obfuscated names there): the
// caller's local entry activity, the state, the scopes (b) and the optional scopes (d).
package com.bytedance.sdk.account.platform.base;

import java.util.Set;

public class Request {
    public String entry;
    public String state;
    public Set<String> b;
    public Set<String> d;

    public static class a_2 {
        private final Request request = new Request();

        public a_2 b(String entry) {
            request.entry = entry;
            return this;
        }

        public a_2 a(String state) {
            request.state = state;
            return this;
        }

        public a_2 a(Set<String> scopes) {
            request.b = scopes;
            return this;
        }

        public a_2 c(Set<String> optionalScopes) {
            request.d = optionalScopes;
            return this;
        }

        public Request a() {
            return request;
        }
    }
}
