/*
 * ASRAgent fallback with no overrides, so every call only logs.
 */
package com.lannorio.voice;

public class DefaultASRAgent extends ASRAgent
{
}
