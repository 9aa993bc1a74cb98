/*
 * Interface with two init methods, each given the Application and returning a boolean.
 */
package material.com.base;

import android.app.Application;

public interface BaseAppInt {

    boolean onInitLow(Application application);

    boolean onInitSpeed(Application application);
}
