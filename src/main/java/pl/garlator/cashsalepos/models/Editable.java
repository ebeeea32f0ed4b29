/*
 * Abstract base that requires each subclass to return a string identifier from getId.
 */
package pl.garlator.cashsalepos.models;

public abstract class Editable {
    abstract public String getId();
}
