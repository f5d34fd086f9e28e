/*
 * The two kinds of container content, as GriverH5NGWebContainerApp decides them from the address.
 */
package com.alipay.iapminiprogram.griverh5ng.api.navigation

/**
 * What a container opens: an online H5 page, or a mini program by its app id
 * ("mini://platform/startapp?_ariver_appid=…").
 */
enum class GriverH5NGWebContainerAppType {
    H5Online,
    MiniProgram
}
