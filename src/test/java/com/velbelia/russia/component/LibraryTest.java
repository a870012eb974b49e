/*
 * Robolectric tests of small widgets and helpers, each built on its own from the test application
 * context with no activity around it. They cover the quote escaper, the pager that can stop
 * paging, the text view's font attribute and the retry button of the loading layout.
 */
package com.velbelia.russia.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.velbelia.russia.R;
import com.velbelia.russia.fragment.CustomViewPager;
import com.velbelia.russia.util.QuoteEscaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    Application context = RuntimeEnvironment.getApplication();

    @Test
    public void escapeQuotesWrapsAndReplaces() {
        // The input is wrapped in single quotes and its apostrophe becomes &#39 with no closing
        // semicolon, exactly as the expected string spells it; null comes back as null.
        assertEquals("'it&#39s'", QuoteEscaper.escapeQuotes("it's"));
        assertNull(QuoteEscaper.escapeQuotes(null));
    }

    @Test
    public void disabledPagerIgnoresTouches() {
        CustomViewPager pager = new CustomViewPager(context);
        // A single ACTION_DOWN at (10,10) is enough: with paging off, both the intercept and the
        // touch handler must return false, so the pager neither takes nor uses the gesture.
        MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        pager.setPagingEnabled(false);
        assertFalse(pager.onInterceptTouchEvent(down));
        assertFalse(pager.onTouchEvent(down));
    }

    @Test
    public void fontAttributeSetsTypeface() {
        // An empty attribute set is the baseline, so only the customFont attribute can make the
        // second view's typeface differ.
        MyTextView plain = new MyTextView(context, Robolectric.buildAttributeSet().build());
        MyTextView withFont = new MyTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.customFont, "DejaVuSansMono.ttf").build());
        assertNotEquals(plain.getTypeface(), withFont.getTypeface());
        // Checking for not null and not DEFAULT shows that the named font file was applied, rather
        // than the view keeping the system typeface.
        assertTrue(withFont.getTypeface() != null && withFont.getTypeface() != Typeface.DEFAULT);
    }

    @Test
    public void retryReachesListenerOnlyWhenNotLoading() {
        LoadingLayout layout = new LoadingLayout(context);
        // A one-element array lets the lambda change the count, because captured locals must be
        // effectively final.
        int[] clicks = {0};
        layout.setOnclick(v -> clicks[0]++);
        // A new layout does not pass the click on; only after setLoading(false) does the same
        // click reach the listener.
        layout.findViewById(R.id.myTextViewRetry).performClick();
        assertEquals(0, clicks[0]);
        layout.setLoading(false);
        layout.findViewById(R.id.myTextViewRetry).performClick();
        assertEquals(1, clicks[0]);
    }
}
