/*
 * Fetches the support contact from the server, stores its phone under contact_phone, then shows it
 * in a dialog whose 拨打 button opens the dialer with that number. Nothing is shown until the
 * response arrives. On error, only a toast with the exception message appears.
 */
package com.elrevex.enterprisehouse100.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.bean.AppContact;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.HttpResponse;
import com.elrevex.enterprisehouse100.util.PreferenceUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;

/**
 * 联系客服：从服务器取客服电话（保存为 contact_phone），显示并可拨打
 */
public class ServerContactDialog {

	private final Context context;

	public ServerContactDialog(Context context) {
		this.context = context;
	}

	public void show() {
		HttpRequests.<ResultResponse<AppContact>>get(ApiUrls.APP_CONTACT)
				.tag(context)
				.execute(new JsonCallback<ResultResponse<AppContact>>(context) {
					@Override
					public void onSuccess(HttpResponse<ResultResponse<AppContact>> response) {
						AppContact contact = response.body().data;
						// Saved before the dialog is built, so the number is kept even if the
						// dialog is dismissed at once.
						PreferenceUtils.putString(context, "contact_phone", "contact_phone", contact.tell);
						new AlertDialog.Builder(context)
								.setTitle("联系客服")
								.setMessage(contact.name + "\n" + contact.tell)
								.setNegativeButton("取消", null)
								.setPositiveButton("拨打", (dialog, which) -> context.startActivity(
										new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.tell))))
								.show();
					}

					@Override
					public void onError(HttpResponse<ResultResponse<AppContact>> response) {
						ToastUtil.show(context, response.exception().getMessage());
					}
				});
	}
}
