package com.ixtenor.pod_app.model

data class Signature(
    var name: String? = null,
    var comment: String? = null,
    var image: String? = null,
    var Invoice: String
)
