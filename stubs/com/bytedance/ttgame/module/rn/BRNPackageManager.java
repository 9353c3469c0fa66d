// Stand-in for the vendor game SDK's package manager for the BRN framework: the host's
// environment, share and utility modules, named as the framework's native modules are.
package com.bytedance.ttgame.module.rn;

import com.bytedance.react.framework.core.BRNReactManager;
import com.bytedance.ttgame.module.rn.modules.RNEnvironment;
import com.bytedance.ttgame.module.rn.modules.RNShare;
import com.bytedance.ttgame.module.rn.modules.RNUtils;

import java.util.ArrayList;
import java.util.List;

public class BRNPackageManager implements BRNReactManager.PackageManager {
    @Override
    public List<Object> createModules() {
        RNEnvironment environment = new RNEnvironment();
        environment.setModuleName("RNEnvironment");
        RNShare share = new RNShare();
        share.setName("RNShare");
        RNUtils utils = new RNUtils();
        utils.setName("RNUtils");
        List<Object> modules = new ArrayList<>();
        modules.add(environment);
        modules.add(share);
        modules.add(utils);
        return modules;
    }
}
