// Stand-in for the Douyin open SDK's ticket-guard service interface (client tickets and their
// signed headers).
package com.bytedance.sdk.open.aweme.core;

import android.util.Pair;

import java.util.List;

public interface OpenSdkTicketService {
    OpenResult<List<Pair<String, String>>> getHeaderForCTKWithRefresh(String clientKey, String path);

    String getClientTicket(String clientKey);
}
