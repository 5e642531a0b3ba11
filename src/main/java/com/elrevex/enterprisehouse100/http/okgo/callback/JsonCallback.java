/*
 * Turns the response body into the subclass's declared type with Gson. It can also show a modal
 * loading dialog between deliverStart and deliver. bodyType finds that type by reflection on the
 * class hierarchy, and falls back to Object when every type argument is still a variable. The
 * dialog is created in deliverStart, only for an Activity that is not finishing, and is dismissed
 * at the start of deliver, before the hooks run.
 */
package com.elrevex.enterprisehouse100.http.okgo.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.elrevex.enterprisehouse100.http.okgo.convert.JsonUtil;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.http.okgo.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Converts the answer with Gson to the type argument of the subclass (new JsonCallback&lt;X&gt;(ctx) {...}).
 * With a loading text, a loading dialog shows while the request runs.
 */
public abstract class JsonCallback<T> extends Callback<T> {

    protected Context context;
    private String loadingText;
    /**
     * Set only while a request with loading text is in flight; deliver clears it.
     */
    private ProgressDialog loadingDialog;

    public JsonCallback(Context context) {
        this.context = context;
    }

    public JsonCallback(Context context, String loadingText) {
        this.context = context;
        this.loadingText = loadingText;
    }

    @Override
    public T convertResponse(String body) throws Throwable {
        return JsonUtil.fromJson(body, bodyType());
    }

    /** The type argument given to JsonCallback by the nearest subclass that names one. */
    protected Type bodyType() {
        // Walks up from the runtime class. For new JsonCallback<HotelItemBean>(ctx){}, the
        // anonymous class's generic superclass is JsonCallback<HotelItemBean>, so HotelItemBean is
        // returned at the first step.
        Class<?> c = getClass();
        while (c != null && c != Object.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // A TypeVariable names nothing concrete, so the search moves on. For class X<T>
                // extends JsonCallback<T>, new X<Foo>(){} still finds Foo one level up.
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
            c = c.getSuperclass();
        }
        // Reached when no concrete argument is found; Gson then yields maps and lists instead of
        // beans.
        return Object.class;
    }

    @Override
    public void deliverStart(Request<T, ? extends Request> request) {
        if (loadingText != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = new ProgressDialog(context);
            loadingDialog.setMessage(loadingText);
            // Not cancelable, so the user cannot close it before deliver dismisses it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
        super.deliverStart(request);
    }

    @Override
    public void deliver(HttpResponse<T> response) {
        // Dismissed before super.deliver, so the dialog is gone by the time onSuccess or onError
        // runs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        super.deliver(response);
    }
}
