package com.elrevex.enterprisehouse100.http.okgo

import android.content.Context
import com.elrevex.enterprisehouse100.http.ResultResponse
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse


/** A callback overridden the way the app's Kotlin screens do it (HttpResponse parameters). */
open class KotlinStyleCallback(context: Context) : JsonCallback<ResultResponse<MutableMap<String, Any>>>(context, "") {
    var success: HttpResponse<ResultResponse<MutableMap<String, Any>>>? = null
    var error: HttpResponse<ResultResponse<MutableMap<String, Any>>>? = null
    var finished = false

    override fun onSuccess(response: HttpResponse<ResultResponse<MutableMap<String, Any>>>) {
        success = response
    }

    override fun onError(response: HttpResponse<ResultResponse<MutableMap<String, Any>>>) {
        error = response
    }

    override fun onFinish() {
        finished = true
    }
}
