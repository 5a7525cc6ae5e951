/*
 * Converts a libphonenumber PhoneMetadata record into another object.
 */
package app.call.dispatch;

import com.google.i18n.phonenumbers.Phonemetadata;

public interface MetadataConverter {

    Object convert(Phonemetadata.PhoneMetadata m);
}
