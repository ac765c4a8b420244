/*
 * Gives a list of PackageImagesResponseItem entries its own named type.
 */
package com.telsario.pod_app.network.model.responses

class PackageImagesResponse : ArrayList<PackageImagesResponseItem>()
