// Stand-in for the vendor game SDK's module marker: every service that the SDK's registry hands
// out is one.
package com.bytedance.ttgame.framework.module.spi;

public interface IModuleApi {
}
