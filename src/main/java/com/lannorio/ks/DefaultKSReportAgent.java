/*
 * Fallback report agent that keeps every inherited event hook a no-op.
 */
package com.lannorio.ks;

public class DefaultKSReportAgent extends KSReportAgent {



}
