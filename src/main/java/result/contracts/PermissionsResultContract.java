/*
 * Activity-result contract for a permission request: sends the names with the androidx
 * request-permissions action and turns the returned name and grant arrays into a map from each
 * name to whether it was granted.
 */
package result.contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Parses the result of a permissions request into a map of permission to granted state.
 */
public final class PermissionsResultContract extends ActivityResultContract<String[], Map<String, Boolean>> {
    @Override
    public final Intent createIntent(Context context, String[] input) {
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
    }


    @Override
    public final Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // A cancelled request or absent data gives an empty map, not an error.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return MapsKt.emptyMap();
        }

        final String[] permissions =
                intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        final int[] grantResults =
                intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");

        // Either array missing from the result also yields an empty map.
        if (grantResults == null || permissions == null) {
            return MapsKt.emptyMap();
        }

        final List<Boolean> resultList = new ArrayList<>(grantResults.length);
        for (int grantResult : grantResults) {
            // Only PERMISSION_GRANTED maps to true; for example names CAMERA and LOCATION with
            // results 0 and -1 give CAMERA=true, LOCATION=false.
            resultList.add(Boolean.valueOf(grantResult == PackageManager.PERMISSION_GRANTED));
        }

        final List<String> permissionsList = new ArrayList<>();
        for (String permission : permissions) {
            // Null names are dropped before pairing by position.
            if (permission != null) {
                permissionsList.add(permission);
            }
        }

        final Iterator<String> permissionsIterator = permissionsList.iterator();
        final Iterator<Boolean> resultsIterator = resultList.iterator();

        // Capacity is the smaller of the two list sizes, the most pairs the loop can add.
        final List<Pair<String, Boolean>> zippedList = new ArrayList<>(
                Math.min(
                        CollectionsKt.collectionSizeOrDefault(permissionsList, 10),
                        CollectionsKt.collectionSizeOrDefault(resultList, 10)
                )
        );

        // Pairs stop at the shorter list, so extra names or results are dropped.
        while(permissionsIterator.hasNext() && resultsIterator.hasNext()) {
            zippedList.add(new Pair<>(permissionsIterator.next(), resultsIterator.next()));
        }

        // If a name appears twice, the map keeps its later result.
        return MapsKt.toMap(zippedList);
    }
}
