/*
 * Checks the content supply against the Robolectric application. Contents of the news channel must
 * reach the listener, and rows registered for a content item or for an ad must report a click back
 * through it. The listener records each callback as a string in events, and the test waits on that
 * list.
 */
package com.obdabex.sdk.content;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static material.com.top.TestSupport.until;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContentSupplyTest {

    private final List<String> events = new ArrayList<>();

    private final ContentSupply.ContentListener listener = new ContentSupply.ContentListener() {
        @Override
        public void onContentReady(ContentSupply contentSupply) {
            // The ready entry carries the list size, so waiting for ready 3 waits for three items.
            events.add("ready " + contentSupply.getContentList().size());
        }

        @Override
        public void onContentClick() {
            events.add("click");
        }

        @Override
        public void onContentFailed(String error) {
            events.add("failed");
        }

        @Override
        public void onContentEvent(String content) {
            events.add("event");
        }
    };

    @Test
    public void contentsOfAChannelReachTheListenerAndRegisteredRowsReportClicks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContentSupply.onPreLoad(context, 1);
        ContentSupply supply = new ContentSupply(context, "app", "news", 5, 3, listener);
        until(() -> events.contains("ready 3"));
        ContentInfo first = supply.getContentList().get(0);
        assertEquals("news-5", first.id);
        assertEquals("Content 5", first.title);
        assertEquals("news", first.channelId);
        // Tags come back as an empty list, not null, and the channel list holds only news.
        assertEquals(Collections.emptyList(), first.tags);
        assertEquals(Collections.singletonList("news"), supply.getChlCodeList());

        View row = new View(context);
        supply.registerContent(context, row, first);
        row.performClick();
        until(() -> events.contains("click"));

        // Events are cleared so that the next wait needs a fresh click from the ad row, not the
        // earlier one.
        events.clear();
        AdInfo ad = new AdInfo();
        // Only the raw JSON is set on the ad before its row is registered.
        ad.nativeAdInfo = new JSONObject().put("id", "ad");
        View adRow = new View(context);
        supply.registerContent(context, adRow, ad);
        adRow.performClick();
        until(() -> events.contains("click"));
    }
}
