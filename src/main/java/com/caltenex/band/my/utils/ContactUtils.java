/*
 * Looks up a contact display name for a phone number through the contacts provider, retrying with
 * the older Contacts.Phones filter URI only when the first query throws. A second method queries
 * the SMS provider sorted by date and returns the builder's text.
 */
package com.caltenex.band.my.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.text.TextUtils;

public class ContactUtils {

    public static String getContactNameByPhoneNumber(Context context, String address) {
        // Column 1 of this projection is DISPLAY_NAME, which is what cursor.getString(1) reads
        // below.
        String[] projection = {ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME};

        String name = null;
        // A null or empty address skips the query and returns null.
        if (!TextUtils.isEmpty(address)) {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = null;
            try {
                // The number is URI-encoded so that characters like '+' or '#' stay inside one
                // path segment of the filter URI.
                cursor = resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(address)), projection, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                // This fallback runs only after an exception, so a first query that simply finds
                // no rows is not retried.
                try {
                    cursor = resolver.query(Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL,
                            Uri.encode(address)), projection, null, null, null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Only the first matching row is used. No rows, or a null cursor from both attempts,
            // leaves name null.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                name = cursor.getString(1);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * Only SQLiteException is caught, so other exceptions from the query propagate to the caller.
     * A non-null cursor is closed right after the query.
     */
    public static String getSmsInPhone(Context context) {
        final String SMS_URI_ALL = "content://sms/";
        StringBuilder smsBuilder = new StringBuilder();
        try {
            ContentResolver cr = context.getContentResolver();
            String[] projection = new String[]{"_id", "address", "person", "body", "date", "type"};
            Uri uri = Uri.parse(SMS_URI_ALL);
            Cursor cur = cr.query(uri, projection, null, null, "date desc");
            if (cur != null) {
                cur.close();
            }
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }

        return smsBuilder.toString();
    }

}
