package com.lannorio.upgrade;

/**
 * The stages of an own-rule upgrade that wait for the game to continue. Progress events carry the
 * ordinal of the current stage.
 */
public enum UpgradeStageType {
    PrepareToDownload,
    PrepareToSynthesize,
    PrepareToHotUpdateInstall
}
