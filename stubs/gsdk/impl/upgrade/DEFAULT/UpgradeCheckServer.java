// Stand-in for the SDK server's upgrade check: its answer is the run's upgrade.json (an
// UpgradeCheckResponse); without one there is no newer version. Relative urls are taken from the
// update file server that the setting gsdk.update.server (a system property) names.
package gsdk.impl.upgrade.DEFAULT;

import android.net.Uri;

import com.bytedance.ttgame.main.internal.RunData;
import com.bytedance.ttgame.module.upgrade.model.UpgradeCheckResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

public final class UpgradeCheckServer {
    private UpgradeCheckServer() {
    }

    public static UpgradeCheckResponse check() throws IOException {
        String text = RunData.read("upgrade.json");
        if (text == null) {
            return new UpgradeCheckResponse();
        }
        UpgradeCheckResponse response;
        try {
            response = new Gson().fromJson(text, UpgradeCheckResponse.class);
        } catch (JsonParseException e) {
            throw new IOException("upgrade.json: " + e.getMessage());
        }
        if (response == null) {
            throw new IOException("upgrade.json is empty");
        }
        if (response.data != null) {
            response.data.url = resolve(response.data.url);
            response.data.bakUrl = resolve(response.data.bakUrl);
        }
        return response;
    }

    /** The url, or a relative one taken from the update file server of gsdk.update.server. */
    public static String resolve(String url) {
        String server = System.getProperty("gsdk.update.server");
        if (url == null || Uri.parse(url).getScheme() != null || server == null) {
            return url;
        }
        return server.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
    }
}
