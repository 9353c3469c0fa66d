// Stand-in for the vendor game SDK's privacy answer event, posted on EventBus by the consent screen.
package gsdk.impl.compliance.privacy;

public class PrivacyAgreedEvent {
    public final boolean isAgree;

    public PrivacyAgreedEvent(boolean isAgree) {
        this.isAgree = isAgree;
    }
}
