package material.com.base.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ListDataSaveTest {

    @Test
    public void storesAListUnderAKeyAndReadsItBack() {
        Context context = RuntimeEnvironment.getApplication();
        new ListDataSave(context, "lists").setDataList("news", Arrays.asList("a", "b"));
        ListDataSave save = new ListDataSave(context, "lists", ListDataSave.PUBLISH);
        assertEquals(Arrays.asList("a", "b"), save.getDataList("news"));

        save.setDataList("news", new ArrayList<String>());
        assertEquals(Arrays.asList("a", "b"), save.getDataList("news"));
        assertTrue(save.getDataList("other").isEmpty());
    }
}
