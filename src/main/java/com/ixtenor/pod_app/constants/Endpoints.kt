package com.ixtenor.pod_app.constants

object Endpoints {
    const val LOCAL_HOST ="http://10.0.2.2:5168/"
    const val IP_ADDR ="http://172.25.100.31:81/"
    const val BASE_URL = "https://pod-api.example/"
}
