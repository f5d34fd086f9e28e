/*
 * The three secondary constructors fill the primary one and set to null whatever they do not take.
 * All properties are read-only.
 */
package app.wallet

import java.io.Serializable

/**
 * One page of an onboarding tour. The picture is imageRes when given, else the drawable named
 * imageName; subDescription (HTML) and iconRes are only set by the five-argument form.
 */
class OnboardingItem(val title: String,
                     val description: String,
                     val imageName: String?,
                     val imageRes: Int?,
                     val subDescription: String?,
                     val iconRes: Int?) : Serializable {

    /**
     * Takes only a drawable name, so imageRes stays null.
     */
    constructor(title: String, description: String, imageName: String) :
            this(title, description, imageName, null, null, null)

    constructor(title: String, description: String, imageName: String, imageRes: Int?) :
            this(title, description, imageName, imageRes, null, null)

    /**
     * imageName is null here, so the picture can come only from imageRes.
     */
    constructor(title: String, description: String, imageRes: Int?, subDescription: String, iconRes: Int?) :
            this(title, description, null, imageRes, subDescription, iconRes)
}
