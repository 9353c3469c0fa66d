// Stand-in for the vendor push SDK's statistics: how the notification settings page was reached.
package gsdk.impl.push.DEFAULT;

public enum PopupEvent {
    DIRECT_CALL, POPUP_CONFIRM
}
