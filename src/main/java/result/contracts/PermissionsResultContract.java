package result.contracts;

import collections.MapConstants;
import collections.MapUtils;
import collections.CollectionUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Parses the result of a permissions request into a map of permission to granted state.
 */
public final class PermissionsResultContract extends c1.a_2 {


    /**
     * Returns an empty map when the result is not OK or there is no intent.
     */
    @Override
    public final Object a(Intent intent, int resultCode) {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return MapConstants.EMPTY;
        }

        final String[] permissions =
                intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        final int[] grantResults =
                intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");

        // If either array is missing, no pairs can be made, so the result is an empty map.
        if (grantResults == null || permissions == null) {
            return MapConstants.EMPTY;
        }

        final List<Boolean> resultList = new ArrayList<>(grantResults.length);
        for (int grantResult : grantResults) {
            // True only for PERMISSION_GRANTED; every other code maps to false.
            resultList.add(Boolean.valueOf(grantResult == PackageManager.PERMISSION_GRANTED));
        }

        final List<String> permissionsList = new ArrayList<>();
        for (String permission : permissions) {
            // Null permission names are dropped before names are paired with results by position.
            if (permission != null) {
                permissionsList.add(permission);
            }
        }

        final Iterator<String> permissionsIterator = permissionsList.iterator();
        final Iterator<Boolean> resultsIterator = resultList.iterator();

        final List<z3.a_2> zippedList = new ArrayList<>(
                Math.min(
                        CollectionUtils.collectionSizeOrDefault(permissionsList),
                        CollectionUtils.collectionSizeOrDefault(resultList)
                )
        );

        // Pairing stops at the shorter list, so 3 names with 2 results give 2 entries.
        while(permissionsIterator.hasNext() && resultsIterator.hasNext()) {
            zippedList.add(new z3.a_2(permissionsIterator.next(), resultsIterator.next()));
        }

        return MapUtils.toMap(zippedList);
    }
}
