/*
 * Reads the device's address book through the Android contacts provider and turns each contact
 * into a ContactInfo bean. loadContacts walks the contacts table. For each contact it calls
 * loadPhoto for the avatar, then runs a second query over that contact's data rows and dispatches
 * on each row's MIME type to fill names, phones, dates, notes, nicknames, company, websites,
 * addresses and emails. Only contacts with both a name and a mobile number are kept, and each kept
 * contact also gets its vCard text through readStream. The kept list is then reordered by
 * sortBySortKeys, which relies on sortChinese to order the keys with a Chinese-locale collator.
 */
package com.elrevex.enterprisehouse100.unified.personal.contact;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.elrevex.enterprisehouse100.unified.personal.bean.ContactInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 读取手机上本地通讯录
 *
 */
public class ContactLoader {
	/**
	 * Set once in the constructor from the given context; every query in the class, including the
	 * vCard stream and the photo lookup, goes through this resolver.
	 */
	private ContentResolver resolver;

	public ContactLoader(Context context) {
		this.resolver = context.getContentResolver();
	}

	/**
	 * Returns only contacts that end up with a non-empty UserName and PhoneMobile, ordered by
	 * their alternative sort key. If any exception is thrown, the loop stops, the error is
	 * printed, and the contacts gathered so far are still sorted and returned. If the provider
	 * gives no cursor, the result is an empty list.
	 */
	public List<ContactInfo> loadContacts() {
		List<ContactInfo> infoList = new ArrayList<ContactInfo>();
		// Projection is the id, alternative sort key, last-updated timestamp and lookup key, with
		// no selection or order. Every contact is visited in provider order, and sorting is done
		// afterwards in Java.
		Cursor contactCursor = resolver.query(
				ContactsContract.Contacts.CONTENT_URI,
				new String[] { Contacts._ID, Contacts.SORT_KEY_ALTERNATIVE,
						Contacts.CONTACT_LAST_UPDATED_TIMESTAMP, Contacts.LOOKUP_KEY },
				null , null , null);
		// Declared outside the try so the finally block can close a data cursor that an exception
		// left open.
		Cursor c = null;
		try {
			if (contactCursor != null) {
				while (contactCursor.moveToNext()) {
					ContactInfo info = new ContactInfo();
					int contactId = contactCursor.getInt(contactCursor
							.getColumnIndex(Contacts._ID));
					// The id is kept on the bean and is also used below to build this contact's
					// data URI.
					info.MobileId = contactId;
					// 头像
					info.UserHead = loadPhoto(contactId);
					if (contactCursor.getColumnIndex(Contacts.CONTACT_PRESENCE) != -1) {
						String contactPresence = contactCursor
								.getString(contactCursor
										.getColumnIndex(Contacts.CONTACT_PRESENCE));
						info.CreateTime = contactPresence;
					}
					// Each read is guarded by comparing getColumnIndex with -1, because a column
					// missing from the cursor gives -1; in that case the bean field keeps its
					// default.
					if (contactCursor
							.getColumnIndex(Contacts.CONTACT_LAST_UPDATED_TIMESTAMP) != -1) {
						String contact_status_ts = contactCursor
								.getString(contactCursor
										.getColumnIndex(Contacts.CONTACT_LAST_UPDATED_TIMESTAMP));
						// The timestamp is stored as text, as returned by getString on that
						// column.
						info.UpdateTime = contact_status_ts;

					}
					if (contactCursor
							.getColumnIndex(Contacts.SORT_KEY_ALTERNATIVE) != -1) {
						String sort_key_alt = contactCursor
								.getString(contactCursor
										.getColumnIndex(Contacts.SORT_KEY_ALTERNATIVE));
						// A null sort key becomes an empty string, so the equals calls in
						// sortBySortKeys always have a non-null receiver for this contact.
						info.SortKey = sort_key_alt == null ? "" : sort_key_alt;
					}
					// 根据Contact_ID从data表中查询出该联系人的详细信息
					Uri dataUri = Uri
							.parse("content://com.android.contacts/contacts/"
									+ contactId + "/data");
					// Queries every column of every data row for this contact. There is one row
					// per name, phone, email, address and so on, each tagged with a MIME type that
					// the blocks below test.
					c = resolver.query(dataUri, null, null, null, null);
					// Rows arrive in provider order. For most kinds, a later row of the same kind
					// and type overwrites the earlier value, so a contact with two mobile numbers
					// keeps the one read last.
					while (c.moveToNext()) {
						String type = c.getString(c
								.getColumnIndex(ContactsContract.Data.MIMETYPE));

						// The kind blocks below are separate ifs on the row's single MIME type, so
						// each row can enter at most one of them.
						if (StructuredName.CONTENT_ITEM_TYPE.equals(type)) {
							if (c.getColumnIndex(StructuredName.DISPLAY_NAME) != -1) {
								String userName = c.getString(c
										.getColumnIndex(StructuredName.DISPLAY_NAME));
								// The display name is taken as the name whenever the column is
								// present, even if its value is null.
								info.UserName = userName;
							}
							if (c.getColumnIndex(StructuredName.PREFIX) != -1) {
								String nameTitle = c.getString(c
										.getColumnIndex(StructuredName.PREFIX));
							}
							if (c.getColumnIndex(StructuredName.FAMILY_NAME) != -1) {
								String kindName = c.getString(c
										.getColumnIndex(StructuredName.FAMILY_NAME));
							}
							if (c.getColumnIndex(StructuredName.MIDDLE_NAME) != -1) {
								String otherName = c.getString(c
										.getColumnIndex(StructuredName.MIDDLE_NAME));
							}
							if (c.getColumnIndex(StructuredName.GIVEN_NAME) != -1) {
								String firstName = c.getString(c
										.getColumnIndex(StructuredName.GIVEN_NAME));
								// The given name is only a fallback. For example, a row with a
								// null display name and a given name of "Li" ends with UserName
								// "Li", while a non-empty display name is left untouched.
								if (TextUtils.isEmpty(info.UserName)) {
									info.UserName = firstName;
								}
							}
							if (c.getColumnIndex(StructuredName.SUFFIX) != -1) {
								String nameSuffix = c.getString(c
										.getColumnIndex(StructuredName.SUFFIX));
							}
							if (c.getColumnIndex(StructuredName.PHONETIC_FAMILY_NAME) != -1) {
								String kindNamePY = c.getString(c
										.getColumnIndex(StructuredName.PHONETIC_FAMILY_NAME));
								// The phonetic family name is the value stored in UserNamePY.
								info.UserNamePY = kindNamePY;
							}
							if (c.getColumnIndex(StructuredName.PHONETIC_MIDDLE_NAME) != -1) {
								String otherNamePY = c.getString(c
										.getColumnIndex(StructuredName.PHONETIC_MIDDLE_NAME));
							}
							if (c.getColumnIndex(StructuredName.PHONETIC_GIVEN_NAME) != -1) {
								String firstNamePY = c.getString(c
										.getColumnIndex(StructuredName.PHONETIC_GIVEN_NAME));
							}
						}

						// 电话相关信息
						if (Phone.CONTENT_ITEM_TYPE.equals(type)) {
							// The phone type decides which bean field gets the number: mobile goes
							// to PhoneMobile, home to PhoneHome and work to PhoneCompany.
							int phoneType = c.getInt(c
									.getColumnIndex(Phone.TYPE));
							if (c.getColumnIndex(Phone.NUMBER) != -1) {
								// PhoneMobile is one of the two fields that the keep test after
								// the row loop requires, so a contact with only home or work
								// numbers is dropped.
								if (phoneType == Phone.TYPE_MOBILE) {
									String phoneMobile = c.getString(c
											.getColumnIndex(Phone.NUMBER));
									info.PhoneMobile = phoneMobile;
								}
								if (phoneType == Phone.TYPE_HOME) {
									String phoneHome = c.getString(c
											.getColumnIndex(Phone.NUMBER));
									info.PhoneHome = phoneHome;
								}

								if (phoneType == Phone.TYPE_WORK) {
									String phoneCompany = c.getString(c
											.getColumnIndex(Phone.NUMBER));
									info.PhoneCompany = phoneCompany;
								}

								if (phoneType == Phone.TYPE_FAX_WORK) {
									String phoneFax = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}
								if (phoneType == Phone.TYPE_FAX_HOME) {
									String phoneOtherFax = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}
								if (phoneType == Phone.TYPE_PAGER) {
									String phonePager = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}

								if (phoneType == Phone.TYPE_CALLBACK) {
									String phoneCallback = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}

								if (phoneType == Phone.TYPE_COMPANY_MAIN) {
									String phoneCompanyMain = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}
								if (phoneType == Phone.TYPE_CAR) {
									String phoneCar = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}
								if (phoneType == Phone.TYPE_ISDN) {
									String phoneISDN = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}

								if (phoneType == Phone.TYPE_MAIN) {
									String phoneMainY = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}
								if (phoneType == Phone.TYPE_RADIO) {
									String phoneRadio = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}
								if (phoneType == Phone.TYPE_TELEX) {
									String phoneTelex = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}
								if (phoneType == Phone.TYPE_TTY_TDD) {
									String phoneTTYTDD = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}
								if (phoneType == Phone.TYPE_WORK_MOBILE) {
									String phoneWorkMobile = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}
								if (phoneType == Phone.TYPE_WORK_PAGER) {
									String phoneWorkPager = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}
								if (phoneType == Phone.TYPE_ASSISTANT) {
									String phoneAssistant = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}
								if (phoneType == Phone.TYPE_MMS) {
									String phoneMms = c.getString(c
											.getColumnIndex(Phone.NUMBER));
								}
							}
						}

						// 日期相关信息
						if (Event.CONTENT_ITEM_TYPE.equals(type)) {
							// The event type picks the target field: birthdays go to BirthDay and
							// anniversaries to StartDate, each as the raw START_DATE text.
							int eventType = c.getInt(c
									.getColumnIndex(Event.TYPE));
							if (c.getColumnIndex(Event.START_DATE) != -1) {
								if (eventType == Event.TYPE_BIRTHDAY) {
									String birthDay = c.getString(c
											.getColumnIndex(Event.START_DATE));
									info.BirthDay = birthDay;
								}
								if (eventType == Event.TYPE_ANNIVERSARY) {
									String anniversary = c.getString(c
											.getColumnIndex(Event.START_DATE));
									info.StartDate = anniversary;

								}
								if (eventType == Event.TYPE_OTHER) {
									String startDate = c.getString(c
											.getColumnIndex(Event.START_DATE));
								}
							}
						}

						// 备注
						if (Note.CONTENT_ITEM_TYPE.equals(type)) {
							if (c.getColumnIndex(Note.NOTE) != -1) {
								String remark = c.getString(c
										.getColumnIndex(Note.NOTE));
								// The note text is stored unchanged as the remark; if there are
								// several note rows, the last one wins.
								info.Remark = remark;
							}
						}
						// 昵称
						if (Nickname.CONTENT_ITEM_TYPE.equals(type)) {
							if (c.getColumnIndex(Nickname.NAME) != -1) {
								String nickName = c.getString(c
										.getColumnIndex(Nickname.NAME));
								// The nickname row's NAME column is stored directly; a later
								// nickname row replaces an earlier one.
								info.NickName = nickName;
							}
						}
						// 公司相关信息
						if (Organization.CONTENT_ITEM_TYPE.equals(type)) {
							// Company name, job title and department are copied only from
							// organization rows whose type is TYPE_CUSTOM.
							int companyType = c.getInt(c
									.getColumnIndex(Organization.TYPE));
							if (companyType == Organization.TYPE_CUSTOM) {
								if (c.getColumnIndex(Organization.COMPANY) != -1) {
									String CompanyName = c.getString(c
											.getColumnIndex(Organization.COMPANY));
									info.CompanyName = CompanyName;
								}
								if (c.getColumnIndex(Organization.TITLE) != -1) {
									String jobPosition = c.getString(c
											.getColumnIndex(Organization.TITLE));
									info.JobPosition = jobPosition;
								}
								if (c.getColumnIndex(Organization.DEPARTMENT) != -1) {
									String department = c.getString(c
											.getColumnIndex(Organization.DEPARTMENT));
									info.Department = department;
								}
							}
						}

						if (Website.CONTENT_ITEM_TYPE.equals(type)) {
							int websiteType = c.getInt(c
									.getColumnIndex(Website.TYPE));
							// Custom and home URLs always write WebHome, and work URLs write
							// WebWork.
							if (c.getColumnIndex(Website.URL) != -1) {
								if (websiteType == Website.TYPE_CUSTOM) {
									String webHome = c.getString(c
											.getColumnIndex(Website.URL));
									info.WebHome = webHome;
								} else if (websiteType == Website.TYPE_HOME) {
									String webHome = c.getString(c
											.getColumnIndex(Website.URL));
									info.WebHome = webHome;
								}

								if (websiteType == Website.TYPE_HOMEPAGE) {
									String webHome = c.getString(c
											.getColumnIndex(Website.URL));
									// A homepage URL fills WebHome only while it is still empty.
									// For example, reading home then homepage keeps the home URL,
									// while reading homepage then home ends with the home URL.
									if (TextUtils.isEmpty(info.WebHome)) {
										info.WebHome = webHome;
									}
								}
								if (websiteType == Website.TYPE_WORK) {
									String webCompany = c.getString(c
											.getColumnIndex(Website.URL));
									info.WebWork = webCompany;
								}
							}
						}

						// 地址相关信息
						if (StructuredPostal.CONTENT_ITEM_TYPE.equals(type)) {
							int addressType = c
									.getInt(c
											.getColumnIndex(StructuredPostal.TYPE));
							// The address type selects which formatted-address field is filled:
							// work fills AddressCompany, home fills AddressHome and other fills
							// AddressOther.
							if (addressType == StructuredPostal.TYPE_WORK) {
								if (c.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS) != -1) {
									String addressCompany = c
											.getString(c
													.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));
									info.AddressCompany = addressCompany;
								}
								if (c.getColumnIndex(StructuredPostal.STREET) != -1) {
									String street = c
											.getString(c
													.getColumnIndex(StructuredPostal.STREET));
								}
								if (c.getColumnIndex(StructuredPostal.CITY) != -1) {
									String city = c.getString(c
											.getColumnIndex(StructuredPostal.CITY));
								}
								if (c.getColumnIndex(StructuredPostal.POBOX) != -1) {
									String poBox = c
											.getString(c
													.getColumnIndex(StructuredPostal.POBOX));
								}
								if (c.getColumnIndex(StructuredPostal.NEIGHBORHOOD) != -1) {
									String neighborhood = c
											.getString(c
													.getColumnIndex(StructuredPostal.NEIGHBORHOOD));
								}
								if (c.getColumnIndex(StructuredPostal.REGION) != -1) {
									String province = c
											.getString(c
													.getColumnIndex(StructuredPostal.REGION));
								}
								if (c.getColumnIndex(StructuredPostal.POSTCODE) != -1) {
									String zipCodeCompany = c
											.getString(c
													.getColumnIndex(StructuredPostal.POSTCODE));
								}
								if (c.getColumnIndex(StructuredPostal.COUNTRY) != -1) {
									String country = c
											.getString(c
													.getColumnIndex(StructuredPostal.COUNTRY));
								}
							}

							if (addressType == StructuredPostal.TYPE_HOME) {
								if (c.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS) != -1) {
									String addressHome = c
											.getString(c
													.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));
									info.AddressHome = addressHome;
								}
								if (c.getColumnIndex(StructuredPostal.STREET) != -1) {
									String street1 = c
											.getString(c
													.getColumnIndex(StructuredPostal.STREET));
								}
								if (c.getColumnIndex(StructuredPostal.CITY) != -1) {
									String city1 = c.getString(c
											.getColumnIndex(StructuredPostal.CITY));
								}
								if (c.getColumnIndex(StructuredPostal.POBOX) != -1) {
									String poBox1 = c
											.getString(c
													.getColumnIndex(StructuredPostal.POBOX));
								}
								if (c.getColumnIndex(StructuredPostal.NEIGHBORHOOD) != -1) {
									String neighborhood1 = c
											.getString(c
													.getColumnIndex(StructuredPostal.NEIGHBORHOOD));
								}
								if (c.getColumnIndex(StructuredPostal.REGION) != -1) {
									String province1 = c
											.getString(c
													.getColumnIndex(StructuredPostal.REGION));
								}
								if (c.getColumnIndex(StructuredPostal.POSTCODE) != -1) {
									String zipCodeHome = c
											.getString(c
													.getColumnIndex(StructuredPostal.POSTCODE));
								}
								if (c.getColumnIndex(StructuredPostal.COUNTRY) != -1) {
									String country1 = c
											.getString(c
													.getColumnIndex(StructuredPostal.COUNTRY));
								}
							}

							if (addressType == StructuredPostal.TYPE_OTHER) {
								if (c.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS) != -1) {
									String addressOther = c
											.getString(c
													.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS));
									info.AddressOther = addressOther;
								}
								if (c.getColumnIndex(StructuredPostal.STREET) != -1) {
									String street2 = c
											.getString(c
													.getColumnIndex(StructuredPostal.STREET));
								}
								if (c.getColumnIndex(StructuredPostal.CITY) != -1) {
									String city2 = c.getString(c
											.getColumnIndex(StructuredPostal.CITY));
								}
								if (c.getColumnIndex(StructuredPostal.POBOX) != -1) {
									String poBox2 = c
											.getString(c
													.getColumnIndex(StructuredPostal.POBOX));
								}
								if (c.getColumnIndex(StructuredPostal.NEIGHBORHOOD) != -1) {
									String neighborhood2 = c
											.getString(c
													.getColumnIndex(StructuredPostal.NEIGHBORHOOD));
								}
								if (c.getColumnIndex(StructuredPostal.REGION) != -1) {
									String province2 = c
											.getString(c
													.getColumnIndex(StructuredPostal.REGION));
								}
								if (c.getColumnIndex(StructuredPostal.POSTCODE) != -1) {
									String zipCodeOther = c
											.getString(c
													.getColumnIndex(StructuredPostal.POSTCODE));
								}
								if (c.getColumnIndex(StructuredPostal.COUNTRY) != -1) {
									String country2 = c
											.getString(c
													.getColumnIndex(StructuredPostal.COUNTRY));
								}
							}
						}

						// 邮件相关信息
						if (Email.CONTENT_ITEM_TYPE.equals(type)) {
							// A TYPE_CUSTOM email is written to EmailHome, EmailCompany and
							// EmailMobile, because each of the three if chains tests for custom
							// first. Home, work and mobile types each fill only their own field.
							int emailType = c.getInt(c
									.getColumnIndex(Email.TYPE));
							if (c.getColumnIndex(Email.DATA) != -1) {
								if (emailType == Email.TYPE_CUSTOM) {
									String emailHome = c.getString(c
											.getColumnIndex(Email.DATA));
									info.EmailHome = emailHome;
								} else if (emailType == Email.TYPE_HOME) {
									String emailHome = c.getString(c
											.getColumnIndex(Email.DATA));
									info.EmailHome = emailHome;
								}

								if (emailType == Email.TYPE_CUSTOM) {
									String emailCompany = c.getString(c
											.getColumnIndex(Email.DATA));
									info.EmailCompany = emailCompany;
								} else if (emailType == Email.TYPE_WORK) {
									String emailCompany = c.getString(c
											.getColumnIndex(Email.DATA));
									info.EmailCompany = emailCompany;
								}

								if (emailType == Email.TYPE_CUSTOM) {
									String emailMobile = c.getString(c
											.getColumnIndex(Email.DATA));
									info.EmailMobile = emailMobile;
								} else if (emailType == Email.TYPE_MOBILE) {
									String emailMobile = c.getString(c
											.getColumnIndex(Email.DATA));
									info.EmailMobile = emailMobile;
								}
							}
						}

						// 聊天工具相关信息
						if (Im.CONTENT_ITEM_TYPE.equals(type)) {
							// Instant-messaging rows are matched on their protocol column instead
							// of a type column.
							int imType = c.getInt(c
									.getColumnIndex(Im.PROTOCOL));

							if (imType == Im.PROTOCOL_AIM) {
								String accountAIM = c.getString(c
										.getColumnIndex(Im.DATA));
							}
							if (Im.PROTOCOL_MSN == imType) {
								String accountMSN = c.getString(c
										.getColumnIndex(Im.DATA));
							}
							if (Im.PROTOCOL_QQ == imType) {
								String accountQQ = c.getString(c
										.getColumnIndex(Im.DATA));
							}
							if (Im.PROTOCOL_GOOGLE_TALK == imType) {
								String accountGoogleTalk = c.getString(c
										.getColumnIndex(Im.DATA));
							}
						}

					}
					// 必须要有姓名电话才取添加到集合中
					if (!TextUtils.isEmpty(info.UserName)
							&& !TextUtils.isEmpty(info.PhoneMobile)) {
						// 读取vcard文件数据
						if (contactCursor.getColumnIndex("lookup") != -1) {
							// The lookup key from the outer contacts cursor selects this contact's
							// entry under CONTENT_VCARD_URI.
							String lookupKey = contactCursor.getString(contactCursor
									.getColumnIndex("lookup"));
							// The vCard is opened read-only as an asset file descriptor, and
							// readStream pulls the whole stream into one string.
							Uri uri = Uri.withAppendedPath(
									Contacts.CONTENT_VCARD_URI, lookupKey);
							// 将文件内容作为String存入Info中
							info.VCardData = readStream(resolver
									.openAssetFileDescriptor(uri, "r")
									.createInputStream());
						}
						// Only contacts that passed the name and mobile test reach the list.
						infoList.add(info);
					}
					// 关闭本联系人的data游标
					c.close();
					// Nulling the cursor after closing it stops the finally block from closing it
					// a second time if a later step throws before the next query assigns it.
					c = null;

				}
			}
		} catch (Exception e) {
			// Catching here means a failure on one contact ends the loop, but the list built so
			// far is kept and still sorted below.
			e.printStackTrace();
		} finally {
			// Releases whichever cursors are still open, whether the loop finished normally or
			// ended through an exception.
			if (c != null) {
				c.close();
			}
			if (contactCursor != null) {
				contactCursor.close();
			}
		}

		// The sort keys are copied into a parallel array, which sortBySortKeys sorts and then uses
		// to pull the matching contacts back out of the list.
		if (infoList.size() > 0) {
			// 升序排序
			String[] topIds = new String[infoList.size()];
			for (int i = 0; i < infoList.size(); i++) {
				topIds[i] = infoList.get(i).SortKey;
			}
			infoList = sortBySortKeys(infoList, topIds);

		}
		return infoList;
	}

	/**
	 * Copies the stream into memory in chunks of up to 1024 bytes until read returns -1. The bytes
	 * are then decoded with the platform default charset through ByteArrayOutputStream.toString.
	 * Any exception goes back to the caller.
	 */
	private String readStream(InputStream is) throws Exception {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		int i = -1;
		byte[] buf = new byte[1024];
		while ((i = is.read(buf)) != -1) {
			bo.write(buf, 0, i);
		}
		// Decoding happens once, after all bytes are collected, so a multi-byte character split
		// across two chunks is still decoded whole.
		String result = bo.toString();
		bo.flush();
		bo.close();
		return result;
	}

	/**
	 * 排序
	 */
	public List<ContactInfo> sortBySortKeys(
			List<ContactInfo> contactInfo_List, String[] topIds) {
		// Builds a new list instead of reordering the one passed in.
		List<ContactInfo> topInfoList = new ArrayList<ContactInfo>();
		// sortChinese sorts the passed array in place, so the caller's array is reordered as well.
		topIds = sortChinese(topIds);
		// For example, keys ["b","a","b"] for contacts 1, 2 and 3 sort to ["a","b","b"]. Key "a"
		// adds contact 2, the first "b" adds contacts 1 and 3 in list order, and the second "b" is
		// skipped, giving 2, 1, 3.
		for (int i = 0; i < topIds.length; i++) {
			// 相同的排序键只处理一次，避免重复添加
			if (i > 0 && topIds[i].equals(topIds[i - 1])) {
				// Skipping a repeated key avoids adding the same contacts twice, because one pass
				// of the inner loop already adds every contact with that key.
				continue;
			}
			// A linear scan for each key, so contacts that share a key keep their original
			// relative order.
			for (int j = 0; j < contactInfo_List.size(); j++) {
				if (contactInfo_List.get(j).SortKey.equals(topIds[i])) {
					topInfoList.add(contactInfo_List.get(j));
				}
			}
		}
		return topInfoList;
	}

	/* 按中文排序规则排序 */
	public static String[] sortChinese(String[] topInfo) {
		// Sorts with the collator for Locale.CHINA, which follows that locale's collation rules
		// instead of plain char order. The same array is returned after being sorted in place.
		Arrays.sort(topInfo, Collator.getInstance(Locale.CHINA));
		return topInfo;

	}

	/**
	 * 获取联系人头像
	 */
	private Bitmap loadPhoto(int contactId) {
		// Returns null when there is no cursor, no photo row, a null blob, or bytes that
		// BitmapFactory cannot decode.
		Bitmap photo = null;
		// The contact id is passed as a bound argument, while the photo MIME type is inlined as a
		// quoted literal in the selection.
		Cursor phoneCursorss = resolver.query(ContactsContract.Data.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO},
				ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'",
				new String[]{String.valueOf(contactId)},
				null);
		if (phoneCursorss != null) {
			if (phoneCursorss.getCount() > 0) {
				// Only the first photo row is used, even if the contact has more than one.
				phoneCursorss.moveToFirst();
				byte[] bm = phoneCursorss.getBlob(phoneCursorss.getColumnIndex(ContactsContract.CommonDataKinds.Photo.PHOTO));
				if (bm != null) {
					photo = BitmapFactory.decodeByteArray(bm, 0, bm.length);
				}
			}
			// The cursor is closed on every path that received one, whether or not a photo was
			// found.
			phoneCursorss.close();
		}
		return photo;
	}
}
