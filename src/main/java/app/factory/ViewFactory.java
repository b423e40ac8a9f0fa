/*
 * Declares one factory method that produces a TagIterator instance.
 */
package app.factory;

public interface ViewFactory {

    TagIterator createTagIterator();
}
