// Stand-in for the vendor game SDK's share module interface.
package com.bytedance.ttgame.module.share.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

public interface IShareService extends IModuleApi {
}
