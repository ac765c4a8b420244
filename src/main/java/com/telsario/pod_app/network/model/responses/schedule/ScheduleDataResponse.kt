/*
 * Holds a schedule reply: a context string plus its list of Value records.
 */
package com.telsario.pod_app.network.model.responses.schedule

data class ScheduleDataResponse(
    val context: String,
    val value: List<Value>
)
