package io.vallelin.locs.utils;

import i.z.d.m;

import io.vallelin.utils.logging.AndroidUtilitiesKt;

import java.io.IOException;

public final class UtilitiesAndroidUtilsKt {

    /**
     * An extension method for an add gzip support.
     *
     * @param content the content which we wish to gzip
     * @return a base64 encoded string representation of the gzipped input.
     */
    public static final String gzipAsBase64String(String content) {
        m.b(content, "content");
        // Delegates to the shared gzip helper, so output format follows that helper.
        return AndroidUtilitiesKt.getAndroidUtilitiesCore().getGzipHelper()
                .gzipAsBase64String(content);
    }

    /**
     * An extension method for an add gzip support.
     *
     * @param content the content which we wish to gzip
     * @return a byte array
     */
    public static final byte[] gzip(String content) {
        m.b(content, "content");
        return AndroidUtilitiesKt.getAndroidUtilitiesCore().getGzipHelper()
                .gzip(content);
    }

    /**
     * An extension method for an add gzip support.
     *
     * @param content the content which we wish to gunzip from encoded base64
     *                string representation.
     * @return a gunzipped string
     */
    public static final String gunzipFromBase64String(String content)
            throws IOException {
        m.b(content, "content");
        // Expects Base64 of gzip data, the reverse of gzipAsBase64String; input that is not gzip
        // fails with IOException.
        return AndroidUtilitiesKt.getAndroidUtilitiesCore().getGzipHelper()
                .gunzipFromBase64String(content);
    }

    /**
     * An extension method for an add gzip support.
     *
     * @param content the content which we wish to gunzip
     * @return a gunzipped string
     */
    public static final String gunzip(byte[] content) throws IOException {
        m.b(content, "content");
        return AndroidUtilitiesKt.getAndroidUtilitiesCore().getGzipHelper().gunzip(content);
    }

    /**
     * An extension method for an add base64 support.
     *
     * @param content the content which we wish to decode as base 64
     * @return the decoded bytes
     */
    public static final byte[] decodeBase64(String content) {
        m.b(content, "content");
        // Decoding rules, such as padding or URL-safe alphabets, are those of the shared Base64
        // contract.
        return AndroidUtilitiesKt.getAndroidUtilitiesCore().getBase64Contract().decodeBase64(content);
    }
}
