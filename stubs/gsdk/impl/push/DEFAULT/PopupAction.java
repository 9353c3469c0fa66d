// Stand-in for the vendor push SDK's statistics: the player's answer to the notification permission prompt.
package gsdk.impl.push.DEFAULT;

public enum PopupAction {
    CONFIRM, CANCEL
}
