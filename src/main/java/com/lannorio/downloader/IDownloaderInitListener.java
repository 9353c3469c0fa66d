package com.lannorio.downloader;

/**
 * Callback type passed to DownloaderAgent.init. Nothing calls back through it, so it declares no
 * methods.
 */
public interface IDownloaderInitListener {
}
