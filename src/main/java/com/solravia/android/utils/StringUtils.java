/*
 * Text helpers: a null-or-empty check that does not trim, an MD5 hex digest of the UTF-8 bytes,
 * and a builder that styles parts of a SpannableString in place.
 */
package com.solravia.android.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class StringUtils {
    public static boolean isEmpty(CharSequence text) { return text == null || text.length() == 0; }

    /** MD5的小写十六进制 */
    public static String encodeToMD5(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")))) {
                // %02x prints each byte, negative ones included, as two lowercase hex digits, e.g.
                // 0x0a as 0a, so the 16 digest bytes give 32 characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static RichTextBuilder newRichTextBuilder(String text) { return new RichTextBuilder(text); }

    /** 富文本：每段文字取它在全文中最后出现的位置 */
    public static class RichTextBuilder {
        private SpannableString text;

        RichTextBuilder(String text) { this.text = new SpannableString(text); }

        public RichTextBuilder textColor(String part, int color) { return span(part, new ForegroundColorSpan(color)); }

        /**
         * The true flag makes size a dp value, not pixels.
         */
        public RichTextBuilder absoluteSize(String part, int dp) { return span(part, new AbsoluteSizeSpan(dp, true)); }

        public SpannableString build() { return text; }

        private RichTextBuilder span(String part, Object what) {
            // For text "ab ab" and part "ab", lastIndexOf gives 3 and the span covers 3 to 5.
            // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge unstyled.
            int start = text.toString().lastIndexOf(part);
            text.setSpan(what, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
