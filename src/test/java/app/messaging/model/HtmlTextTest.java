package app.messaging.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A received message's HTML body becomes the plain text the message list shows. */
@RunWith(RobolectricTestRunner.class)
public class HtmlTextTest {
    @Test
    public void receivedHtmlBodyIsShownAsPlainTextWithoutTrailingSpace() {
        assertEquals("hi there", HtmlText.stripHtml("<b>hi</b> there  "));
        assertEquals("a  b", HtmlText.stripHtml("a &lt; b"));
        assertEquals("", HtmlText.stripHtml("   "));
        assertEquals("", HtmlText.stripHtml(null));
    }
}
