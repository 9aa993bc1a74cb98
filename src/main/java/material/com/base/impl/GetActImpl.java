/*
 * Interface for a source that can supply the topmost Activity.
 */
package material.com.base.impl;

import android.app.Activity;

public interface GetActImpl {
    Activity getTopActivity();
}
