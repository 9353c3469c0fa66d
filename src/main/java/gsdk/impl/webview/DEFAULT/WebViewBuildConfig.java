/*
 * Fixed build constants for the webview module: package name, debug flag, build type, region, an
 * invalid-id value and version name.
 */
package gsdk.impl.webview.DEFAULT;

public final class WebViewBuildConfig {
  public static final String packageName = "com.bytedance.ttgame.module.webview";

  public static final boolean debug = false;

  public static final String buildType = "release";

  public static final String region = "cn";

  public static final int invalidId = -1;

  public static final String versionName = "3.6.3945";
}
