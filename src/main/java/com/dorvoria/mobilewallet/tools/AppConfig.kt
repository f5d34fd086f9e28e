/*
 * Holds the wallet app's settings as one shared object: strings decoded at construction by
 * StringDecoder.decode from long constants, a map grouping some of them, fixed literals, and
 * addresses built from ServerConfig.BASE_URL. Callers reach it through getInstance, which keeps
 * the first object in a volatile field. CipherUtil reads its key and IV material from here.
 * Decoded values are computed once per instance, while the address getters rebuild their strings
 * on every read.
 */
package com.dorvoria.mobilewallet.tools

import api.ServerConfig
import id.StringDecoder

class AppConfig{
    /**
     * Each decode call runs once, while the instance is built, so its cost and any exception it
     * throws come out of getInstance rather than at first use of a setting.
     */
    val setting1: String = StringDecoder.decode(-3705516196L)
    val setting2: String = StringDecoder.decode(-227043815588L)
    val setting3: String = StringDecoder.decode(-450382114980L)
    val setting4: String = StringDecoder.decode(-673720414372L)
    val setting5: String = StringDecoder.decode(-897058713764L)
    val setting6: String = StringDecoder.decode(-957188255908L)
    val setting7: String = StringDecoder.decode(-1034497667236L)
    val setting8: String = StringDecoder.decode(-1116102045860L)
    val setting9: String = StringDecoder.decode(-1171936620708L)
    val setting10: String = StringDecoder.decode(-1219181260964L)
    val setting11: String = StringDecoder.decode(-1275015835812L)
    val setting12: String = StringDecoder.decode(-1309375574180L)
    val setting13: String = StringDecoder.decode(-1468289364132L)
    val setting14: String = StringDecoder.decode(-1558483677348L)

    val setting15: String = StringDecoder.decode(-1970800537764L)
    val setting16: String = StringDecoder.decode(-2022340145316L)
    val setting17: String = StringDecoder.decode(-2086764654756L)
    val setting18: String = StringDecoder.decode(-2189843869860L)
    val setting19: String = StringDecoder.decode(-2288628117668L)
    val setting20: String = StringDecoder.decode(-2378822430884L)
    val setting21: String = StringDecoder.decode(-2451836874916L)
    val setting22: String = StringDecoder.decode(-2524851318948L)
    val setting23: String = StringDecoder.decode(-2679470141604L)
    val setting24: String = StringDecoder.decode(-2838383931556L)
    val setting25: String = StringDecoder.decode(-2937168179364L)
    val setting26: String = StringDecoder.decode(-3083197067428L)
    val setting27: String = StringDecoder.decode(-3229225955492L)
    val setting28: String = StringDecoder.decode(-3379549810852L)
    val additionalSetting: String = StringDecoder.decode(-3547053535396L)

    /**
     * Kotlin runs property initializers in declaration order, so this map must stay below setting1
     * to setting4 and setting17 to setting19; placed above them it would capture null for strings
     * not yet set. If two keys decode to the same string, mapOf keeps the later pair.
     */
    val setting29: Map<String, List<String>> = mapOf(
        setting19 to listOf(setting1),
        setting17 to listOf(setting2, setting3),
        setting18 to listOf(setting4)
    )

    val setting31: String = StringDecoder.decode(-3787571703972L)
    val setting32: String = StringDecoder.decode(-3847701246116L)
    val setting33: String = StringDecoder.decode(-3912125755556L)
    val setting34: String = StringDecoder.decode(-4088219414692L)
    val setting35: String = StringDecoder.decode(-4161233858724L)
    val setting36: String = StringDecoder.decode(-4204183531684L)
    val setting37: String = StringDecoder.decode(-4302967779492L)

    val setting38: String = StringDecoder.decode(-4401752027300L)
    val setting39: String = StringDecoder.decode(-4500536275108L)
    val setting40: String = StringDecoder.decode(-4599320522916L)
    val setting41: String = StringDecoder.decode(-4758234312868L)

    val setting42: String = StringDecoder.decode(-4990162546852L)

    val setting43: String = StringDecoder.decode(-5149076336804L)

    val setting44: String = StringDecoder.decode(-5767551627428L)
    val setting45: String = StringDecoder.decode(-5917875482788L)
    val setting46: String = StringDecoder.decode(-6098264109220L)
    val setting47: String = StringDecoder.decode(-6321602408612L)
    val setting48: String = StringDecoder.decode(-6489106133156L)
    val setting49: String = StringDecoder.decode(-6665199792292L)
    val setting50: String = StringDecoder.decode(-6819818614948L)
    val setting51: String = StringDecoder.decode(-6983027372196L)
    val setting52: String = StringDecoder.decode(-7090401554596L)
    val setting53: String = StringDecoder.decode(-7159121031332L)

    // Environment settings that app.ui.AppConfig reads; every address is the server in ServerConfig.
    val hostName: String get() = ServerConfig.BASE_URL
    /**
     * These getters have no backing field, so each access reads ServerConfig.BASE_URL again.
     */
    val baseUrl: String get() = ServerConfig.BASE_URL
    val alternateBaseUrl: String get() = ServerConfig.BASE_URL
    val backupBaseUrl: String get() = ServerConfig.BASE_URL
    val fallbackBaseUrl: String get() = ServerConfig.BASE_URL
    /**
     * Concatenation inserts no slash, so the path joins BASE_URL exactly as written: a base ending
     * in "x/" gives "x/support", one ending in "x" gives "xsupport".
     */
    val supportUrl: String get() = ServerConfig.BASE_URL + "support"
    // Start of the merchant payment-page links that QR codes carry; such codes open in the web view.
    val swiftPassPrefix: String get() = ServerConfig.BASE_URL + "swiftpass/"
    // In-app web pages: the account screen's page, the partner insurance page (the encrypted
    // customer id is appended) and the page a web flow returns to.
    val webViewUrl: String get() = ServerConfig.BASE_URL + "pages/faq"
    /**
     * The string ends at "customerId=", so the caller appends the value; nothing here encodes or
     * escapes it.
     */
    val singlifeUrl: String get() = ServerConfig.BASE_URL + "pages/singlife?customerId="
    val returnUrl: String get() = ServerConfig.BASE_URL + "pages/return"
    val deviceToken: String = ""
    val appVersion: String = ""
    val serverPath: String = ""
    val endpointPath: String = ""
    val secondaryEndpointPath: String = ""
    val applicationId: String = "com.dorvoria.mobilewallet"
    val apiKey: String = ""
    val clientId: String = ""
    val clientKey: String = ""
    val channelCode: String = "MOBILE"
    val environment: String = "LOCAL"
    val apiVersion: String = "1"
    val institutionCode: String = ""
    val branchCode: String = ""
    val countryCode: String = "PH"
    val languageCode: String = "en"
    val currencyCode: String = "PHP"
    /**
     * Held as text, so a caller needing a number must parse it; toLong() gives 600000.
     */
    val sessionTimeout: String = "600000"
    // The three parts of the key the send-money-abroad bank list request carries (query "cc").
    val banksSecretStart: String = ""
    val banksSecretMiddle: String = ""
    val banksSecretEnd: String = ""




    companion object{

        @Volatile private var instance : AppConfig? = null

        @JvmStatic
        fun getInstance() : AppConfig{
            // Returns the stored object when one is set; otherwise it locks on the companion,
            // builds a new AppConfig and stores it. The return inside the lambda exits getInstance
            // itself, which works because synchronized is inline.
            return instance ?: synchronized(this){
                return AppConfig().also { instance = it }
            }
        }

    }
}
