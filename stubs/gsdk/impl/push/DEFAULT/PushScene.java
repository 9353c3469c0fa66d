// Stand-in for the vendor push SDK's statistics: the scene in which the notification permission is asked for.
package gsdk.impl.push.DEFAULT;

public enum PushScene {
    SYSTEM_FIRST_RUN, CUSTOM_NON_FIRST_RUN
}
