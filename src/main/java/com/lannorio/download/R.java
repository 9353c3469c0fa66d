package com.lannorio.download;

/**
 * 下载模块内部使用的所有资源ID
 */
public final class R {
  public static final class bool {
    public static final int hades_downloader_auto_init = 0x7f050007;
    public static final int tgrp_downloader_auto_init = 0x7f050013;

    private bool() {
    }
  }

  public static final class string {
    public static final int oasis_hades_version = 0x7f1204c6;
    public static final int oasis_tgrp_version = 0x7f1204c7;
    public static final int unity_config_hades_version = 0x7f120596;
    public static final int unity_config_tgrp_version = 0x7f120598;
    public static final int hades_downloader_agent_class = 0x7f12043b;
    public static final int tgrp_downloader_agent_class = 0x7f120533;

    private string() {
    }
  }

  private R() {
  }
}
