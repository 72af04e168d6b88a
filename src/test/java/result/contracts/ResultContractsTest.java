/*
 * Feeds hand-built result intents to the parseResult methods of PermissionsResultContract and
 * IntentResultContract. It checks the permission-to-granted map the first one builds, and that the
 * second returns the result code and intent as given. The failure cases cover a cancelled result,
 * a null intent and a missing grant-results extra.
 */
package result.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

/** The permission and intent result contracts. */
@RunWith(RobolectricTestRunner.class)
public class ResultContractsTest {
    /**
     * The two extra keys are the ones androidx's permission contract uses, so the intent looks
     * like a real permission result.
     */
    private static Intent permissions(String[] names, int[] results) {
        return new Intent()
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", names)
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", results);
    }

    @Test
    public void grantResultsBecomeAMapOfPermissionToGranted() {
        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put("android.permission.CAMERA", true);
        expected.put("android.permission.RECORD_AUDIO", false);
        // Map equality ignores order, so the LinkedHashMap only fixes the order of the expected
        // entries as written.
        assertEquals(expected, new PermissionsResultContract().parseResult(Activity.RESULT_OK, permissions(
                new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED})));
    }

    @Test
    public void nullNamesAreDroppedAndTheShorterListBoundsThePairs() {
        Map<String, Boolean> expected = new LinkedHashMap<>();
        expected.put("a", false);
        expected.put("b", true);
        // Null names are removed before pairing. Here {a, b, c} is paired with {DENIED, GRANTED},
        // giving a=false and b=true, and c is dropped because it has no result.
        assertEquals(expected, new PermissionsResultContract().parseResult(Activity.RESULT_OK, permissions(
                new String[] {null, "a", "b", "c"},
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED})));
    }

    @Test
    public void aFailedOrEmptyResultGivesAnEmptyMap() {
        PermissionsResultContract contract = new PermissionsResultContract();
        Intent full = permissions(new String[] {"a"}, new int[] {PackageManager.PERMISSION_GRANTED});
        // A cancelled result gives an empty map even when the intent carries complete data.
        assertTrue(contract.parseResult(Activity.RESULT_CANCELED, full).isEmpty());
        assertTrue(contract.parseResult(Activity.RESULT_OK, null).isEmpty());
        // Names with no grant-results extra also give an empty map rather than an error.
        assertTrue(contract.parseResult(Activity.RESULT_OK,
                new Intent().putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[] {"a"})).isEmpty());
    }

    @Test
    public void anIntentResultComesBackUnchanged() {
        Intent data = new Intent("done");
        // An arbitrary code such as 7 is kept as given, and assertSame shows the very same Intent
        // object comes back.
        ActivityResult result = new IntentResultContract().parseResult(7, data);
        assertEquals(7, result.getResultCode());
        assertSame(data, result.getData());
        // A null intent is accepted and stays null in the result.
        ActivityResult empty = new IntentResultContract().parseResult(Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, empty.getResultCode());
        assertEquals(null, empty.getData());
    }
}
