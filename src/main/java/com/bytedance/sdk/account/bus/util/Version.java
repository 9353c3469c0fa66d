/*
 * Parses a dotted version string with an optional dash suffix and orders versions through
 * Comparable. The constructor splits the name into core and pre-release parts and picks a stage.
 * compareWith then reads those fields in a fixed order: priority, blank names, core numbers one by
 * one, core part count, and finally stage. For two RC or two ALPHA versions,
 * comparePreReleaseNumber breaks the tie. Each comparison entry point first passes its arguments
 * to PatchProxy and returns the proxy's result when it gives one.
 */
package com.bytedance.sdk.account.bus.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Version such as 1.2.2, 1.2.2-rc.1 or 1.2.2-alpha.1.
 * Ordered by priority first, then by core version, then STABLE > RC > ALPHA.
 */
public class Version implements Comparable{

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Declaration order is not used for ranking; compareWith ranks the stages with explicit
     * checks.
     */
    enum ReleaseStage {
        STABLE, RC, ALPHA;

        public static ChangeQuickRedirect patchRedirect;
    }

    private int priority;
    private String versionName;

    /**
     * Both arrays stay null for a blank name; compareWith settles blank names before it reads
     * them.
     */
    private String[] coreVersionParts = null;
    private String[] preReleaseParts = null;
    /**
     * A suffix whose first token is neither rc nor alpha, such as 1.2.2-beta.1, keeps STABLE, so
     * it compares equal to 1.2.2.
     */
    private ReleaseStage stage = ReleaseStage.STABLE;

    public Version(String versionName, int priority) {
        this.priority = priority;
        this.versionName = versionName;
        if (TextUtils.isEmpty(versionName)) {
            return;
        }
        // Only the text before the first dash and the text between the first and second dash are
        // used; 1.2.2-rc.1 gives core [1, 2, 2] and pre-release [rc, 1].
        String[] parts = this.versionName.split("-");
        coreVersionParts = parts[0].split("\\.");
        if (parts.length > 1) {
            // pre-release
            preReleaseParts = parts[1].split("\\.");
            // The tag is matched ignoring case, so RC.1 counts as RC.
            if ("rc".equalsIgnoreCase(preReleaseParts[0])) {
                stage = ReleaseStage.RC;
            } else if ("alpha".equalsIgnoreCase(preReleaseParts[0])) {
                stage = ReleaseStage.ALPHA;
            }
        }
    }

    public Version(String versionName) {
        this(versionName, 0);
    }

    public int compareWith(Version other) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{other},this,patchRedirect,false,"91c0a4b7c63b42290a864cc1887ecf20");
        if(proxyResult!=null){
            return (int)proxyResult.result;
        }

        // Priority first
        int p = priority - other.priority;
        // A nonzero priority difference decides alone, so 1.0 at priority 1 outranks 9.9 at
        // priority 0.
        if (p != 0) {
            return p;
        }

        // if both are blank
        if (TextUtils.isEmpty(versionName) && TextUtils.isEmpty(other.versionName)) {
            return  0;
        }

        // if only other is blank
        if (TextUtils.isEmpty(other.versionName)) {
            // other is smaller
            return 1;
        }

        // if only myself is blank
        if (TextUtils.isEmpty(versionName)) {
            // myself is smaller
            return -1;
        }

        // if both are equal
        if (versionName.equals(other.versionName)) {
            return 0;
        }

        // compare release parts
        int minCoreVersionLength = Math.min(coreVersionParts.length, other.coreVersionParts.length);
        // Parts are parsed as ints, so a part like x in 1.x throws NumberFormatException. Example:
        // 1.10.0 vs 1.9.3 stops at index 1 with 10 - 9 = 1. If all shared parts match, the longer
        // core wins, so 1.2.2 beats 1.2. Results are raw differences, so test only the sign.
        for (int i = 0; i < minCoreVersionLength; i++) {
            int r = Integer.parseInt(coreVersionParts[i]) - Integer.parseInt(other.coreVersionParts[i]);
            if (r != 0) {
                return r;
            }
        }

        // release number length compares
        if (coreVersionParts.length > minCoreVersionLength) {
            // myself is bigger
            return 1;
        } else if (other.coreVersionParts.length > minCoreVersionLength) {
            // other is bigger
            return -1;
        }

        // compare release stage:STABLE > RC > ALPHA
        if ((stage == ReleaseStage.STABLE) && (other.stage == ReleaseStage.STABLE)) {
            // STABLE vs STABLE
            return 0;
        } else if ((stage == ReleaseStage.RC && other.stage == ReleaseStage.RC)
                || (stage == ReleaseStage.ALPHA && other.stage == ReleaseStage.ALPHA)) {
            // Same stage on both sides is settled by the number after the tag.
            return comparePreReleaseNumber(preReleaseParts, other.preReleaseParts);
        } else if (stage == ReleaseStage.STABLE) {
            return 1;
        } else if (other.stage == ReleaseStage.STABLE) {
            return -1;
        } else if (stage == ReleaseStage.RC) {
            // Both sides are pre-release with different stages, and RC outranks ALPHA.
            return 1;
        } else {
            return -1;
        }
    }

    @Override
    public int compareTo(Object object) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{object},this,patchRedirect,false,"62c63fda6ada02526754f0abdabd18ff");
        if(proxyResult!=null){
            return (int)proxyResult.result;
        }
        // A non-Version argument fails this cast with ClassCastException.
        return compareWith((Version) object);
    }

    /**
     * The arrays are non-null here because RC or ALPHA is set only after a suffix was parsed.
     * Example: rc vs rc.1 gives 0 - 1 = -1.
     */
    private static int comparePreReleaseNumber(String[] mine, String[] others) {
        if (mine.length < 2 || others.length < 2) {
            // A tag without a trailing part ranks below one that has it.
            return (mine.length < 2 ? 0 : 1) - (others.length < 2 ? 0 : 1);
        }
        // All-digit suffixes compare by value, so rc.10 beats rc.2 by 8; otherwise
        // String.compareTo decides.
        if (mine[1].matches("\\d+") && others[1].matches("\\d+")) {
            return Integer.parseInt(mine[1]) - Integer.parseInt(others[1]);
        }
        return mine[1].compareTo(others[1]);
    }
}
