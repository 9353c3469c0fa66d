// Stand-in for the vendor game SDK's dynamic page module part that the app lacks: a window's size.
package gsdk.impl.dynamic.DEFAULT;

public final class ScreenMetrics {
    private ScreenMetrics() {
    }

    public static class ScreenInfo {
        public final int width;
        public final int height;
        public final float density;

        public ScreenInfo(int width, int height, float density) {
            this.width = width;
            this.height = height;
            this.density = density;
        }
    }
}
