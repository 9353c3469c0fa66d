// Stand-in for the vendor game SDK's dynamic page module part that the app lacks: the bundle forms it supports. Split
// bundles and full packs are not built here; every page loads its whole bundle.
package gsdk.impl.dynamic.DEFAULT;

public final class DynamicSettings {
    public static boolean supportsSplit = false;
    public static boolean supportsFullPack = false;

    private DynamicSettings() {
    }
}
