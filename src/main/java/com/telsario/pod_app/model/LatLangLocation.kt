/*
 * A coordinate pair in which either value stays null until assigned.
 */
package com.telsario.pod_app.model

data class LatLangLocation (
    var latitude: Double? = null,
    var longitude: Double? = null
)
