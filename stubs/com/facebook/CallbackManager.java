// Stand-in for Facebook's CallbackManager: the stand-in sign-in answers without an activity result.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    /** False: no Facebook activity result is ever pending here. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
