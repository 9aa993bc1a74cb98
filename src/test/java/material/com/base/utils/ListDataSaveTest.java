/*
 * Checks that ListDataSave stores lists in named preferences under a key and reads them back,
 * across instances and as objects of a given class.
 */
package material.com.base.utils;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import material.com.news.model.NewsItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListDataSaveTest {

    @Test
    public void storesAListUnderAKeyAndReadsItBack() {
        Context context = RuntimeEnvironment.getApplication();
        new ListDataSave(context, "lists").setDataList("news", Arrays.asList("a", "b"));
        // A second instance on the same name, opened with PUBLISH, reads what the first instance
        // wrote.
        ListDataSave save = new ListDataSave(context, "lists", ListDataSave.PUBLISH);
        assertEquals(Arrays.asList("a", "b"), save.getDataList("news", String.class));

        // Saving an empty list is expected to leave the stored one as it was, and an unknown key
        // reads as an empty list.
        save.setDataList("news", new ArrayList<String>());
        assertEquals(Arrays.asList("a", "b"), save.getDataList("news", String.class));
        assertTrue(save.getDataList("other", String.class).isEmpty());
    }

    @Test
    public void keepsOtherKeysAndReadsObjectsBackAsTheirClass() {
        ListDataSave save = new ListDataSave(RuntimeEnvironment.getApplication(), "lists");
        save.setDataList("news", Arrays.asList("a"));
        // Stored objects come back through Gson as the class asked for, with desc intact.
        save.setDataList("items", Arrays.asList(new Gson().fromJson("{\"desc\":\"d\"}", NewsItem.class)));
        assertEquals(Arrays.asList("a"), save.getDataList("news", String.class));
        NewsItem item = save.getDataList("items", NewsItem.class).get(0);
        assertEquals("d", item.getDesc());
    }
}
