package com.alipay.iapminiprogram.griverh5ng.api.manifest

/**
 * The container's HTTP resource cache (GriverH5NGWebContainer.griverHttpCacheManager). The
 * manifest cache itself is kept by MiniProgramManifestCacheManager.
 */
class GriverH5NGWebContainerCacheManager
