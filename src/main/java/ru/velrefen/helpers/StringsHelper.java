package ru.velrefen.helpers;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.UUID;

import ru.velrefen.App;

/**
 * Texts made from values: prices, addresses, file names.
 */
public class StringsHelper {

    private static final String CURRENCY = "₽";

    /** The price by the pattern (e.g. "0.00"), with " ₽" after it when withCurrency is set. */
    public static String getFormattedPrice(double price, String pattern, boolean withCurrency) {
        DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(new Locale("ru")));
        String text = format.format(price);
        return withCurrency ? text + " " + CURRENCY : text;
    }

    /** A long price is in kopecks (a payment's absolute balance, a registration sum). */
    public static String getFormattedPrice(long price, String pattern, boolean withCurrency) {
        return getFormattedPrice(price / 100.0, pattern, withCurrency);
    }

    /** "г. Москва, ул. Ленина, д. 1" becomes "ул. Ленина, д. 1": the part before the first comma goes. */
    public static String getAddressWithoutCity(String address) {
        if (address == null) {
            return "";
        }
        int comma = address.indexOf(',');
        return comma < 0 ? address : address.substring(comma + 1).trim();
    }

    /** The address as the LAS brand shows it: as the server gives it. */
    public static String getLasAddress(String address) {
        return address;
    }

    /** The address as the META brand shows it: as the server gives it. */
    public static String getMetaAddress(String address) {
        return address;
    }

    /** The address as the SAJVA brand shows it: as the server gives it. */
    public static String getSajvaAddress(String address) {
        return address;
    }

    public static boolean fileIsImage(Uri uri) {
        String mimeType = getMimeType(uri);
        return mimeType != null && mimeType.startsWith("image/");
    }

    /** A new unique name with the extension of the file. */
    public static String generateRandomFileName(Uri uri) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getMimeType(uri));
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        return UUID.randomUUID().toString() + (extension == null || extension.isEmpty() ? "" : "." + extension);
    }

    private static String getMimeType(Uri uri) {
        if (uri == null) {
            return null;
        }
        String mimeType = App.getContext().getContentResolver().getType(uri);
        if (mimeType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (extension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
            }
        }
        return mimeType;
    }
}
