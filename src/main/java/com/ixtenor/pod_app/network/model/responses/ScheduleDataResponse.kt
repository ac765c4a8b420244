/*
 * Top-level schedule reply: the list of invoices, each one Value with its lines.
 */
package com.ixtenor.pod_app.network.model.responses

data class ScheduleDataResponse(
    val value: List<Value>
)
