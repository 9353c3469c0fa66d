// Stand-in for the hot-update engine's resource id map, from a hot-updated package's ids to the
// installed package's. No hot update is loaded in this build, so the installed ids are the ones in
// use: each id maps to itself.
package com.bytedance.thanos.hotupdate.util;

public final class ResourceIdMapper {
    private ResourceIdMapper() {
    }

    public static int mapId(int id) {
        return id;
    }
}
