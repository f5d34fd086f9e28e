package com.alipay.iapminiprogram.griverh5ng.api.navigation

/**
 * One page of a container, as a page's UI helper (GriverH5NGUIContainerHelper) reports it: its
 * address.
 */
class GriverH5NGPageContext(val url: String?)
