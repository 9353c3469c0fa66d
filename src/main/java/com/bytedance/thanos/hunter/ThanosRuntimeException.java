package com.bytedance.thanos.hunter;

/**
 * 运行时异常
 */
public class ThanosRuntimeException extends RuntimeException {
}
