package com.garmerix.onesite.maintenance.support;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Shows a list row's text with every occurrence of the search query in bold. Text and query are
 * compared after the normalizer, so case and accents do not hide a match.
 */
public class QueryHighlighter {

    /** Brings text and query into the form in which they are compared; it keeps the length. */
    public interface QueryNormalizer {
        String normalize(CharSequence source);

        /** Lower case, accents dropped. */
        QueryNormalizer FOR_SEARCH = new QueryNormalizer() {
            @Override
            public String normalize(CharSequence source) {
                StringBuilder out = new StringBuilder(source.length());
                for (int i = 0; i < source.length(); i++) {
                    String letter = Normalizer.normalize(String.valueOf(source.charAt(i)), Normalizer.Form.NFD);
                    out.append(letter.charAt(0));
                }
                return out.toString().toLowerCase(Locale.ROOT);
            }
        };
    }

    private QueryNormalizer mQueryNormalizer = QueryNormalizer.FOR_SEARCH;

    public QueryHighlighter setQueryNormalizer(QueryNormalizer queryNormalizer) {
        mQueryNormalizer = queryNormalizer;
        return this;
    }

    public void setText(TextView view, CharSequence text, String query) {
        view.setText(apply(text, query));
    }

    public CharSequence apply(CharSequence text, String query) {
        if (text == null || query == null || query.trim().isEmpty()) {
            return text;
        }
        String normalizedText = mQueryNormalizer.normalize(text);
        String normalizedQuery = mQueryNormalizer.normalize(query.trim());
        SpannableString result = new SpannableString(text);
        int start = normalizedText.indexOf(normalizedQuery);
        while (start >= 0) {
            int end = start + normalizedQuery.length();
            result.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = normalizedText.indexOf(normalizedQuery, end);
        }
        return result;
    }
}
