/*
 * Lists the user's common contacts for ContactListActivity, read from the server grouped by tag
 * and flattened into one list. Selection is kept by id in selectedIds, seeded from the host's
 * chosen contacts and applied again on every reload. The host's isChoice, range and formType
 * settings decide whether a tap edits the contact, returns it at once, or toggles it in a
 * multi-choice. Adds, edits and final returns are handed to the host.
 */
package com.elrevex.enterprisehouse100.unified.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.app.ApiUrls;
import com.elrevex.enterprisehouse100.dialog.DialogUtil;
import com.elrevex.enterprisehouse100.http.ResultResponse;
import com.elrevex.enterprisehouse100.http.okgo.HttpRequests;
import com.elrevex.enterprisehouse100.http.okgo.callback.JsonCallback;
import com.elrevex.enterprisehouse100.http.okgo.model.Response;
import com.elrevex.enterprisehouse100.unified.personal.adapter.ContactListAdapter;
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact;
import com.elrevex.enterprisehouse100.unified.personal.bean.ContactResult;
import com.elrevex.enterprisehouse100.unified.personal.contact.ContactListLauncher;
import com.elrevex.enterprisehouse100.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The list of ContactListActivity: the user's common contacts by tag with their certificates.
 * In a choice, a tap chooses (a certificate row chooses that certificate); a contact picked as a
 * passenger must have a certificate. The contact person of a form (form_type 11) is shown without
 * certificates.
 */
public class ContactListFragment extends Fragment {

    /**
     * The fragment reads the host's public fields, so it works only inside ContactListActivity;
     * any other activity fails the cast.
     */
    private ContactListActivity host;
    private final ArrayList<CommonContact> contacts = new ArrayList<>();
    /**
     * Selection is kept by id because every reload creates new contact objects; the ids are used
     * to mark them again.
     */
    private final Set<Integer> selectedIds = new HashSet<>();
    private ListView listView;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        host = (ContactListActivity) getActivity();
        listView = (ListView) view.findViewById(R.id.contact_list_lv);
        emptyText = (TextView) view.findViewById(R.id.contact_list_tv_empty);
        // Passing null opens an empty form for a new contact.
        view.findViewById(R.id.contact_list_tv_add).setOnClickListener(v -> host.gotoContactDetailActivity(null));
        if (host.chosen != null) {
            for (CommonContact c : host.chosen) {
                if (c != null) {
                    selectedIds.add(c.id);
                }
            }
        }
        // The adapter shares the contacts list, which loadContacts refills in place so the adapter
        // sees the new contents after notifyDataSetChanged.
        listView.setAdapter(new ContactListAdapter(host, this, true, host.formType == 11, contacts));
        loadContacts();
        return view;
    }

    public void loadContacts() {
        // The type parameter is derived from the host's serverType.
        HttpRequests.<ResultResponse<List<ContactResult>>>get(ApiUrls.CONTACT_PERSONS)
                .params("type", ContactListLauncher.getTransportTypeName(host.serverType))
                .tag(this)
                .execute(new JsonCallback<ResultResponse<List<ContactResult>>>(host) {
                    @Override
                    public void onSuccess(Response<ResultResponse<List<ContactResult>>> response) {
                        // The list is refilled from scratch: each group's contacts are given the
                        // group's tag and re-marked from selectedIds.
                        contacts.clear();
                        for (ContactResult group : response.body().data) {
                            for (CommonContact c : group.contact_persons) {
                                c.tag = group.tag;
                                c.isSelect = selectedIds.contains(c.id);
                                contacts.add(c);
                            }
                        }
                        emptyText.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
                        ((ContactListAdapter) listView.getAdapter()).notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<ResultResponse<List<ContactResult>>> response) {
                        ToastUtil.show(host, response.getException().getMessage());
                    }
                });
    }

    /** A tap on a contact (index -1) or on its certificate at index. */
    public void gotoContactDetailActivity(CommonContact contact, int index) {
        // Outside a choice, a tap always opens the editor.
        if (!host.isChoice) {
            host.gotoContactDetailActivity(contact);
            return;
        }
        // Unless formType is 11, a contact without certificates cannot be chosen; the editor opens
        // so the user can add one.
        if (host.formType != 11 && (contact.certificates == null || contact.certificates.isEmpty())) {
            ToastUtil.show(host, "请补充证件信息");
            host.gotoContactDetailActivity(contact);
            return;
        }
        // Index -1, a tap on the contact itself, keeps its current certificate selection;
        // otherwise exactly the tapped certificate becomes selected.
        if (index >= 0) {
            for (int i = 0; i < contact.certificates.size(); i++) {
                contact.certificates.get(i).isSelect = i == index;
            }
        }
        // Single choice returns the tapped contact at once, without changing the selection state.
        if (host.range == 1) {
            ArrayList<CommonContact> one = new ArrayList<>();
            one.add(contact);
            host.returnContacts(one);
            return;
        }
        // Deselecting is always allowed, but selecting stops at range: with range 3 and three
        // already chosen, the toast reads 最多选择3人.
        if (!contact.isSelect && getSelected().size() >= host.range) {
            ToastUtil.show(host, "最多选择" + host.range + "人");
            return;
        }
        contact.isSelect = !contact.isSelect;
        // selectedIds mirrors the flag so that the selection survives the next loadContacts.
        if (contact.isSelect) {
            selectedIds.add(contact.id);
        } else {
            selectedIds.remove(contact.id);
        }
        ((ContactListAdapter) listView.getAdapter()).notifyDataSetChanged();
    }

    public void deleteContactList(final CommonContact contact) {
        DialogUtil.showConfirm(host, "确定删除联系人" + contact.name + "？", "取消", "删除",
                (dialog, which) -> dialog.dismiss(),
                (dialog, which) -> {
                    dialog.dismiss();
                    HttpRequests.<ResultResponse>delete(ApiUrls.contactPerson(contact.id))
                            .tag(this)
                            .execute(new JsonCallback<ResultResponse>(host, "") {
                                @Override
                                public void onSuccess(Response<ResultResponse> response) {
                                    // The id is dropped from the selection before the reload, so
                                    // the deleted contact cannot count as chosen.
                                    selectedIds.remove(contact.id);
                                    loadContacts();
                                }

                                @Override
                                public void onError(Response<ResultResponse> response) {
                                    ToastUtil.show(host, response.getException().getMessage());
                                }
                            });
                });
    }

    public ArrayList<CommonContact> getSelected() {
        // What counts as selected is decided by ContactListLauncher.filterSelected over the
        // current list.
        return ContactListLauncher.filterSelected(contacts);
    }
}
