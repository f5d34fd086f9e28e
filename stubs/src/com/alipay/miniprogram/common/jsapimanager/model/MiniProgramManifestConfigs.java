package com.alipay.miniprogram.common.jsapimanager.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Alipay+ mini-program manifest configuration (not served by any registry): the
 * addresses of the manifests to preload.
 */
public class MiniProgramManifestConfigs {

    public List<String> manifestUrls = new ArrayList<>();
}
