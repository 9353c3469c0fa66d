package com.lannorio.downloader;

/**
 * Callback type passed to startDownload and startBatchDownload. Nothing calls back through it,
 * so it declares no methods.
 */
public interface IDownloaderListener {
}
