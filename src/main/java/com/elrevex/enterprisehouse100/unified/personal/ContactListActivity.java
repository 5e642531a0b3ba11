/*
 * Hosts ContactListFragment with the user's common contacts and an optional list of the phone's
 * address book. It reads the launch extras into public fields that the fragment reads, so they
 * must be set before the fragment is added. Every add or edit goes through ContactInfoActivity
 * under REQUEST_EDIT. In edit mode the edited contact is returned to the caller. Otherwise a
 * successful save reloads the list. A choice ends through returnContacts, with the chosen contacts
 * sent back under "CommonContact".
 */
package com.elrevex.enterprisehouse100.unified.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.unified.personal.adapter.AddressListAdapter;
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact;
import com.elrevex.enterprisehouse100.unified.personal.bean.ContactInfo;
import com.elrevex.enterprisehouse100.unified.personal.contact.ContactLoader;
import com.elrevex.enterprisehouse100.util.ToastUtil;
import com.elrevex.enterprisehouse100.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's common contacts (ContactListFragment), started through ContactListLauncher. Extras:
 * server_type, form_type, range (how many may be chosen), isChoice, CommonContact (the contacts
 * chosen so far), isEdit and shouldEdit (edit that one contact). A choice returns the chosen
 * contacts under "CommonContact". The phone's address book can be shown to add a contact from it.
 */
public class ContactListActivity extends BaseActivity {

    private static final int REQUEST_EDIT = 1;

    /**
     * These public fields are read by ContactListFragment through its host reference.
     */
    public int serverType;
    public int formType;
    public int range;
    public boolean isChoice;
    public ArrayList<CommonContact> chosen;
    private boolean isEdit;
    private ContactListFragment fragment;
    private ListView phoneList;
    private List<ContactInfo> phoneContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        Intent intent = getIntent();
        serverType = intent.getIntExtra("server_type", 0);
        formType = intent.getIntExtra("form_type", 0);
        // A missing range defaults to 1, which makes a tap return one contact straight away.
        range = intent.getIntExtra("range", 1);
        isChoice = intent.getBooleanExtra("isChoice", false);
        isEdit = intent.getBooleanExtra("isEdit", false);
        // May be null; the fragment then starts with nothing selected.
        chosen = (ArrayList<CommonContact>) intent.getSerializableExtra("CommonContact");
        CommonTitleBar titleBar = new CommonTitleBar(this);
        // Only multi-choice needs the confirm button; single choice returns on the tap itself.
        if (isChoice && range > 1) {
            titleBar.setup("选择常用联系人", R.mipmap.icon_back_black_2, v -> finish(), "确定", v -> returnChosen());
        } else {
            titleBar.setTitle(isChoice ? "选择常用联系人" : "常用联系人", v -> finish());
        }
        phoneList = (ListView) findViewById(R.id.contact_list_lv_phone);
        phoneList.setOnItemClickListener((parent, view, position, id) -> {
            ContactInfo info = phoneContacts.get(position);
            // The new contact has no id yet, so the form opens as an add, prefilled with the name
            // and mobile number.
            gotoContactDetailActivity(new CommonContact(info.UserName, info.PhoneMobile));
        });
        findViewById(R.id.contact_list_tv_phone).setOnClickListener(this);
        fragment = new ContactListFragment();
        // Added after the fields above are set, because the fragment's view setup reads
        // host.chosen and host.formType.
        getSupportFragmentManager().beginTransaction().add(R.id.contact_list_fl_content, fragment).commitNow();
        if (isEdit) {
            // Opens the editor straight away; onActivityResult then returns the edited contact or
            // closes this screen.
            gotoContactDetailActivity((CommonContact) intent.getSerializableExtra("shouldEdit"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contact_list_tv_phone) {
            // The button toggles the address book: a second tap hides it, and each show reloads
            // the contacts.
            if (phoneList.getVisibility() == View.VISIBLE) {
                phoneList.setVisibility(View.GONE);
                return;
            }
            phoneContacts = new ContactLoader(this).loadContacts();
            for (ContactInfo info : phoneContacts) {
                // The index letter is the first letter of SortKey in upper case, and anything
                // outside A to Z becomes "#": "zhang" gives "Z", while "123" and an empty key give
                // "#".
                String first = info.SortKey == null || info.SortKey.isEmpty() ? "#" : info.SortKey.substring(0, 1).toUpperCase();
                info.KeyTag = first.matches("[A-Z]") ? first : "#";
            }
            phoneList.setAdapter(new AddressListAdapter(this, phoneContacts));
            phoneList.setVisibility(View.VISIBLE);
            if (phoneContacts.isEmpty()) {
                ToastUtil.show(this, "手机通讯录中没有联系人");
            }
        }
    }

    /** Opens the contact's form; a contact without id is a new one (null: an empty form). */
    public void gotoContactDetailActivity(CommonContact contact) {
        Intent intent = new Intent(this, ContactInfoActivity.class);
        intent.putExtra("CommonContact", contact);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /** Returns the chosen contacts, each with its default certificate selected. */
    public void returnContacts(ArrayList<CommonContact> contacts) {
        for (CommonContact contact : contacts) {
            contact.setDefaultCertificate(true);
        }
        Intent data = new Intent();
        data.putExtra("CommonContact", contacts);
        setResult(RESULT_OK, data);
        finish();
    }

    private void returnChosen() {
        ArrayList<CommonContact> selected = fragment.getSelected();
        // An empty choice keeps the screen open with a toast instead of returning nothing.
        if (selected.isEmpty()) {
            ToastUtil.show(this, "请选择联系人");
        } else {
            returnContacts(selected);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_EDIT) {
            return;
        }
        // In edit mode a cancelled edit closes this screen too, so the caller gets no result.
        if (isEdit) {
            if (resultCode == RESULT_OK) {
                ArrayList<CommonContact> edited = new ArrayList<>();
                edited.add((CommonContact) data.getSerializableExtra("CommonContact"));
                returnContacts(edited);
            } else {
                finish();
            }
        } else if (resultCode == RESULT_OK) {
            // After a save the address book is hidden and the list is fetched again.
            phoneList.setVisibility(View.GONE);
            fragment.loadContacts();
        }
    }
}
