package result.contracts;

import android.content.Intent;

/**
 * Wraps the returned intent together with its result code.
 */

public final class IntentResultContract extends c1.a_2 {
    /**
     * The intent and result code are passed through unchanged for any result code, including a
     * null intent.
     */
    @Override
    public final Object a(Intent intent, int resultCode) {
        return new androidx.activity.result.a_2(intent, resultCode);
    }

}
