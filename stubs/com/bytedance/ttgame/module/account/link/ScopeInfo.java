// Stand-in for the vendor game SDK's Douyin authorization scopes.
package com.bytedance.ttgame.module.account.link;

import java.util.HashSet;
import java.util.Set;

public class ScopeInfo {
    public Set<String> scope = new HashSet<>();
    public Set<String> optionalScopeSelected = new HashSet<>();
    public Set<String> optionalScopeNotSelected = new HashSet<>();
}
