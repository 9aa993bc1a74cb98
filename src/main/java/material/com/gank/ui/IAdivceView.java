/*
 * Marker interface that extends BaseView and declares no methods of its own.
 */
package material.com.gank.ui;

import material.com.base.BaseView;

public interface IAdivceView extends BaseView {
}
