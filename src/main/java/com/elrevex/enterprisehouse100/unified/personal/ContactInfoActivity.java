/*
 * Edits one common contact as a flat list of form rows shown by ContactFormAdapter: ten person
 * rows followed by one group of five rows for each certificate. Each certificate group starts with
 * a cer_title row. Pickers for dates, certificate types and countries write into a row's curValue
 * and refresh the adapter. save() walks the rows in order to rebuild a CommonContact, checks the
 * name and certificates, then POSTs a new contact or PUTs an existing one. It returns the server's
 * copy to the caller.
 */
package com.elrevex.enterprisehouse100.unified.personal;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.http.okgo.request.base.Request;
import com.elrevex.enterprisehouse100.unified.personal.adapter.ContactFormAdapter;
import com.elrevex.enterprisehouse100.unified.personal.bean.Certificate;
import com.elrevex.enterprisehouse100.unified.personal.bean.CertificateType;
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact;
import com.elrevex.enterprisehouse100.unified.personal.bean.ContactFormBean;
import com.elrevex.enterprisehouse100.unified.personal.bean.Country;
import com.elrevex.enterprisehouse100.util.StringUtils;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Adds or edits a common contact and its certificates (extra "CommonContact"; none or one
 * without id: a new contact), saved to the server; returns the saved contact under
 * "CommonContact".
 */
public class ContactInfoActivity extends BaseActivity {

    /**
     * PERSON_KEYS and PERSON_NAMES are parallel arrays: entry i of each describes the same row, so
     * they must keep the same length and order.
     */
    private static final String[] PERSON_KEYS = {"info_title", "name", "surname", "given_name", "sex", "birthday",
            "mobile", "email", "country_two_code", "calling_code"};
    private static final String[] PERSON_NAMES = {"基本信息", "中文姓名", "英文姓", "英文名", "性别", "出生日期",
            "手机号码", "邮箱", "国籍", "国际区号"};
    /**
     * Certificate groups are CER_KEYS.length (five) rows long, and cer_title must stay first
     * because save() starts a new certificate whenever it meets that key.
     */
    private static final String[] CER_KEYS = {"cer_title", "kind", "no", "expired_at", "preselected"};
    private static final String[] CER_NAMES = {"证件信息", "证件类型", "证件号码", "有效期", "设为默认证件"};

    private CommonContact contact;
    private final ArrayList<ContactFormBean> rows = new ArrayList<>();
    private ContactFormAdapter adapter;
    /**
     * -1 means no field holds focus; onFieldFocusChange sets it and onFormClick clears it.
     */
    private int focusedPosition = -1;
    /**
     * Records which row opened the country picker, because onActivityResult must write the picked
     * country back into that row.
     */
    private int selectPosition;
    /**
     * Fetched from the server on the first tap of a certificate-type row and reused for the rest
     * of the screen's life.
     */
    private List<CertificateType> certificateTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info);
        contact = (CommonContact) getIntent().getSerializableExtra("CommonContact");
        if (contact == null) {
            contact = new CommonContact();
        }
        // Id 0 marks a new contact, both here and in save(), which then POSTs instead of PUTs.
        new CommonTitleBar(this).setTitle(contact.id == 0 ? "新增常用联系人" : "编辑常用联系人", v -> finish());
        for (int i = 0; i < PERSON_KEYS.length; i++) {
            ContactFormBean row = newRow(PERSON_KEYS[i], PERSON_NAMES[i]);
            row.setPersonValue(contact);
            rows.add(row);
        }
        if (contact.certificates != null) {
            for (Certificate cer : contact.certificates) {
                addCertificateRows(cer);
            }
        }
        adapter = new ContactFormAdapter(this, rows);
        ((ListView) findViewById(R.id.contact_info_lv)).setAdapter(adapter);
        findViewById(R.id.contact_info_tv_add_cer).setOnClickListener(this);
        findViewById(R.id.contact_info_tv_save).setOnClickListener(this);
    }

    private ContactFormBean newRow(String key, String name) {
        ContactFormBean row = new ContactFormBean(key);
        row.key = key;
        row.keyName = name;
        // Builds the hint from the display name, so the 邮箱 row gets the hint 请输入邮箱.
        row.inputHint = "请输入" + name;
        return row;
    }

    private void addCertificateRows(Certificate cer) {
        for (int i = 0; i < CER_KEYS.length; i++) {
            ContactFormBean row = newRow(CER_KEYS[i], CER_NAMES[i]);
            row.setCerValue(cer);
            // Every row of the group carries the group size, so deleteFormGroup can remove the
            // whole group from its first row.
            row.delCount = CER_KEYS.length;
            rows.add(row);
        }
    }

    @Override
    public void onClick(View v) {
        // Clears focus and resets focusedPosition before any button acts.
        onFormClick();
        if (v.getId() == R.id.contact_info_tv_add_cer) {
            Certificate cer = new Certificate();
            // Only the first certificate defaults to preselected, judged from the contact's
            // certificates as loaded rather than from groups added on this screen.
            cer.preselected = contact.certificates == null || contact.certificates.isEmpty();
            addCertificateRows(cer);
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.contact_info_tv_save) {
            save();
        }
    }

    public void onFieldFocusChange(EditText editText, int position, boolean hasFocus) {
        // Losing focus leaves focusedPosition unchanged; only onFormClick resets it to -1.
        if (hasFocus) {
            focusedPosition = position;
        }
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    public void onFormClick() {
        if (getCurrentFocus() != null) {
            getCurrentFocus().clearFocus();
        }
        focusedPosition = -1;
    }

    public void onSelectFieldClick(EditText editText, final int position) {
        onFormClick();
        selectPosition = position;
        final ContactFormBean row = rows.get(position);
        if ("birthday".equals(row.key) || "expired_at".equals(row.key)) {
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(this, (view, year, month, day) -> {
                // DatePickerDialog months are zero-based, so one is added, and the date is written
                // zero-padded as yyyy-MM-dd.
                row.curValue = String.format("%04d-%02d-%02d", year, month + 1, day);
                adapter.notifyDataSetChanged();
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } else if ("kind".equals(row.key)) {
            chooseCertificateType(row);
        } else if ("country_two_code".equals(row.key) || "calling_code".equals(row.key)) {
            Intent intent = new Intent(this, CountryActivity.class);
            intent.putExtra("showCallingCode", "calling_code".equals(row.key));
            // Request code 1 is the one onActivityResult checks for; selectPosition tells it which
            // of the two country rows to fill.
            startActivityForResult(intent, 1);
        }
    }

    private void chooseCertificateType(final ContactFormBean row) {
        // On the first call the types are fetched and this method calls itself again to show the
        // dialog; if the fetch fails, only a toast appears and the next tap retries because the
        // list is still null.
        if (certificateTypes == null) {
            HttpRequests.<ResultResponse<List<CertificateType>>>get(ApiUrls.CERTIFICATE_TYPES).tag(this)
                    .execute(new JsonCallback<ResultResponse<List<CertificateType>>>(this) {
                        @Override
                        public void onSuccess(Response<ResultResponse<List<CertificateType>>> response) {
                            certificateTypes = response.body().data;
                            chooseCertificateType(row);
                        }

                        @Override
                        public void onError(Response<ResultResponse<List<CertificateType>>> response) {
                            ToastUtil.show(ContactInfoActivity.this, response.getException().getMessage());
                        }
                    });
            return;
        }
        String[] texts = new String[certificateTypes.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = certificateTypes.get(i).text;
        }
        // The item index `which` maps straight to certificateTypes because texts was built in the
        // same order.
        new AlertDialog.Builder(this).setItems(texts, (dialog, which) -> {
            // kind holds the type's name for the server, and curValue holds its display text;
            // save() stores them as kind and kind_name.
            row.kind = certificateTypes.get(which).name;
            row.curValue = certificateTypes.get(which).text;
            adapter.notifyDataSetChanged();
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country picker uses request code 1, and a RESULT_OK reply is expected to carry
        // a Country extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Country country = (Country) data.getSerializableExtra("Country");
            ContactFormBean row = rows.get(selectPosition);
            if ("calling_code".equals(row.key)) {
                row.curValue = country.calling_code;
            } else {
                // The country name is kept on the row so that save() can send it along with the
                // two-letter code.
                row.curValue = country.two_code;
                row.country_name = country.country;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /** Removes the certificate group of delCount rows that starts at position. */
    public void deleteFormGroup(String id, int position, int delCount) {
        // The loop stops at the end of the list, so a group cut short at the end cannot cause an
        // index error; position must be the cer_title row of the group.
        for (int i = 0; i < delCount && position < rows.size(); i++) {
            rows.remove(position);
        }
        adapter.notifyDataSetChanged();
    }

    /** Turns the default-certificate switch; only one certificate is the default. */
    public void toggleSwitch(int position) {
        // The tapped switch flips its state; when it turns on, every preselected row is first set
        // to "false".
        boolean on = !"true".equals(rows.get(position).curValue);
        for (ContactFormBean row : rows) {
            if ("preselected".equals(row.key) && on) {
                row.curValue = "false";
            }
        }
        // For example, with certificate A on and B off, tapping B leaves A false and B true;
        // tapping A off instead leaves no default certificate at all.
        rows.get(position).curValue = on ? "true" : "false";
        adapter.notifyDataSetChanged();
    }

    private void save() {
        // The saved contact is rebuilt only from the rows; apart from its id, nothing is carried
        // over from the contact that was loaded.
        CommonContact saved = new CommonContact(contact.id);
        saved.certificates = new ArrayList<>();
        Certificate cer = null;
        for (ContactFormBean row : rows) {
            // A null value becomes an empty string and every value is trimmed, so fields holding
            // only spaces count as empty in the checks below.
            String value = row.curValue == null ? "" : row.curValue.trim();
            switch (row.key) {
                case "name": saved.name = value; break;
                case "surname": saved.surname = value; break;
                case "given_name": saved.given_name = value; break;
                case "sex": saved.sex = value; break;
                case "birthday": saved.birthday = value; break;
                case "mobile": saved.mobile = value; break;
                case "email": saved.email = value; break;
                case "country_two_code": saved.country_two_code = value; saved.country_name = row.country_name; break;
                case "calling_code": saved.calling_code = value; break;
                // Opens a new certificate, and the kind, no, expired_at and preselected rows that
                // follow fill it in; those cases rely on a cer_title row coming first or cer would
                // be null.
                case "cer_title":
                    cer = new Certificate();
                    cer.id = row.id;
                    saved.certificates.add(cer);
                    break;
                case "kind": cer.kind = row.kind; cer.kind_name = value; break;
                case "no": cer.no = value; break;
                case "expired_at": cer.expired_at = value; break;
                case "preselected": cer.preselected = "true".equals(value); break;
                default: break;
            }
        }
        // Requires either the Chinese name or both English parts: a blank name with surname "Li"
        // and a blank given name is rejected.
        if (StringUtils.isEmpty(saved.name) && (StringUtils.isEmpty(saved.surname) || StringUtils.isEmpty(saved.given_name))) {
            ToastUtil.show(this, "请填写中文姓名或英文姓名");
            return;
        }
        // The first certificate with a missing type or number stops the save, and the toast names
        // the type through kind_name.
        for (Certificate c : saved.certificates) {
            if (StringUtils.isEmpty(c.kind)) {
                ToastUtil.show(this, "请选择证件类型");
                return;
            }
            if (StringUtils.isEmpty(c.no)) {
                ToastUtil.show(this, "请填写" + c.kind_name + "号码");
                return;
            }
        }
        // A new contact (id 0) is POSTed to the collection URL; an existing one is PUT to its own
        // URL.
        Request<ResultResponse<CommonContact>, ?> request = contact.id == 0
                ? HttpRequests.<ResultResponse<CommonContact>>post(ApiUrls.CONTACT_PERSONS)
                : HttpRequests.<ResultResponse<CommonContact>>put(ApiUrls.contactPerson(contact.id));
        request.upJson(new Gson().toJson(saved)).tag(this)
                .execute(new JsonCallback<ResultResponse<CommonContact>>(this, "") {
                    @Override
                    public void onSuccess(Response<ResultResponse<CommonContact>> response) {
                        ToastUtil.show(ContactInfoActivity.this, "保存成功");
                        Intent data = new Intent();
                        // Returns the copy the server sent back, not the locally built one.
                        data.putExtra("CommonContact", response.body().data);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onError(Response<ResultResponse<CommonContact>> response) {
                        ToastUtil.show(ContactInfoActivity.this, response.getException().getMessage());
                    }
                });
    }
}
