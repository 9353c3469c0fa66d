package com.lannorio.downloader;

/**
 * The downloader back ends. DownloaderAgent keys its agents by ordinal and logs the name.
 */
public enum ESupportDownloaderType {
    Hades,
    TGRP
}
