/*
 * Empty generic interface with type parameter T and no methods.
 */
package material.com.base;

public interface BaseView<T> {


}
