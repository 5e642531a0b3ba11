/*
 * Drives the common-contact list, the contact form, the country picker and import from the phone's
 * address book with Robolectric, checking the stub server's contact_persons records. Each test
 * opens the list as a train order would, then works on laid-out rows found by position, and hands
 * results between screens back by hand with receiveResult. The tall screen qualifier lets every
 * row of these lists be laid out at once, so even the form's row 12 is reachable as a child.
 * PhoneContacts is registered as the contacts provider and serves four contacts, one with no sort
 * key and one with no mobile.
 */
package com.elrevex.enterprisehouse100.unified;

import static com.elrevex.enterprisehouse100.TestSupport.click;
import static com.elrevex.enterprisehouse100.TestSupport.idleUntil;
import static com.elrevex.enterprisehouse100.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrevex.enterprisehouse100.R;
import com.elrevex.enterprisehouse100.activity.MainActivityKT;
import com.elrevex.enterprisehouse100.unified.personal.ContactInfoActivity;
import com.elrevex.enterprisehouse100.unified.personal.ContactListActivity;
import com.elrevex.enterprisehouse100.unified.personal.CountryActivity;
import com.elrevex.enterprisehouse100.unified.personal.bean.CommonContact;
import com.elrevex.enterprisehouse100.unified.personal.bean.ContactInfo;
import com.elrevex.enterprisehouse100.unified.personal.contact.ContactLoader;
import com.elrevex.enterprisehouse100.unified.personal.contact.ContactListLauncher;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Common contacts, the contact form, countries and the phone's address book, started as the order forms start them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ContactsTest {

    /** As the rob-ticket form picks passengers (train, up to 2). */
    private ContactListActivity pickPassengers(MainActivityKT main) {
        // Starts the list as the order form would, with no contacts preselected, then waits until
        // its rows have loaded.
        ContactListLauncher.pickContacts(main, 3, 23, 2, new ArrayList<>(), 100);
        ContactListActivity list = next(ContactListActivity.class);
        idleUntil(() -> contactList(list).getCount() > 0);
        return list;
    }

    private static ListView contactList(Activity a) {
        return a.findViewById(R.id.contact_list_lv);
    }

    /** The row at position, laid out in the list. */
    private static View row(ListView lv, int position) {
        // populateItems lays out the rows; subtracting the first visible position maps a list
        // position to its child even if the list has scrolled.
        shadowOf(lv).populateItems();
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    private static void typeInRow(ListView lv, int position, String text) {
        EditText et = row(lv, position).findViewById(R.id.table_form_et_value);
        // Fails at once if the field cannot take focus, before any text goes in.
        assertTrue(et.requestFocus());
        et.setText(text);
    }

    private static String storedName(int id) {
        JsonObject c = StubServer.store().findOne("contact_persons", "id", "" + id);
        // Null once the record is gone, as after a delete.
        return c == null ? null : c.get("name").getAsString();
    }

    @Test
    public void picksPassengersWithTheirDefaultCertificates() {
        ContactListActivity list = pickPassengers(UnifiedTestSupport.loggedInMain());
        ListView lv = contactList(list);
        // Only the logged-in user's three contacts are listed.
        assertEquals(3, lv.getCount()); // 张三's contacts only
        assertEquals("同事", ((TextView) row(lv, 0).findViewById(R.id.contact_list_tv_tag)).getText().toString());
        assertEquals("家人", ((TextView) row(lv, 2).findViewById(R.id.contact_list_tv_tag)).getText().toString());
        // The third contact shows the waiting mark because it has no certificate, which the next
        // test relies on.
        assertEquals(View.VISIBLE, row(lv, 2).findViewById(R.id.contact_list_tv_wait).getVisibility());
        // The first contact has two certificates; picking returns its default one.
        assertEquals(2, ((ListView) row(lv, 0).findViewById(R.id.contact_list_lv_cer)).getCount());

        row(lv, 0).findViewById(R.id.contact_list_rl_person).performClick();
        row(lv, 1).findViewById(R.id.contact_list_rl_person).performClick();
        click(list, R.id.toolbar_tv_right);
        ArrayList<CommonContact> chosen = (ArrayList<CommonContact>) shadowOf(list).getResultIntent().getSerializableExtra("CommonContact");
        assertEquals(2, chosen.size());
        assertEquals("王小明", chosen.get(0).name);
        assertEquals("110101199001011234", chosen.get(0).getDefaultCertificate().no);
        assertEquals("310101199203034567", chosen.get(1).getDefaultCertificate().no);
    }

    @Test
    public void aContactWithoutCertificateIsCompletedBeforeItCanBePicked() {
        ContactListActivity list = pickPassengers(UnifiedTestSupport.loggedInMain());
        // Picking the contact without a certificate is refused with a toast and opens the contact
        // form instead.
        row(contactList(list), 2).findViewById(R.id.contact_list_rl_person).performClick();
        assertEquals("请补充证件信息", ShadowToast.getTextOfLatestToast());
        // Peeked before next(), so the form's start intent is still at hand for receiveResult.
        Intent formIntent = shadowOf(list).peekNextStartedActivity();
        ContactInfoActivity form = next(ContactInfoActivity.class);
        ListView lv = form.findViewById(R.id.contact_info_lv);
        click(form, R.id.contact_info_tv_add_cer);
        // Saving an added, empty certificate is refused until a type is chosen.
        click(form, R.id.contact_info_tv_save);
        assertEquals("请选择证件类型", ShadowToast.getTextOfLatestToast());

        // Row 11 is the certificate type. Clicking it opens a choice dialog whose items appear
        // later, hence the wait.
        row(lv, 11).findViewById(R.id.table_form_et_value).performClick(); // 证件类型
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 护照
        // Row 12 takes the certificate number; item 1 chosen above is stored as kind passport.
        typeInRow(lv, 12, "G98765432");
        click(form, R.id.contact_info_tv_save);
        idleUntil(form::isFinishing);
        // Stored contact 3 now has the new certificate first.
        JsonObject cer = StubServer.store().findOne("contact_persons", "id", "3").getAsJsonArray("certificates").get(0).getAsJsonObject();
        assertEquals("passport", cer.get("kind").getAsString());
        assertEquals("G98765432", cer.get("no").getAsString());

        shadowOf(list).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // The waiting mark goes once the list has taken the form's result.
        idleUntil(() -> row(contactList(list), 2).findViewById(R.id.contact_list_tv_wait).getVisibility() == View.GONE);
    }

    @Test
    public void deletesAContact() {
        ContactListActivity list = pickPassengers(UnifiedTestSupport.loggedInMain());
        // Row 1 is the contact with id 2, whose record the test expects to be gone afterwards.
        row(contactList(list), 1).findViewById(R.id.contact_list_tv_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted from the dialog before waiting for the list to shrink from 3 to 2.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil(() -> contactList(list).getCount() == 2);
        assertNull(storedName(2));
    }

    @Test
    public void addsAContactWithANationality() {
        ContactListActivity list = pickPassengers(UnifiedTestSupport.loggedInMain());
        click(list, R.id.contact_list_tv_add);
        ContactInfoActivity form = next(ContactInfoActivity.class);
        ListView lv = form.findViewById(R.id.contact_info_lv);
        // An empty form is refused first with a request for a name.
        click(form, R.id.contact_info_tv_save);
        assertEquals("请填写中文姓名或英文姓名", ShadowToast.getTextOfLatestToast());

        // Rows 1 and 6 hold the name and mobile; row 8 is the nationality and opens the country
        // screen.
        typeInRow(lv, 1, "周杰");
        typeInRow(lv, 6, "13700000009");
        row(lv, 8).findViewById(R.id.table_form_et_value).performClick(); // 国籍
        // Kept for receiveResult, as with the certificate form above.
        Intent countryIntent = shadowOf(form).peekNextStartedActivity();
        CountryActivity countries = next(CountryActivity.class);
        ListView groups = countries.findViewById(R.id.country_lv);
        idleUntil(() -> groups.getCount() == 6); // A D M R Y Z
        // Each group row holds its own ListView of countries, and group 3 is R.
        ListView groupR = row(groups, 3).findViewById(R.id.country_item_lv);
        assertEquals("R", ((TextView) row(groupR, 0).findViewById(R.id.country_item_tv_flag)).getText().toString());
        row(groupR, 0).performClick(); // 日本
        shadowOf(form).receiveResult(countryIntent, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        // The form shows the chosen country's name followed by its two-letter code.
        assertEquals("日本JP", ((EditText) row(lv, 8).findViewById(R.id.table_form_et_value)).getText().toString());

        click(form, R.id.contact_info_tv_save);
        idleUntil(form::isFinishing);
        JsonObject saved = StubServer.store().findOne("contact_persons", "name", "周杰");
        assertEquals("13700000009", saved.get("mobile").getAsString());
        // Stored by its code JP rather than by name, and under user 1.
        assertEquals("JP", saved.get("country_two_code").getAsString());
        assertEquals(1, saved.get("user_id").getAsInt());
    }

    /** The phone's address book: only contacts with a name and a mobile, in sort-key order. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The contact list itself: four contacts keyed by _ID, with contact 3 having no sort
            // key.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(projection);
                Object[][] rows = {{1, "ZHANG 张 WEI 伟"}, {2, "LI 李 LEI 雷"}, {3, null}, {4, "WU 吴 HAO 浩"}};
                for (Object[] row : rows) { // by name, whatever columns the query asks for
                    c.newRow().add(ContactsContract.Contacts._ID, row[0])
                            .add(ContactsContract.Contacts.SORT_KEY_ALTERNATIVE, row[1])
                            .add(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP, 1700000000000L + (int) row[0])
                            .add(ContactsContract.Contacts.LOOKUP_KEY, "key" + row[0]);
                }
                return c;
            }
            // Any other URI is read as one contact's data: name and phone rows told apart by
            // mimetype, with data2 holding the phone type.
            MatrixCursor c = new MatrixCursor(new String[]{"mimetype", "data1", "data2"});
            String name = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
            String phone = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
            int mobile = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
            // For a URI such as contacts/2/data the second path segment is 2; a URI with fewer
            // segments matches no case and gets an empty cursor.
            switch (uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "") {
                case "1": c.addRow(new Object[]{name, "张伟", null}); c.addRow(new Object[]{phone, "13811112222", mobile}); break;
                case "2": c.addRow(new Object[]{name, "李雷", null}); c.addRow(new Object[]{phone, "13833334444", mobile}); break;
                case "3": c.addRow(new Object[]{name, "陈晨", null}); c.addRow(new Object[]{phone, "13855556666", mobile}); break;
                case "4": c.addRow(new Object[]{name, "吴浩", null}); break; // no mobile
                default: break;
            }
            return c;
        }

        /** A contact's vCard (contacts/as_vcard/<lookup key>). */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is named from the last segment, so as_vcard/key2 writes key2.vcf holding
            // UID:key2.
            File card = new File(getContext().getCacheDir(), uri.getLastPathSegment() + ".vcf");
            try {
                Files.write(card.toPath(), ("BEGIN:VCARD\nUID:" + uri.getLastPathSegment() + "\nEND:VCARD\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // An IO failure fails the test instead of yielding a missing card.
                throw new AssertionError(e);
            }
            return ParcelFileDescriptor.open(card, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void readsTheUpdateTimeAndVCardOfPhoneContacts() {
        // Registering under ContactsContract.AUTHORITY sends the app's contacts queries to
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // as ContactListActivity reads the address book
        List<ContactInfo> phone = new ContactLoader(RuntimeEnvironment.getApplication()).loadContacts();
        // Index 1 is the second contact the loader keeps, expected to be contact 2 with its update
        // time and vCard.
        ContactInfo li = phone.get(1);
        assertEquals("李雷", li.UserName);
        assertEquals("1700000000002", li.UpdateTime);
        assertEquals("BEGIN:VCARD\nUID:key2\nEND:VCARD\n", li.VCardData);
    }

    @Test
    public void addsAContactFromThePhonesAddressBook() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        ContactListActivity list = pickPassengers(UnifiedTestSupport.loggedInMain());
        click(list, R.id.contact_list_tv_phone);
        ListView phone = list.findViewById(R.id.contact_list_lv_phone);
        // Three, not four, because contact 4 has no mobile.
        assertEquals(3, phone.getCount());
        String[] names = new String[3];
        String[] tags = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = ((TextView) row(phone, i).findViewById(R.id.address_list_tv_name)).getText().toString();
            TextView tag = row(phone, i).findViewById(R.id.address_list_tv_tag);
            // A hidden index tag counts as empty.
            tags[i] = tag.getVisibility() == View.VISIBLE ? tag.getText().toString() : "";
        }
        // Contact 3, which has no sort key, leads under #; the rest follow by sort key.
        assertEquals("陈晨,李雷,张伟", String.join(",", names));
        assertEquals("#,L,Z", String.join(",", tags));

        // Clicking the second entry opens the contact form with its name and mobile already in
        // rows 1 and 6.
        shadowOf(phone).performItemClick(1);
        ContactInfoActivity form = next(ContactInfoActivity.class);
        ListView lv = form.findViewById(R.id.contact_info_lv);
        assertEquals("李雷", ((EditText) row(lv, 1).findViewById(R.id.table_form_et_value)).getText().toString());
        assertEquals("13833334444", ((EditText) row(lv, 6).findViewById(R.id.table_form_et_value)).getText().toString());
    }
}
