/*
 * Empty Application subclass that adds no behaviour of its own.
 */
package material.com.base;

import android.app.Application;

public class BaseApp extends Application {

}
