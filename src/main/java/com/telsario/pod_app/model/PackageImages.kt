/*
 * Holds up to five package image names for one invoice, plus an optional company and truck id;
 * only invoice must be supplied at construction.
 */
package com.telsario.pod_app.model

data class PackageImages (var packageImageName1:String?=null,
                          var packageImageName2:String?=null,
                          var packageImageName3:String?=null,
                          var packageImageName4:String?=null,
                          var packageImageName5:String?=null,
                          var apiCompany:String?=null,
                          var truckId:String?=null,
                          var invoice:String) {
}
