/*
 * Carries a delivery signature record: signer name, comment, image and up to five package image
 * names for one invoice.
 */
package com.telsario.pod_app.model

/**
 * Invoice, dataAreaId and actualDateOfDelivery have no defaults and must be supplied; every other
 * property starts as null.
 */
data class Signature (var name:String?=null,
                      var comment:String?=null,
                      var image:String?=null,
                      var invoice:String,
                      var dataAreaId:String,
                      var actualDateOfDelivery:String,
                      var packageImageName1:String?=null,
                      var packageImageName2:String?=null,
                      var packageImageName3:String?=null,
                      var packageImageName4:String?=null,
                      var packageImageName5:String?=null){
}
