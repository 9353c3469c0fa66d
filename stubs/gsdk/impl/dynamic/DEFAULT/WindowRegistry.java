// Stand-in for the vendor game SDK's dynamic page module part that the app lacks: the windows of open dynamic pages.
// The app has no window module that registers its windows here, so there is none to remove.
package gsdk.impl.dynamic.DEFAULT;

public final class WindowRegistry {
    private static final WindowRegistry INSTANCE = new WindowRegistry();

    public static WindowRegistry get() {
        return INSTANCE;
    }

    public void remove(String windowId) {
    }
}
