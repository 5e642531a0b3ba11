/*
 * Opens ContactListActivity for a result in choose, edit or range modes, packing server type,
 * transport type, range and contacts as intent extras, and offers helpers to filter selected
 * contacts and name a transport code. Each launcher casts the context to BaseActivity and uses
 * formType as the request code, so the result comes back to the caller under that code.
 */
package com.elrevex.enterprisehouse100.unified.personal.contact;

import android.content.Context;
import android.content.Intent;

import com.elrevex.enterprisehouse100.activity.BaseActivity;
import com.elrevex.enterprisehouse100.unified.personal.ContactListActivity;
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact;

import java.util.ArrayList;

public class ContactListLauncher {

    /**
     * Returns a new list of the entries with isSelect set, in their original order; the input list
     * is not modified.
     */
    public static ArrayList<CommonContact> filterSelected(ArrayList<CommonContact> commonContacts) {
        ArrayList<CommonContact> selected = new ArrayList<>();
        for (int i = 0; i < commonContacts.size(); i++) {
            if (commonContacts.get(i).isSelect) {
                selected.add(commonContacts.get(i));
            }
        }
        return selected;
    }

    /**
     * Codes 1, 3, 4, 5 and 9 map to taxi, train, flight, international_flight and bus; any other
     * code, such as 2, returns the empty string.
     */
    public static String getTransportTypeName(int transportType) {
        String transportName = "";
        switch (transportType) {
            case 1:
                transportName = "taxi";
                break;
            case 3:
                transportName = "train";
                break;
            case 4:
                transportName = "flight";
                break;
            case 5:
                transportName = "international_flight";
                break;
            case 9:
                transportName = "bus";
                break;
        }

        return transportName;
    }

    /**
     * Always uses transport type 11 and range 1, with the single contact as the only entry in the
     * contact list extra.
     */
    public static void pickContact(Context context, int serverType, CommonContact commonContact, int formType) {
        ArrayList<CommonContact> selected = new ArrayList<>();
        selected.add(commonContact);
        pickContacts(context, serverType, 11, 1, selected, formType);
    }

    /**
     * 选择单个联系人
     */
    public static void pickContactForForm(Context context, int serverType, int transportType, CommonContact CommonContact, int formType) {
        ArrayList<CommonContact> selected = new ArrayList<>();
        selected.add(CommonContact);
        pickContacts(context,serverType, transportType, 1, selected, formType);
    }


    /**
     * 选择多个联系人
     */
    public static void pickContacts(Context context, int serverType, int transportType, int types,
                                    ArrayList<CommonContact> CommonContacts, int formType) {
        // The context must be a BaseActivity, since the cast below throws ClassCastException
        // otherwise.
        Intent intent = new Intent(context, ContactListActivity.class);
        intent.putExtra("server_type", serverType);
        // The transport type goes under "form_type"; the formType argument is only the request
        // code.
        intent.putExtra("form_type", transportType);
        intent.putExtra("isSimple", true);
        intent.putExtra("range", types);
        intent.putExtra("isChoice", true);
        intent.putExtra("CommonContact", CommonContacts);
        ((BaseActivity) context).startActivityForResult(intent, formType);
    }

    /**
     * Opens the list in edit mode with the given contact under "shouldEdit"; no range or choice
     * extras are set.
     */
    public static void editContact(Context context, int serverType,
                                   int transportType, CommonContact CommonContact, int formType) {
        Intent intent = new Intent(context, ContactListActivity.class);
        intent.putExtra("server_type", serverType);
        intent.putExtra("form_type", transportType);
        intent.putExtra("isEdit", true);
        intent.putExtra("shouldEdit", CommonContact);
        ((BaseActivity) context).startActivityForResult(intent, formType);
    }


    /**
     * Same extras as pickContacts except that "isSimple" is not set.
     */
    public static void pickContactsInRange(Context context, int serverType, int transportType,
                                           int range, ArrayList<CommonContact> CommonContacts, int formType) {
        Intent intent = new Intent(context, ContactListActivity.class);
        intent.putExtra("server_type", serverType);
        intent.putExtra("form_type", transportType);
        intent.putExtra("range", range);
        intent.putExtra("isChoice", true);
        intent.putExtra("CommonContact", CommonContacts);
        ((BaseActivity) context).startActivityForResult(intent, formType);
    }

}
