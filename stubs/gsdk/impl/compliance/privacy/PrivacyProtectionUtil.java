// Stand-in for the vendor game SDK's privacy checker: a private deployment needs the private
// verification.
package gsdk.impl.compliance.privacy;

public final class PrivacyProtectionUtil {
    public interface Checker {
        boolean check(boolean isPrivate);
    }

    public static Checker checker = isPrivate -> isPrivate;

    private PrivacyProtectionUtil() {
    }
}
