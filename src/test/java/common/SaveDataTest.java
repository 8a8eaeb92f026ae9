/*
 * Checks SaveData's key-value storage: before anything is saved, get returns the key itself,
 * getString returns null and isExist is false. A saved value reads back through both the same
 * instance and a fresh one, and remove clears it.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveDataTest {

    @Test
    public void storesValuesAndAnswersAbsentKeys() {
        SaveData data = new SaveData(RuntimeEnvironment.getApplication());
        assertEquals(ConstantValue.LFirst, data.get(ConstantValue.LFirst));
        assertNull(data.getString(ConstantValue.LFirst));
        assertFalse(data.isExist(ConstantValue.LFirst));

        data.save(ConstantValue.LFirst, "standings");
        assertEquals("standings", data.get(ConstantValue.LFirst));
        // A second instance sees the value, so the stored data outlives the object that wrote it.
        assertEquals("standings", new SaveData(RuntimeEnvironment.getApplication()).getString(ConstantValue.LFirst));
        assertTrue(data.isExist(ConstantValue.LFirst));

        data.remove(ConstantValue.LFirst);
        assertFalse(data.isExist(ConstantValue.LFirst));
    }
}
